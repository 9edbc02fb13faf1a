/*
 * Maps one MEMBER_CONTACT_GROUP row that links a contact group id to a numeric group-name id, plus
 * a remark without @DbColumn.
 */
package unnamed;

/**
 * 联系人分组model
 *
 */
@DbTable(name = "MEMBER_CONTACT_GROUP")
public class ContactGroup extends RecordHolder {
    @DbColumn(name = "CONTACT_GROUP_ID")
    private String contactGroupId;
    @DbColumn(name = "CONTACT_GROUP_NAME_ID")
    private int groupNameId;
    private String remark;

    public void setGroupNameId(int groupNameId) {
        this.groupNameId = groupNameId;
    }

    public void setContactGroupId(String contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public String getContactGroupId() {
        return contactGroupId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    // Names the contact screens use for the fields above.
    public String getName() {
        // Returns remark, so the shown name is whatever setRemark last stored, not a lookup by
        // groupNameId.
        return remark;
    }

    /**
     * getGroupId and setGroupId share contactGroupId with its own accessors.
     */
    public String getGroupId() {
        return contactGroupId;
    }

    public void setGroupId(String groupId) {
        this.contactGroupId = groupId;
    }
}
