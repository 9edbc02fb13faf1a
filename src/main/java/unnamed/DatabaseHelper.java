/*
 * Builds the schema when express.db, version 1, is first created. For each class in ENTITIES it
 * walks the class and its superclasses, turns every @DbColumn field into a column and runs one
 * CREATE TABLE IF NOT EXISTS. loadRegions then adds parent_id to dic_address and fills that table
 * from an asset. An upgrade reruns the same steps, which leave existing tables as they are.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * Creates one table per annotated entity, with the columns that its @DbColumn fields name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final Class<?>[] ENTITIES = {ExpressNet.class, DicAddress.class, Courier.class,
			ExpressTracking.class, ExpressBill.class, MemberContact.class, ContactAddress.class,
			ContactGroup.class, ContactGroupName.class, ContactLabel.class, ContactPhone.class,
			SendExpress.class};

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, "express.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> entity : ENTITIES) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(tableName(entity)).append(" (");
			// keyed only records whether a column has been written yet, so the first column gets
			// no leading comma and every later one gets ", ".
			boolean keyed = false;
			// Superclass fields count too, added after the subclass's own fields.
			for (Class<?> c = entity; c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					DbColumn column = field.getAnnotation(DbColumn.class);
					if (column == null) {
						continue;
					}
					sql.append(keyed ? ", " : "").append(columnName(field)).append(' ');
					// A @FieldMarker field becomes the autoincrement key whatever its Java type or
					// column.type; otherwise an explicit type wins, and failing that sqlType maps
					// the Java type.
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
		loadRegions(db);
	}

	/**
	 * dic_address also has parent_id, which CategoryDao queries and no field maps; its rows ship
	 * with the app in assets/dic_address.txt (add_id, parent_id, add_code, add_name; tab-separated).
	 */
	private void loadRegions(SQLiteDatabase db) {
		android.database.Cursor columns = db.rawQuery("SELECT * FROM dic_address LIMIT 0", null);
		// A LIMIT 0 query reads only the column names; if parent_id is already present the rows
		// were loaded, so a rerun from onUpgrade does not insert them twice.
		boolean loaded = columns.getColumnIndex("parent_id") >= 0;
		columns.close();
		if (loaded) {
			return;
		}
		db.execSQL("ALTER TABLE dic_address ADD COLUMN parent_id INTEGER");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("dic_address.txt"), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines starting with # and blank lines are skipped; every other line needs
					// four tab-separated fields, the first two numeric, so "11\t1\tx\ty" inserts
					// add_id 11 and parent_id 1.
					if (line.startsWith("#") || line.trim().length() == 0) {
						continue;
					}
					String[] row = line.split("\t");
					db.execSQL("INSERT INTO dic_address (add_id, parent_id, add_code, add_name) VALUES (?, ?, ?, ?)",
							new Object[] {Long.parseLong(row[0]), Long.parseLong(row[1]), row[2], row[3]});
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Rethrown unchecked because onCreate cannot declare IOException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	static String tableName(Class<?> entity) {
		DbTable table = entity.getAnnotation(DbTable.class);
		// name wins over value, so @DbTable(name = "t") and @DbTable(value = "t") give the same
		// table.
		return table.name().length() > 0 ? table.name() : table.value();
	}

	static String columnName(Field field) {
		DbColumn column = field.getAnnotation(DbColumn.class);
		if (column.name().length() > 0) {
			return column.name();
		}
		// A field whose name and value are both empty, such as a field phone, gets the column name
		// phone.
		return column.value().length() > 0 ? column.value() : field.getName();
	}

	private static String sqlType(Class<?> type) {
		// Date is stored as INTEGER; any type not listed here, String included, becomes varchar.
		if (type == int.class || type == long.class || type == boolean.class
				|| type == java.util.Date.class) {
			return "INTEGER";
		}
		return type == double.class || type == float.class ? "REAL" : "varchar";
	}
}
