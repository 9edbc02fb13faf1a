package unnamed;

import android.content.Context;

import java.util.List;

/**
*标签数据处理
*/
public class LabelDao extends BaseDao<ContactLabel> {

	public LabelDao(Context context) {
		super(new DatabaseHelper(context), ContactLabel.class);
		addDefaultLabels();
	}

	/**
	 * The default labels of phones and addresses (findDefaultLabels), with the server's tag ids;
	 * 住宅's id is the one the contact form falls back to. A name already stored is left as it is.
	 */
	private void addDefaultLabels() {
		String[][] labels = {{"14186061385696256", "住宅"}, {"14186061385696257", "工作"},
				{"14186061385696258", "其他"}};
		for (String[] label : labels) {
			this.execSql("INSERT OR IGNORE INTO " + this.tableName + " (LABEL_ID, LABEL_TYPE, LABEL_NAME) VALUES (?, 1, ?)",
					label);
		}
	}

	/**
	 * 查询标签名称
	 * @param id	标签ID 
	 * @return 标签名称
	 */
	public String findLabelNameById(String id) {
		// Only LABEL_NAME is fetched, so the other fields of the result are not loaded.
		List<ContactLabel> list = this.query(new String[]{"LABEL_NAME"}, "id = ?", new String[]{id}, null, null, null, null);
		if(list.size() > 0) {
			return list.get(0).getLabelName();
		}
		// Returns an empty string, not null, when the id has no label.
		return "";
	}

	/**
	 * 删除某标签类型的数据
	 * @param labelType	标签类型
	 */
	public void deleteByLabelType(String labelType) {
		this.execSql("delete from " + this.tableName + " where LABEL_TYPE = ?", new String[]{labelType});
	}

	/**
	 * 查询默认的标签
	 * @return 标签集合
	 */
	public List<ContactLabel> findDefaultLabels() {
		// The three placeholders take the three fixed names in order, and the OR also adds every
		// label with LABEL_TYPE 0.
		String selection = "LABEL_NAME IN (?,?,?) OR LABEL_TYPE = 0";
		String[] selectionArgs = new String[] {"住宅", "工作", "其他"};
		return this.query(null, selection, selectionArgs, null, null, null, null);
	}
	

	/**
	 * 查询全部标签
	 * @return 标签集合
	 */
	public List<ContactLabel> findAllLabels() {
		return this.queryAll();
	}

	/**
	 * 保存标签
	 * @return 本地ID，同名标签已存在时为-1
	 */
	public long insertLabel(ContactLabel label) {
		return this.insert(label);
	}

	public void updateLabel(String id, ContactLabel label) {
		this.update(id, label);
	}
}
