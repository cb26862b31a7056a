/*
 * Callback that upgrades a database through the given DBManager and may fail with DBException.
 */
package com.tool.libirary.db;

public interface OnDbUpgradeListener {
	/**
	 * 数据库升级
	 * @throws DBException
	 */
	public void onUpgrade(DBManager db) throws DBException;
}
