/*
 * Maps one MEMBER_CONTACT_GROUP_NAME row: a group's server id, its display name and a numeric
 * type, plus a remark without @DbColumn.
 */
package unnamed;

/**
 * 联系人分组名称model
 *
 */
@DbTable(name = "MEMBER_CONTACT_GROUP_NAME")
public class ContactGroupName extends RecordHolder {
    @DbColumn(name = "GROUP_ID")
    private String groupId;
    /**
     * The column type declares group names unique across rows of the table.
     */
    @DbColumn(name = "GROUP_NAME", type = "varchar unique")
    private String groupName;
    @DbColumn(name = "GROUP_TYPE")
    private int groupType;
    private String remark;

    /**
     * Leaves every field at its default, with null id and name and type 0, for the setters to
     * fill.
     */
    public ContactGroupName() {

    }

    /**
     * Fills the three stored columns at once; remark stays null.
     */
    public ContactGroupName(String groupId, String groupName, int groupType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /** The group's local row id, which the group picker hands back beside the server ids. */
    public int getGroupKey() {
        return getRecordId();
    }
}
