package unnamed;

import android.content.Context;

/**
*联系人分组数据处理
*/
public class ContactGroupDao extends BaseDao<ContactGroupName> {

	public ContactGroupDao(Context context) {
		super(new DatabaseHelper(context), ContactGroupName.class);
	}
	
	/**
	 * 根据分组id删除分组信息
	 * @param groupId	分组ID
	 */
	public void deleteByGroupId(String groupId) {
		// Every row with this group id is removed.
		this.execStatement("DELETE FROM " + this.tableName + " WHERE GROUP_ID = ?", new String[]{groupId});
	}
	
	/**
	 * 根据分组id，更新联系人分组名称
	 * @param groupId	联系人分组ID
	 * @param groupName	联系人分组名称
	 */
	public void updateGroupName(String groupId, String groupName) {
		// The name comes first and the id second, matching the placeholder order.
		this.execSql("update " + this.tableName + " set GROUP_NAME = ? where GROUP_ID = ?", 
				new String[]{groupName, groupId});
	}

	/**
	 * 根据分组id，查询分组信息是否存在
	 * @param groupId	分组ID
	 * @return true存在，否则不存在false
	 */
	public boolean existsByGroupId(String groupId) {
		// Same GROUP_ID filter as deleteByGroupId and updateGroupName.
		return this.rawExists("select * from " + this.tableName + " where GROUP_ID = ?", 
				new String[]{groupId});
	}
}
