package unnamed;

import android.content.Context;

import java.util.List;

/**
*联系人数据处理
*/
public class ContactDao extends BaseDao<MemberContact> {

	public ContactDao(Context context) {
		super(new DatabaseHelper(context), MemberContact.class);
	}

	/**
	 * 根据用户id查询联系人，不包含自己
	 * @param memberId	用户ID
	 * @return 联系人集合
	 */
	public List<MemberContact> findByMemberIdNotOneself(String memberId) {
		// ONESELF = 0 leaves out the member's own entry, which findOneselfByContactId selects with
		// ONESELF = 1.
		return this.query(null, "MEMBER_ID = ? and ONESELF = 0"  ,
				new String[]{memberId}, null, null, null, null);
	}
	
	/**
	 * 根据联系人id更新联系人名称
	 * @param contactId		联系人ID
	 * @param contactName	联系人名称
	 */
	public void updateContactName(String contactId, String contactName) {
		// The name comes first and the id second, matching the placeholder order.
		this.execStatement("UPDATE " + this.tableName + " SET CONTACT_NAME = ? WHERE CONTACT_ID = ?", 
				new String[]{contactName, contactId});
	}
	
	/**
	 * 根据联系人id获取“自己”联系人信息
	 * @param contactId	联系人ID
	 * @return	联系人信息
	 */
	public MemberContact findOneselfByContactId(String contactId) {
		List<MemberContact> list = this.query(null, "CONTACT_ID = ? and ONESELF = 1", new String[]{contactId}, null, null, null, null);
		// Returns null when no own-contact row has this id.
		if(list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	/**
	 * 按联系人id查询联系人
	 * @param contactId		联系人ID
	 * @return 联系人信息
	 */
	public MemberContact findByContactId(String contactId) {
		// An empty result makes get(0) throw, so the contact has to exist, as existsByContactId
		// can confirm.
		return this.query(null, "CONTACT_ID = ?", new String[]{contactId}, null, null, null, null).get(0);
	}

	/**
	 * 根据联系人id查询联系人信息是否存在
	 * @param contactId		联系人ID
	 * @return true存在，否则不存在false
	 */
	public boolean existsByContactId(String contactId) {
		return this.rawExists("select * from " + this.tableName + " where CONTACT_ID = ?", new String[]{contactId});
	}

	/**
	 * 根据联系人id删除联系人
	 * @param contactId		联系人ID
	 */
	public void deleteByContactId(String contactId) {
		// Every row with this contact id is removed.
		this.execStatement("DELETE FROM " + this.tableName + " WHERE CONTACT_ID = ?", new String[]{contactId});
	}

	public MemberContact getContact(String contactId) {
		return findByContactId(contactId);
	}

	public List<MemberContact> getContacts(String memberId) {
		return findByMemberIdNotOneself(memberId);
	}

	/** Replaces the member's contacts (not the own entry) with the given ones. */
	public void replaceContacts(String memberId, List<MemberContact> contacts) {
		execStatement("DELETE FROM " + this.tableName + " WHERE MEMBER_ID = ? and ONESELF = 0", new String[]{memberId});
		insertAll(contacts, true);
	}
}
