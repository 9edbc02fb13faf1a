/*
 * Maps one MEMBER_CONTACT_LABEL row: a label's server id, its name and a numeric type, plus a
 * sortId without @DbColumn. getTagId, getTagName, getName and getType, along with the setters
 * beside them, read and write the same three stored fields as the labelId, labelName and labelType
 * accessors.
 */
package unnamed;

/**
 * 联系人标签model
 *
 */
@DbTable(name = "MEMBER_CONTACT_LABEL")
public class ContactLabel extends RecordHolder {
    @DbColumn(name = "LABEL_ID")
    private String labelId;
    @DbColumn(name = "LABEL_TYPE")
    private int labelType;
    /**
     * The column type declares label names unique across rows, so each name belongs to at most one
     * row.
     */
    @DbColumn(name = "LABEL_NAME", type = "varchar unique")
    private String labelName;
    private int sortId;

    public ContactLabel() {

    }

    /**
     * Sets only the three stored columns; sortId stays 0 until setSortId.
     */
    public ContactLabel(String labelId, String labelName, int labelType) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.labelType = labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getLabelType() {
        return labelType;
    }

    public int getSortId() {
        return sortId;
    }

    // Names the label screens use for the fields above: the server's tag id and name, and the
    // list (0 phone, else address) a picked label goes back to.
    public String getTagId() {
        return labelId;
    }

    public void setTagId(String tagId) {
        this.labelId = tagId;
    }

    public String getTagName() {
        return labelName;
    }

    public void setTagName(String tagName) {
        this.labelName = tagName;
    }

    public String getName() {
        return labelName;
    }

    public int getType() {
        return labelType;
    }

    public void setType(int type) {
        this.labelType = type;
    }
}
