/*
 * Loads DicAddress rows whose parent_id matches a given id, through BaseDao's query with bound
 * arguments.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class CategoryDao extends BaseDao<DicAddress> {
    public CategoryDao(Context context) {
        super(new DatabaseHelper(context), DicAddress.class);
    }

    public List<DicAddress> findByParentId(long parentId) {
        // Four parent ids are special-cased: 11, 12, 31 and 50 each return the rows under two
        // four-digit ids instead. For example, 11 gives rows with parent_id 1101 or 1102, not 11.
        if (parentId == 11) {
            String sql = "select * from " + tableName + " where parent_id = ? or parent_id = ?";
            String[] selectionArgs = new String[] {"1101", "1102"};
            return query(sql, selectionArgs);
        } 
        
        if (parentId == 12) {
            String sql = "select * from " + tableName + " where parent_id = ? or parent_id = ?";
            String[] selectionArgs = new String[] {"1201", "1202"};
            return query(sql, selectionArgs);
        } 
        
        if (parentId == 31) {
            String sql = "select * from " + tableName + " where parent_id = ? or parent_id = ?";
            String[] selectionArgs = new String[] {"3101", "3102"};
            return query(sql, selectionArgs);
        } 
        
        if (parentId == 50) {
            String sql = "select * from " + tableName + " where parent_id = ? or parent_id = ?";
            String[] selectionArgs = new String[] {"5001", "5002"};
            return query(sql, selectionArgs);
        }
        
        // Every other id is matched directly, bound as its decimal string, so 44 becomes "44".
        String sql = "select * from " + tableName + " where parent_id = ?";
        String[] selectionArgs = new String[] {parentId + ""};
        return query(sql, selectionArgs);
    }
}
