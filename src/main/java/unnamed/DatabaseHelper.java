package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * Creates one table per annotated entity, with the columns that its @DbColumn fields name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final Class<?>[] ENTITIES = {ExpressNet.class, DicAddress.class, Courier.class,
			ExpressTracking.class, ExpressBill.class, Contact2.class, ContactAddress.class,
			ContactGroup.class, ContactGroupName.class, ContactLabel.class, ContactPhone.class,
			SendExpress.class};

	public DatabaseHelper(Context context) {
		super(context, "express.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> entity : ENTITIES) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(tableName(entity)).append(" (");
			boolean keyed = false;
			for (Class<?> c = entity; c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					DbColumn column = field.getAnnotation(DbColumn.class);
					if (column == null) {
						continue;
					}
					sql.append(keyed ? ", " : "").append(columnName(field)).append(' ');
					if (field.isAnnotationPresent(FieldMarker.class)) {
						sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
					} else if (column.type().length() > 0) {
						sql.append(column.type());
					} else {
						sql.append(sqlType(field.getType()));
					}
					keyed = true;
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	static String tableName(Class<?> entity) {
		DbTable table = entity.getAnnotation(DbTable.class);
		return table.name().length() > 0 ? table.name() : table.value();
	}

	static String columnName(Field field) {
		DbColumn column = field.getAnnotation(DbColumn.class);
		if (column.name().length() > 0) {
			return column.name();
		}
		return column.value().length() > 0 ? column.value() : field.getName();
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == long.class || type == boolean.class
				|| type == java.util.Date.class) {
			return "INTEGER";
		}
		return type == double.class || type == float.class ? "REAL" : "varchar";
	}
}
