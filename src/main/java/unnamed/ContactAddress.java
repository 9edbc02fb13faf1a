/*
 * Maps one row of the MEMBER_CONTACT_ADDRESS table: an address attached to a contact, with its
 * server tag and address ids, a numeric label id, and city and street text. getDetailDisplay and
 * getDetailedAddress with their setters, and getLabelName, share storage with cityName, streetName
 * and remark, so a write through either name shows up under both. remark and labelType have no
 * @DbColumn, unlike the other fields.
 */
package unnamed;

/**
 * 联系人地址model
 *
 */
@DbTable(name = "MEMBER_CONTACT_ADDRESS")
public class ContactAddress extends RecordHolder {
    /**
     * contactId is an int here but a String in MemberContact, so matching the two needs a conversion.
     */
    @DbColumn(name = "CONTACT_ID")
    private int contactId;
    /**
     * Server-side tag id kept as text, separate from the numeric labelId below.
     */
    @DbColumn(name = "ADDRESS_TAG_ID")
    private String addressTagId;
    @DbColumn(name = "ADDRESS_ID")
    private String addressId;
    @DbColumn(name = "LABEL_ID")
    private int labelId;
    @DbColumn(name = "CITY_NAME")
    private String cityName;
    @DbColumn(name = "STREET_NAME")
    private String streetName;
    private String remark;

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setAddressTagId(String addressTagId) {
        this.addressTagId = addressTagId;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddressTagId() {
        return addressTagId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getRemark() {
        return remark;
    }

    /** Phone or address (1) label list that the row's label came from; not stored. */
    private int labelType;

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    // Names the contact screens use for the fields above.
    public String getDetailDisplay() {
        // Same field as getCityName; setDetailDisplay overwrites cityName.
        return cityName;
    }

    public void setDetailDisplay(String detailDisplay) {
        this.cityName = detailDisplay;
    }

    /**
     * Reads streetName, the value getStreetName also returns.
     */
    public String getDetailedAddress() {
        return streetName;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.streetName = detailedAddress;
    }

    /**
     * Returns remark as filled by setRemark; nothing here derives it from labelId.
     */
    public String getLabelName() {
        return remark;
    }
}
