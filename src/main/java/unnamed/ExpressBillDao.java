package unnamed;

import android.content.Context;

import java.util.List;

/**
*运单数据处理
*/
public class ExpressBillDao extends BaseDao<ExpressBill> {

	public ExpressBillDao(Context context) {
		super(new DatabaseHelper(context), ExpressBill.class);
	}

	/**
	 * 按运单号+快递名删除运单数据
	 * @param billNo		运单号
	 * @param expressName	快递名称 
	 */
	public void deleteByBillExpress(String billNo, String expressName) {
		// Every row with this bill number and courier name is removed, including duplicates.
		this.execSql("delete from " + this.tableName + " where bill_no = ? and express_name = ?", new String[]{billNo, expressName});
	}

	/**
	 * 查询运单号+快递名运单数据是否存在
	 * @param billNo		运单号
	 * @param expressName	快递名称
	 * @return true存在，否则不存在false
	 */
	public boolean existsByBillExpress(String billNo, String expressName) {
		// Same bill_no and express_name filter as deleteByBillExpress and findByBillExpress.
		return this.rawExists("select * from " + this.tableName + " where bill_no = ? and express_name = ?", 
				new String[]{billNo, expressName});
	}

	/**
	 * 查询运单号+快递名运单数据
	 * @param billNo		运单号
	 * @param expressName	快递名称
	 * @return 运单数据
	 */
	public List<ExpressBill> findByBillExpress(String billNo, String expressName) {
		// Several rows can come back, since nothing here limits the pair to one row.
		return this.rawQuery("select * from " + this.tableName + " where bill_no = ? and express_name = ?", 
				new String[]{billNo, expressName});
	}
}
