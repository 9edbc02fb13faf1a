/*
 * Generic reflective table access. The table name comes from DatabaseHelper, each annotated field
 * maps to a column, and query rows are turned back into new T objects field by field. T needs a
 * no-argument constructor that newInstance can reach. Each call looks the fields up again, and
 * nothing is cached.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps the @DbColumn fields of T, and of its superclasses, to the columns of T's table.
 */
public class BaseDao<T> {

	private final DatabaseHelper helper;
	private final Class<T> clazz;
	protected String tableName;

	public BaseDao(DatabaseHelper helper, Class<T> clazz) {
		this.helper = helper;
		this.clazz = clazz;
		this.tableName = DatabaseHelper.tableName(clazz);
	}

	public DatabaseHelper getHelper() {
		return helper;
	}

	private List<Field> columns() {
		List<Field> fields = new ArrayList<Field>();
		// The walk climbs up to Object, so inherited columns are included; setAccessible lets
		// private fields be read and written.
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(DbColumn.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private List<T> read(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = columns();
		try {
			while (cursor.moveToNext()) {
				T item = clazz.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(DatabaseHelper.columnName(field));
					// A missing or NULL column leaves the field at its default, such as 0, false
					// or null.
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == int.class) {
						field.setInt(item, cursor.getInt(index));
					} else if (type == long.class) {
						field.setLong(item, cursor.getLong(index));
					} else if (type == boolean.class) {
						// Booleans are stored as 0 or 1; any non-zero value reads as true, so 1
						// gives true and 0 gives false.
						field.setBoolean(item, cursor.getInt(index) != 0);
					} else if (type == double.class) {
						field.setDouble(item, cursor.getDouble(index));
					} else if (type == Date.class) {
						// Dates are stored as epoch milliseconds and read back into a Date.
						field.set(item, new Date(cursor.getLong(index)));
					} else {
						// Any other field type is set from the column's text; a field that can't
						// hold a String throws, and the catch below rethrows that as
						// IllegalStateException.
						field.set(item, cursor.getString(index));
					}
				}
				list.add(item);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues values(T item) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns()) {
				// FieldMarker fields are filled by queries but never written on insert or update.
				if (field.isAnnotationPresent(FieldMarker.class)) {
					continue;
				}
				Object value = field.get(item);
				String column = DatabaseHelper.columnName(field);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Boolean) {
					values.put(column, (Boolean) value ? 1 : 0);
				} else if (value instanceof Date) {
					values.put(column, ((Date) value).getTime());
				} else {
					// Numbers go in as their text, so 42 becomes "42", and SQLite's column
					// affinity decides how that is stored.
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	public List<T> query(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = helper.getReadableDatabase();
		return read(db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		return read(helper.getWritableDatabase().rawQuery(sql, selectionArgs));
	}

	public List<T> query(String sql, String[] selectionArgs) {
		return rawQuery(sql, selectionArgs);
	}

	public boolean rawExists(String sql, String[] selectionArgs) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			// True when the query returns at least one row; the cursor is closed either way.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void execSql(String sql, String[] bindArgs) {
		// execSQL with bind arguments does not take null, so null becomes an empty array.
		helper.getWritableDatabase().execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
	}

	public void execStatement(String sql, String[] bindArgs) {
		execSql(sql, bindArgs);
	}

	public long insert(T item) {
		return helper.getWritableDatabase().insert(tableName, null, values(item));
	}

	public void update(String id, T item) {
		// Matches on a column named id; if no row has that id, nothing changes.
		helper.getWritableDatabase().update(tableName, values(item), "id = ?", new String[]{id});
	}

	public void deleteById(int id) {
		helper.getWritableDatabase().delete(tableName, "id = ?", new String[]{String.valueOf(id)});
	}

	public List<T> queryAll() {
		return query(null, null, null, null, null, null, null);
	}

	/**
	 * Adds every item; with inTransaction they are written in one transaction. The table keeps
	 * its other rows.
	 */
	public void insertAll(List<T> items, boolean inTransaction) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (inTransaction) {
			db.beginTransaction();
		}
		try {
			for (T item : items) {
				db.insert(tableName, null, values(item));
			}
			if (inTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (inTransaction) {
				db.endTransaction();
			}
		}
	}
}
