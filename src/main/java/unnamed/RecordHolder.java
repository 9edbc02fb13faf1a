/*
 * Serializable holder of one int that the getter and setter pairs share, mapped to the id column.
 */
package unnamed;

import java.io.Serializable;

public class RecordHolder implements Serializable{

    @FieldMarker
    @DbColumn(name = "id")
    private int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * getId and setId read and write recordId itself.
     */
    public int getId() {
        return recordId;
    }

    public void setId(int id) {
        this.recordId = id;
    }
}
