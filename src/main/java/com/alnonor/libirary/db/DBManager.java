package com.alnonor.libirary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ClassName: DBManager
 * Stores plain objects in SQLite by reflection. A class maps to the table named by its @Table (its
 * simple name without one); each instance field that is not static or @Ignore and holds a String,
 * number or boolean is a column of the same name, beside an implicit "_id" key in insertion order.
 * A class's table is made the first time it is used, and the Config's tables when the database is
 * opened. Every call runs under one lock and opens and closes the database around its work; raw SQL
 * goes through lock(), openDB(), getDataBase(), closeDB(cursor) and unLock() in that order.
 */

public class DBManager {
    private static volatile DBManager mManager;
    private Config mConfig;
    private SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDataBase;
    private ReentrantLock mLock = new ReentrantLock();
    private Set<Class<?>> mCreatedTables = new HashSet<>();

    private DBManager(Config config) {
        mConfig = config;
        mHelper = new SQLiteOpenHelper(config.getContext(), config.getName(), config.getFactory(), config.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made by openDB and on first use, with "if not exists".
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A new version's new tables are made the same way; old tables are kept.
            }
        };
    }

    public static synchronized DBManager getInstance(Config config) {
        if (mManager == null) {
            mManager = new DBManager(config);
        }
        return mManager;
    }

    public void lock() {
        mLock.lock();
    }

    public void unLock() {
        mLock.unlock();
    }

    public void openDB() {
        if (mDataBase == null || !mDataBase.isOpen()) {
            mDataBase = mHelper.getWritableDatabase();
        }
        if (mConfig.getTables() != null) {
            for (Class<?> clz : mConfig.getTables()) {
                createTable(clz);
            }
        }
    }

    /**
     * The database opened by openDB.
     */
    public SQLiteDatabase getDataBase() {
        return mDataBase;
    }

    /**
     * Closes the cursor (when not null) and the database.
     */
    public void closeDB(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (mDataBase != null) {
            mDataBase.close();
            mDataBase = null;
        }
    }

    public void insert(Object entity) throws DBException {
        insertList(Collections.singletonList(entity));
    }

    /**
     * All or none: the list is written in one transaction.
     */
    public void insertList(final List<?> entities) throws DBException {
        execute(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (Object entity : entities) {
                    insertRow(db, entity);
                }
            }
        });
    }

    /**
     * Updates every column of the rows that match where, or inserts the entity when none does.
     */
    public void insertOrUpdate(Object entity, String where, String[] whereArgs) throws DBException {
        insertOrUpdateList(Collections.singletonList(entity), where, Collections.singletonList(whereArgs));
    }

    /**
     * @param whereArgs one argument array per entity, in the same order
     */
    public void insertOrUpdateList(final List<?> entities, final String where, final List<String[]> whereArgs) throws DBException {
        execute(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (int i = 0; i < entities.size(); i++) {
                    Object entity = entities.get(i);
                    String table = createTable(entity.getClass());
                    if (db.update(table, toValues(entity, null), where, whereArgs.get(i)) == 0) {
                        insertRow(db, entity);
                    }
                }
            }
        });
    }

    public void delete(final Class<?> clz, final String where, final String[] whereArgs) throws DBException {
        execute(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                db.delete(createTable(clz), where, whereArgs);
            }
        });
    }

    /**
     * Writes the named columns of the entity (all of them when none are named) into the rows that
     * match where.
     */
    public void update(Object entity, String where, String[] whereArgs, String... columns) throws DBException {
        updateList(Collections.singletonList(entity), Collections.singletonList(where),
                Collections.singletonList(whereArgs), Collections.singletonList(columns));
    }

    /**
     * The four lists run in parallel: entity i is written with where i, its arguments i and its
     * columns i.
     */
    public void updateList(final List<?> entities, final List<String> wheres, final List<String[]> whereArgs,
                           final List<String[]> columns) throws DBException {
        execute(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (int i = 0; i < entities.size(); i++) {
                    Object entity = entities.get(i);
                    db.update(createTable(entity.getClass()), toValues(entity, columns.get(i)), wheres.get(i), whereArgs.get(i));
                }
            }
        });
    }

    public <T> List<T> queryList(Class<T> clz, String where, String[] whereArgs) throws DBException {
        return queryList(clz, null, where, whereArgs, null, null, null, null);
    }

    /**
     * The arguments are those of SQLiteDatabase.query; fields without a selected column, or whose
     * column is null, keep their default values.
     */
    public <T> List<T> queryList(Class<T> clz, String[] columns, String selection, String[] selectionArgs,
                                 String groupBy, String having, String orderBy, String limit) throws DBException {
        lock();
        Cursor cursor = null;
        try {
            openDB();
            cursor = mDataBase.query(createTable(clz), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            List<T> result = new ArrayList<>();
            Constructor<T> constructor = clz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : getColumns(clz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
            return result;
        } catch (Exception e) {
            throw new DBException(e);
        } finally {
            closeDB(cursor);
            unLock();
        }
    }

    private interface Work {
        void run(SQLiteDatabase db) throws Exception;
    }

    /**
     * Runs the work in one transaction under the lock; any failure rolls it back.
     */
    private void execute(Work work) throws DBException {
        lock();
        try {
            openDB();
            mDataBase.beginTransaction();
            try {
                work.run(mDataBase);
                mDataBase.setTransactionSuccessful();
            } finally {
                mDataBase.endTransaction();
            }
        } catch (Exception e) {
            mCreatedTables.clear();
            throw new DBException(e);
        } finally {
            closeDB(null);
            unLock();
        }
    }

    private void insertRow(SQLiteDatabase db, Object entity) {
        db.insertOrThrow(createTable(entity.getClass()), null, toValues(entity, null));
    }

    /**
     * Makes the class's table once per run, and returns its name.
     */
    private String createTable(Class<?> clz) {
        String table = getTableName(clz);
        if (!mCreatedTables.contains(clz)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                    .append(" (_id integer primary key autoincrement");
            for (Field field : getColumns(clz)) {
                sql.append(", ").append(field.getName()).append(" ").append(getColumnType(field.getType()));
            }
            sql.append(")");
            mDataBase.execSQL(sql.toString());
            mCreatedTables.add(clz);
        }
        return table;
    }

    private static String getTableName(Class<?> clz) {
        Table table = clz.getAnnotation(Table.class);
        return table != null ? table.name() : clz.getSimpleName();
    }

    private static List<Field> getColumns(Class<?> clz) {
        List<Field> columns = new ArrayList<>();
        for (Field field : clz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || field.isAnnotationPresent(Ignore.class) || getColumnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            columns.add(field);
        }
        return columns;
    }

    /**
     * null for types that are not stored.
     */
    private static String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    /**
     * @param columns the field names to write; null or empty for all
     */
    private static ContentValues toValues(Object entity, String[] columns) {
        List<String> names = columns == null ? null : Arrays.asList(columns);
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(entity.getClass())) {
                String name = field.getName();
                if (names != null && !names.isEmpty() && !names.contains(name)) {
                    continue;
                }
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            // getColumns made every field accessible.
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
