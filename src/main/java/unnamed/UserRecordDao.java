/*
 * Data access for Courier rows, built on BaseDao with its own DatabaseHelper.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class UserRecordDao extends BaseDao<Courier> {

	public UserRecordDao(Context context) {
		super(new DatabaseHelper(context), Courier.class);
	}
	
	public List<Courier> findByCreateUserId(String createUserId) {
		// Returns every row whose CREATE_USER_ID equals the given id.
		return this.query(null, "CREATE_USER_ID = ? ", new String[] {createUserId}, null, null, null, null);
	}
}
