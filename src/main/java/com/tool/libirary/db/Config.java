package com.tool.libirary.db;

import android.content.Context;

/**
 * 数据库配置: the file name, the version, the table classes created on open and the listener
 * called when an existing database has another version. A null name gives
 * "<package name>.db"; null tables are created when first used.
 */
public class Config {
	Context mContext;
	String mName;
	int mVersion;
	Class<?>[] mTables;
	OnDbUpgradeListener mUpgradeListener;

	public Config(Context context, String name, int version, Class<?>[] tables, OnDbUpgradeListener listener) {
		this.mContext = context;
		this.mName = name == null ? context.getPackageName() + ".db" : name;
		this.mVersion = version;
		this.mTables = tables;
		this.mUpgradeListener = listener;
	}
}
