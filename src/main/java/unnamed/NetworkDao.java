/*
 * Data access for the express-net table, built on BaseDao with its own DatabaseHelper. Lookups go
 * through query or rawQuery, and each finder hands back the first match, an empty string or null
 * when nothing matches. addKuaiCodeColumn and clearTable instead open a writable database
 * directly, run one statement and close it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class NetworkDao extends  BaseDao<ExpressNet> {

	public NetworkDao(Context context) {
		super(new DatabaseHelper(context), ExpressNet.class);
	}
	
	/**
	 * 根据网络ID查询对应logo的路径
	 * @param net_id 网络ID
	 * @return logo的路径
	 */
	public String findLogoUrlByNetId(String net_id){
		// Only the logo_url column is requested.
		List<ExpressNet> list = this.query(new String[]{"logo_url"}, "net_id = ?", new String[]{net_id}, null, null, null, null);
		if(list == null || list.size() <= 0){//如果查不到logo，返回空字符串
			return "";
		}else{
			return list.get(0).getLogoUrl();
		}
	}
	
	/**
	 * 根据ids查询某条快递网络信息
	 * @param net_id 网络ID
	 * @return 某条快递网络信息
	 */
	public ExpressNet findByNetId(int net_id){
		// The int becomes a string argument, so 5 is bound as "5".
		List<ExpressNet> list = this.query(null, "net_id = ?", new String[]{"" + net_id}, null, null, null, null);
		Log.i("@@@", "list = " +list.size());
		if(list.size() != 0){
			return list.get(0);
		}
		else{
			return null;
		}
	}
	
	/**
	 * 按网络名称模糊查询网络信息
	 * @param netName 网络名称
	 * @return 某条快递网络信息
	 */
	public ExpressNet findByNetName(String netName){
		// The name is wrapped in percent signs, so "ab" becomes "%ab%" and matches any name
		// containing it; only the first row returned is used.
		List<ExpressNet> list = this.query(null, "net_name like ?", new String[]{"%"+netName+"%"}, null, null, null, null);
		Log.i("@@@", "list = " +list.size());
		if(list.size() != 0){
			return list.get(0);
		}
		else{
			return null;
		}
	}
	
	/**
	 * 查询快递网络中，快递查询码不为空的快递
	 * @return 快递网络集合
	 */
	public List<ExpressNet> findWithKuaiCode() {
		// Rows whose kuai_code is NULL are left out as well as empty ones, since a comparison with
		// NULL is never true in SQL.
		return this.rawQuery("select * from " + this.tableName + " where kuai_code <> ?", new String[]{""});
	}
	
	/**
	 * 给网络表增加ExpressNet增加快递查询码
	 */
	public void addKuaiCodeColumn() {
		// Any failure, such as the column already existing, is caught and ignored, so a repeated
		// call does nothing.
		String SQL = "ALTER TABLE " + this.tableName + " ADD COLUMN kuai_code varchar";
		SQLiteDatabase db = null;
		try {
			db = this.getHelper().getWritableDatabase();
			db.execSQL(SQL);
		} catch(Exception e) {
			return;
		} finally {
			// Runs after the catch's return too, so the database is closed whether or not the
			// statement succeeded.
			if(db != null)
				db.close();
		}
	}
	
	public void clearTable() {
		// Removes all rows but keeps the table and its columns.
		String SQL = "delete from " + this.tableName;
		SQLiteDatabase db = null;
		try {
			db = this.getHelper().getWritableDatabase();
			db.execSQL(SQL);
		} catch(Exception e) {
			return;
		} finally {
			if(db != null)
				db.close();
		}
	}

	/**
	 * Adds the nets; with inTransaction, in one transaction.
	 */
	public void saveNets(List<ExpressNet> nets, boolean inTransaction) {
		insertAll(nets, inTransaction);
	}
}
