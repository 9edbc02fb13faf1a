package unnamed;

import android.content.Context;

import java.util.List;

/**
*运单信息数据处理
*/
public class WaybillDao extends BaseDao<ExpressTracking> {

	public WaybillDao(Context context) {
		super(new DatabaseHelper(context), ExpressTracking.class);
	}

	/**
	 * 根据运单号、快递名称与会员id，查询其主键
	 * @param waybillNo		运单号
	 * @param expressName	快递名称
	 * @param memberId		用户ID
	 * @return	主键ID，如果没有查到，则返回-1
	 */
	public int findIdByBillExpressMember(String waybillNo, String expressName,
			String memberId) {
		// Only the id column is selected, so only getId() is meaningful here; if several rows
		// match, the first row's id wins.
		List<ExpressTracking> waybills = this.rawQuery("select id from " + this.tableName + " where bill_no = ? and express_name = ? and member_id = ?", 
				new String[]{waybillNo, expressName, memberId});
		if(waybills != null && waybills.size() > 0)
			return waybills.get(0).getId();
		else
			return -1;
	}

	/**
	 * 按用户ID查询运单信息
	 * @param memberId	用户ID
	 * @return	运单信息列表
	 */
	public List<ExpressTracking> findByMemberId(String memberId){
		// Newest last_date comes first.
		return rawQuery("select * from "+tableName+" where member_id = ? order by last_date desc", new String[]{memberId});
	}

	/**
	 * 按运单号 + 快递名 + 会员id删除运单数据
	 * @param billNo			运单号
	 * @param expressName		快递名称
	 * @param memberId		用户ID
	 */
	public void deleteByBillExpress(String billNo, String expressName, String memberId) {
		// Like the finders, this filter has member_id, so other members' rows of the bill stay.
		rawQuery("delete  from " + this.tableName + " where bill_no = ? and express_name = ? and member_id = ?", new String[]{billNo, expressName, memberId});
	}
	
	/**
	 * 根据运单号、快递名称与会员id，查询运单
	 * @param waybillNo		运单号
	 * @param expressName	快递名称
	 * @param memberId		用户ID
	 * @return	运单信息
	 */
	public ExpressTracking findByBillExpressMember(String waybillNo, String expressName,
			String memberId) {
		List<ExpressTracking> waybills = this.rawQuery("select * from " + this.tableName + " where bill_no = ? and express_name = ? and member_id = ?", 
				new String[]{waybillNo, expressName, memberId});
		// When nothing matches, a new empty ExpressTracking comes back instead of null.
		if(waybills.size() >= 1)
			return waybills.get(0);
		else
			return new ExpressTracking();
	}
	
	/**
	 * 删除会员ID为2、3的运单数据
	 */
	public void deleteByMemberIds() {
		// The ids 2 and 3 are fixed in the SQL, so no arguments are bound.
		rawQuery("delete  from " + this.tableName + " where member_id in (2,3)", (String[]) null);
	}
}
