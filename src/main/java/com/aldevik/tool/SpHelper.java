package com.aldevik.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** SharedPreferences 简单封装工具类 */
public class SpHelper {
	/** 键值对数据存储引用 */
	public static SharedPreferences preferences;
	/** 键值对类 */
	public static SharedPreferences.Editor editor;
	/** SharedPreferences 简单封装工具类 */
	public static SpHelper spHelper;
	/** 旧界面的 "token" 即本版登录保存的 "sp_token" (默认文件) */
	private static SharedPreferences tokenPreferences;

	/** 构造方法 私有化 */
	private SpHelper() {
	}

	/** 获取工具类 */
	public static SpHelper getInstance(Context context) {
		// The first call creates the singleton and opens "china_lao_Preferences". Later calls
		// share the one static editor; only the token's (default) file follows each context.
		if (null == spHelper) {
			spHelper = new SpHelper();
			preferences = context.getSharedPreferences("china_lao_Preferences", Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
		tokenPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return spHelper;
	}

	/** 数据存储：boolean */
	public boolean getBoolean(String key) {
		// Missing keys read as false, 0 or "", so a missing key cannot be told from one holding
		// the default.
		return preferences.getBoolean(key, false);
	}

	/** 数据存储：boolean --- 提供自定义的默认参数 */
	public boolean getBoolean(String key, Boolean defVaule) {
		return preferences.getBoolean(key, defVaule);
	}

	/** 数据存储：Int */
	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}
	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}
	
	/** 数据存储：String */
	public String getString(String key) {
		if ("token".equals(key))
			return tokenPreferences.getString("sp_token", "");
		return preferences.getString(key, "");
	}

	/** 数据存储：boolean */
	public void putBoolean(String key, boolean vaule) {
		editor.putBoolean(key, vaule);
		// Each put commits synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}

	/** 数据存储：Int */
	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	
	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/** 数据存储：String */
	public void putString(String key, String value) {
		if ("token".equals(key)) {
			tokenPreferences.edit().putString("sp_token", value).commit();
			return;
		}
		editor.putString(key, value);
		editor.commit();
	}

}
