package com.tool.libirary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tool.libirary.db.annotation.Column;
import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 数据库管理: a reflection ORM over SQLite. The table is @Table(name) or the simple class name;
 * its columns are the class's own fields, less static, transient and @Ignore ones, named and
 * typed by @Column where given. A table is created the first time its class is used. One
 * instance per database name.
 */
public class DBManager {
	private static final String TAG = "DBManager";
	private static final HashMap<String, DBManager> mManagers = new HashMap<String, DBManager>();

	private SQLiteDatabase mDataBase;
	private HashSet<Class<?>> mCheckedTables = new HashSet<Class<?>>();
	private boolean mDebug;

	private DBManager(Config config) {
		mDataBase = config.mContext.openOrCreateDatabase(config.mName, Context.MODE_PRIVATE, null);
		int version = mDataBase.getVersion();
		if (version != config.mVersion) {
			// The listener runs while the database still reports its old version, and a new file
			// (version 0) has nothing to upgrade. A failed upgrade keeps the old version, so it
			// runs again on the next start.
			try {
				if (version != 0 && config.mUpgradeListener != null) {
					config.mUpgradeListener.onUpgrade(this);
				}
				mDataBase.setVersion(config.mVersion);
			} catch (DBException e) {
				Log.e(TAG, "upgrade failed", e);
			}
		}
		if (config.mTables != null) {
			for (Class<?> table : config.mTables) {
				try {
					checkTable(table);
				} catch (DBException e) {
					Log.e(TAG, "create table failed", e);
				}
			}
		}
	}

	public static synchronized DBManager getInstance(Config config) {
		DBManager manager = mManagers.get(config.mName);
		if (manager == null || !manager.mDataBase.isOpen()) {
			manager = new DBManager(config);
			mManagers.put(config.mName, manager);
		}
		return manager;
	}

	/**
	 * 调试模式: logs every statement.
	 */
	public void setDebug(boolean debug) {
		this.mDebug = debug;
	}

	public SQLiteDatabase getDataBase() {
		return mDataBase;
	}

	/**
	 * Adds the column of the field mapped to that name. A missing table is created whole, and a
	 * column already there is left alone.
	 */
	public synchronized void AddColumn(Class<?> cls, String column) throws DBException {
		String table = getTableName(cls);
		if (!tableExists(table)) {
			checkTable(cls);
			return;
		}
		Cursor cursor = null;
		try {
			cursor = mDataBase.rawQuery("PRAGMA table_info(" + table + ")", null);
			while (cursor.moveToNext()) {
				if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) return;
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		for (Field field : getFields(cls)) {
			if (getColumnName(field).equals(column)) {
				execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + getColumnType(field));
				return;
			}
		}
		throw new DBException("No field for column " + column + " in " + cls.getName());
	}

	public synchronized void delete(Class<?> cls, String where, String[] args) throws DBException {
		checkTable(cls);
		debug("DELETE FROM " + getTableName(cls) + (where == null ? "" : " WHERE " + where));
		try {
			mDataBase.delete(getTableName(cls), where, args);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	public void deleteAll(Class<?> cls) throws DBException {
		delete(cls, null, null);
	}

	/**
	 * Inserts all rows in one transaction: either all are stored or none.
	 */
	public synchronized void insertList(List<?> list) throws DBException {
		if (list == null || list.isEmpty()) return;
		try {
			mDataBase.beginTransaction();
			try {
				for (Object object : list) {
					checkTable(object.getClass());
					ContentValues values = new ContentValues();
					for (Field field : getFields(object.getClass())) {
						putValue(values, getColumnName(field), field.get(object));
					}
					debug("INSERT INTO " + getTableName(object.getClass()) + " " + values);
					mDataBase.insertOrThrow(getTableName(object.getClass()), null, values);
				}
				mDataBase.setTransactionSuccessful();
			} finally {
				mDataBase.endTransaction();
			}
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	public <T> List<T> queryList(Class<T> cls) throws DBException {
		return queryList(cls, null, null);
	}

	public synchronized <T> List<T> queryList(Class<T> cls, String where, String[] args) throws DBException {
		checkTable(cls);
		return rawQuery(cls, "SELECT * FROM " + getTableName(cls) + (where == null ? "" : " WHERE " + where), args);
	}

	/**
	 * The first matching row, or null.
	 */
	public <T> T queryOne(Class<T> cls, String where, String[] args) throws DBException {
		List<T> list = queryList(cls, where, args);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Fills one object per row. Fields whose column the query does not return keep their
	 * default; a NULL leaves a primitive field at its default.
	 */
	public synchronized <T> List<T> rawQuery(Class<T> cls, String sql, String[] args) throws DBException {
		debug(sql);
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = mDataBase.rawQuery(sql, args);
			List<Field> fields = getFields(cls);
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T object = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(getColumnName(field));
					if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) continue;
					field.set(object, getValue(cursor, index, field.getType()));
				}
				list.add(object);
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}

	private void checkTable(Class<?> cls) throws DBException {
		if (mCheckedTables.contains(cls)) return;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(cls)).append(" (");
		List<Field> fields = getFields(cls);
		for (int i = 0; i < fields.size(); i++) {
			if (i > 0) sql.append(", ");
			sql.append(getColumnName(fields.get(i))).append(" ").append(getColumnType(fields.get(i)));
		}
		execSQL(sql.append(")").toString());
		mCheckedTables.add(cls);
	}

	private void execSQL(String sql) throws DBException {
		debug(sql);
		try {
			mDataBase.execSQL(sql);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	private boolean tableExists(String table) {
		Cursor cursor = mDataBase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private void debug(String message) {
		if (mDebug) Log.d(TAG, message);
	}

	private static String getTableName(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		return table == null ? cls.getSimpleName() : table.name();
	}

	private static List<Field> getFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
					|| field.isAnnotationPresent(Ignore.class)) continue;
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String getColumnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column == null || column.name().length() == 0 ? field.getName() : column.name();
	}

	private static String getColumnType(Field field) {
		Column column = field.getAnnotation(Column.class);
		if (column != null && column.type().length() > 0) {
			return column.length() > 0 ? column.type() + "(" + column.length() + ")" : column.type();
		}
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return type == byte[].class ? "BLOB" : "TEXT";
	}

	private static void putValue(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else if (value instanceof Number) {
			Number number = (Number) value;
			if (value instanceof Float || value instanceof Double) {
				values.put(column, number.doubleValue());
			} else {
				values.put(column, number.longValue());
			}
		} else if (value instanceof byte[]) {
			values.put(column, (byte[]) value);
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object getValue(Cursor cursor, int index, Class<?> type) {
		if (cursor.isNull(index)) return null;
		if (type == int.class || type == Integer.class) return cursor.getInt(index);
		if (type == long.class || type == Long.class) return cursor.getLong(index);
		if (type == short.class || type == Short.class) return cursor.getShort(index);
		if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
		if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
		if (type == float.class || type == Float.class) return cursor.getFloat(index);
		if (type == double.class || type == Double.class) return cursor.getDouble(index);
		if (type == byte[].class) return cursor.getBlob(index);
		return cursor.getString(index);
	}
}
