/*
 * Plain data holder for one row of the dic_address table; three fields carry column annotations
 * and only getters here, while pendingValue has no column annotation and is set only through its
 * setter.
 */
package unnamed;

/**
 * 地址
 */
@DbTable(name = "dic_address")
public class DicAddress{

    @FieldMarker
    @DbColumn(name = "add_id")
    long addId;

    // 地址编码
    @DbColumn(name = "add_code")
    String addCode;

    // 地址名称
    @DbColumn(name = "add_name")
    String addName;

    private String pendingValue;

    public long getAddId() {
        return addId;
    }

    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }

    public String getAddCode() {
        return addCode;
    }

    public String getAddName() {
        return addName;
    }

    public String getPendingValue() {
        return pendingValue;
    }
}
