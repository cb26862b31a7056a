/*
 * Acts as one shared gateway to the application's DBManager for cached cities, provinces,
 * positions, company entries and messages. Read methods fill a list the caller supplies, and
 * insert methods replace a whole table by deleting every row before inserting the new list. The
 * *Son* methods look up one parent row by code and expand its stored children into the list.
 * Errors are printed and swallowed, so callers get an unchanged or cleared list rather than an
 * exception.
 */
package com.aldevik.database;

import android.text.TextUtils;

import com.aldevik.activity.BaseApplication;
import com.aldevik.info.CityInfo;
import com.aldevik.info.ComLightInfo;
import com.aldevik.info.MessageInfo;
import com.aldevik.info.PostInfo;
import com.aldevik.info.ProvinceCityInfo;
import com.aldevik.tool.SpHelper;
import com.tool.libirary.db.DBException;
import com.tool.libirary.db.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InfoRepository {
	private static volatile InfoRepository mManager;

	/**
	 * Declared before mDbManager because field initializers run in textual order and mDbManager
	 * reads from this field.
	 */
	private BaseApplication mApplication = BaseApplication.getInstance();

	private DBManager mDbManager = mApplication.mDbManager;

	private InfoRepository() {
		mDbManager.setDebug(true);// TODO 调试模式
	}

	/**
	 * The synchronized check creates the single instance on the first call and returns that same
	 * one afterwards.
	 */
	public static synchronized InfoRepository getInstance() {
		if (mManager == null) {
			mManager = new InfoRepository();
		}
		return mManager;
	}

	/**
	 * Removes rows whose id equals info.getId(); any exception is ignored without logging.
	 */
	public void deleteMsg(final MessageInfo info) {
		try {
			mDbManager.delete(MessageInfo.class, " id=? ", new String[] { info.getId() });
		} catch (final Exception e) {
		}
	}

	/**
	 * 查询所有公司低价缓存
	 */
	public void getAllComlightInfoList(final ArrayList<ComLightInfo> list) {
		try {
			// Results are appended without clearing, so entries already in list stay; the lookup
			// methods below clear first instead.
			final List<ComLightInfo> temp = mDbManager.queryList(ComLightInfo.class);
			if (temp != null) {
				list.addAll((ArrayList<ComLightInfo>) temp);
			}
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询当前用户的所有消息缓存
	 */
	public void getAllMsgList(final ArrayList<MessageInfo> list, final SpHelper sp) {
		try {
			// Returns only messages whose userName equals the "name" value stored in SpHelper.
			final List<MessageInfo> temp = mDbManager.queryList(MessageInfo.class, " userName = ? ", new String[] { sp.getString("name") });
			if (temp != null) {
				list.addAll((ArrayList<MessageInfo>) temp);
			}
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询所有职位列表缓存
	 */
	public void getAllPostInfoList(final ArrayList<PostInfo> list) {
		try {
			final List<PostInfo> temp = mDbManager.queryList(PostInfo.class);
			if (temp != null) {
				list.addAll((ArrayList<PostInfo>) temp);
			}
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询全国城市
	 */
	public void getAllcityList(final ArrayList<CityInfo> list) {
		try {
			final List<CityInfo> temp = mDbManager.queryList(CityInfo.class);
			if (temp != null) {
				list.addAll((ArrayList<CityInfo>) temp);
			}
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询城市所有子节点缓存
	 */
	public void getCitySonFromdb(final ArrayList<CityInfo> list, final String code) {
		try {
			// Clearing first means no earlier entries survive, even when the lookup or expansion
			// fails.
			list.clear();
			final CityInfo temp = mDbManager.queryOne(CityInfo.class, " code = ? ", new String[] { code });
			new CityInfo().getCitys(temp.getSon(), list);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据省份Code查询城市缓存
	 */
	public void getCitysFromdb(final ArrayList<ProvinceCityInfo> list, final String pCode) {
		try {
			list.clear();
			final List<ProvinceCityInfo> temp = mDbManager.queryList(ProvinceCityInfo.class, " pCode = ?", new String[] { pCode });
			if (temp != null) {
				list.addAll((ArrayList<ProvinceCityInfo>) temp);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据城市Code查询子城市缓存
	 */
	public void getCitysSonFromdb(final ArrayList<ProvinceCityInfo> list, final String cCode) {
		try {
			list.clear();
			final ProvinceCityInfo temp = mDbManager.queryOne(ProvinceCityInfo.class, " cCode = ? ", new String[] { cCode });
			// A null or empty cson leaves the list empty; otherwise it is parsed as a JSON array
			// of child cities.
			final String son = temp.getCson();
			if (!TextUtils.isEmpty(son)) {
				new ProvinceCityInfo().getsonCitys(new JSONArray(son), list);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询职位所有子节点缓存
	 */
	public void getPostSonFromdb(final ArrayList<PostInfo> list, final String code) {
		try {
			list.clear();
			final PostInfo temp = mDbManager.queryOne(PostInfo.class, " code = ? ", new String[] { code });
			new PostInfo().getDBPosts(temp.getSon(), list);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询城市的所有省份
	 */
	public void getProvinceFromdb(final ArrayList<ProvinceCityInfo> list) {
		try {
			list.clear();
			// Grouping by pName gives one row per province name with only pName and pCode filled;
			// the SQL has no placeholders, so the arguments are null.
			final String sql = "select" + "  pName" + ",pCode from CitysInfo group by pName";
			final List<ProvinceCityInfo> temp = mDbManager.rawQuery(ProvinceCityInfo.class, sql, null);
			if (temp != null) {
				list.addAll((ArrayList<ProvinceCityInfo>) temp);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入全国城市到数据库
	 */
	public void insertCityTodb(final ArrayList<CityInfo> list) {
		try {
			// Replaces the cached cities wholesale; a DBException from either call is printed and
			// skipped.
			mDbManager.deleteAll(CityInfo.class);
			mDbManager.insertList(list);
		} catch (final DBException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 插入城市到数据库
	 */
	public void insertCitysTodb(final ArrayList<ProvinceCityInfo> list) {
		try {
			mDbManager.deleteAll(ProvinceCityInfo.class);
			mDbManager.insertList(list);
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入公司低价缓存
	 */
	public void insertComLightTodb(final ArrayList<ComLightInfo> list) {
		try {
			mDbManager.deleteAll(ComLightInfo.class);
			mDbManager.insertList(list);
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入消息列表缓存
	 */
	public void insertMsgTodb(final ArrayList<MessageInfo> list) {
		// A null list leaves the message cache untouched, while an empty list clears it; deleteAll
		// removes messages for every user, not only the one getAllMsgList filters by.
		if (list != null) {
			try {
				mDbManager.deleteAll(MessageInfo.class);
				mDbManager.insertList(list);
			} catch (final DBException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入职位列表缓存
	 */
	public void insertPostTodb(final ArrayList<PostInfo> list) {
		try {
			mDbManager.deleteAll(PostInfo.class);
			mDbManager.insertList(list);
		} catch (final DBException e) {
			e.printStackTrace();
		}
	}

}
