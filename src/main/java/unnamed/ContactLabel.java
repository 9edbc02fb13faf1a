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
     * The column type is declared "varchar unique", so two labels with the same name cannot both
     * be stored.
     */
    @DbColumn(name = "LABEL_NAME", type = "varchar unique")
    private String labelName;
    private int sortId;

    public ContactLabel() {

    }

    /**
     * sortId is not set here and stays 0.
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
}
