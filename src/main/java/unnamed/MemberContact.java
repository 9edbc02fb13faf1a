/*
 * Contact record mapped to the MEMBER_CONTACT table through the field annotations. Several
 * accessors are second names for the same field, so writing through one changes what the other
 * returns.
 */
package unnamed;

/**
 * 联系人model
 *
 */
@DbTable(name = "MEMBER_CONTACT")
public class MemberContact extends RecordHolder {
    /**
     * contactId is a String here, while ContactAddress and ContactPhone keep it as an int.
     */
    @DbColumn(name = "CONTACT_ID")
    private String contactId;
    @DbColumn(name = "MEMBER_ID")
    private String memberId;
    @DbColumn(name = "CONTACT_NAME")
    private String contactName;
    @DbColumn(name = "CONTACT_PORTRAIT")
    private String portrait;
    @DbColumn(name = "CONTACT_PHONE")
    private String contactPhone;
    /**
     * 0 means not registered, 1 registered; MemberListCallback sets it from the length of
     * casMemberId.
     */
    @DbColumn(name = "REGISTERED")
    private int registered;// 0未注册，1已注册
    @DbColumn(name = "ONESELF")
    private int oneself;// 是否是自己的名称：0不是 1是自己标注的
    private String remark;

    /**
     * Values other than the 0 and 1 noted on the field are accepted unchecked. The same holds for
     * setOneself.
     */
    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setOneself(int oneself) {
        this.oneself = oneself;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getRegistered() {
        return registered;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    // Names the contact screens use for the fields above.
    public String getName() {
        return contactName;
    }

    public void setName(String name) {
        this.contactName = name;
    }

    /**
     * createUserId and memberId are one field: MembersCallback fills it from createUserId,
     * MemberListCallback from the requesting member's id.
     */
    public String getCreateUserId() {
        return memberId;
    }

    public void setCreateUserId(String createUserId) {
        this.memberId = createUserId;
    }

    /**
     * Same field as getPortrait; there is no matching setPhotoUrl, so it is set through
     * setPortrait.
     */
    public String getPhotoUrl() {
        return portrait;
    }
}
