package com.alnonor.libirary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * ClassName: Config
 * The database DBManager opens: its file name, its version, the entity classes whose tables are
 * made when the file is created, and an optional cursor factory (null for the default cursor).
 */

public class Config {
    private Context mContext;
    private String mName;
    private int mVersion;
    private Class<?>[] mTables;
    private SQLiteDatabase.CursorFactory mFactory;

    public Config(Context context, String name, int version, Class<?>[] tables, SQLiteDatabase.CursorFactory factory) {
        mContext = context;
        mName = name;
        mVersion = version;
        mTables = tables;
        mFactory = factory;
    }

    public Context getContext() {
        return mContext;
    }

    public String getName() {
        return mName;
    }

    public int getVersion() {
        return mVersion;
    }

    public Class<?>[] getTables() {
        return mTables;
    }

    public SQLiteDatabase.CursorFactory getFactory() {
        return mFactory;
    }
}
