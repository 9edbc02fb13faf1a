/*
 * Maps one MEMBER_CONTACT_TELEPHONE row: a phone number attached to a contact, with a server tag
 * id, a numeric label id and a remark without @DbColumn. getNumber, getTagId and getLabelName, and
 * the setters beside them, are other names for contactPhone, commTagId and remark, so both names
 * see one value.
 */
package unnamed;

/**
 * 联系人电话model
 *
 */
@DbTable(name = "MEMBER_CONTACT_TELEPHONE")
public class ContactPhone extends RecordHolder {
    /**
     * contactId is an int here but a String in MemberContact.
     */
    @DbColumn(name = "CONTACT_ID")
    private int contactId;
    /**
     * Server tag id kept as text; labelId below is a separate numeric id, and neither is derived
     * from the other here.
     */
    @DbColumn(name = "COMM_TAG_ID")
    private String commTagId;
    @DbColumn(name = "CONTACT_PHONE")
    private String contactPhone;
    @DbColumn(name = "LABEL_ID")
    private int labelId;
    private String remark;

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setCommTagId(String commTagId) {
        this.commTagId = commTagId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommTagId() {
        return commTagId;
    }

    public String getRemark() {
        return remark;
    }

    /** Phone (0) or address label list that the row's label came from; not stored. */
    private int labelType;

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    // Names the contact screens use for the fields above.
    public String getNumber() {
        return contactPhone;
    }

    public void setNumber(String number) {
        this.contactPhone = number;
    }

    public String getTagId() {
        return commTagId;
    }

    public void setTagId(String tagId) {
        this.commTagId = tagId;
    }

    /**
     * Returns remark, so the label name is whatever setRemark stored, not a lookup by labelId.
     */
    public String getLabelName() {
        return remark;
    }
}
