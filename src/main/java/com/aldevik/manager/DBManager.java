/*
 * Keeps one shared local database, "recruit.db", for channels, candidate people, interview
 * history, success history and search records. Reads, deletes and most updates filter on the user
 * id taken from DataManager, while inserts rely on the user id already set on each object. Callers
 * must go through getInstance first, because that call also sets the static DataManager every
 * other method reads. Simple lookups use the library's insert, queryList, delete and update
 * helpers. Per-channel and per-batch statistics run raw SQL under the library's lock, and on
 * failure the exception is printed and swallowed: list queries return null, count queries return
 * zeros.
 */
package com.aldevik.manager;

import android.content.Context;
import android.database.Cursor;

import com.aldevik.bean.Channel;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.InterViewResult;
import com.aldevik.bean.InterViewSearchRecord;
import com.aldevik.bean.People;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.bean.PeopleSuccessHistory;
import com.aldevik.bean.SearchPeopleRecord;
import com.alnonor.libirary.db.Config;
import com.alnonor.libirary.db.DBException;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Single shared instance; it is created only inside the synchronized getInstance, and volatile
     * makes the stored reference visible across threads.
     */
    private static volatile DBManager mManager;
    private com.alnonor.libirary.db.DBManager mDbManager;
    /**
     * Static, and reassigned on every getInstance call, so the user id used in filters comes from
     * the DataManager of the most recent call's context; it stays null until getInstance has run
     * once.
     */
    private static DataManager mDataManager;

    private DBManager(Context context) {
	// Database file name, schema version 1 and the entity classes the library maps to tables;
	// because the constructor only runs on the first getInstance, the context and config of later
	// calls never reach the library.
	Config config = new Config(context, "recruit.db", 1, new Class[]{
		Channel.class, People.class, PeopleHistory.class, PeopleSuccessHistory.class
	}, null);
	mDbManager = com.alnonor.libirary.db.DBManager.getInstance(config);
    }

    public static synchronized DBManager getInstance(Context context) {
	if (null == mManager) {
	    mManager = new DBManager(context);
	}
	// Runs even when the singleton already exists, so every call refreshes the DataManager that
	// supplies the user id for later queries.
	mDataManager = DataManager.getInstance(context);
	return mManager;
    }

    /**
     * 每条通道信息
     */

    public void insertChannel(Channel channel) {
	try {
	    mDbManager.insert(channel);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The match key is userId plus name, both read from the channel itself rather than from
     * DataManager, so the caller must set userId before this call.
     */
    public void insertOrUpdateChannel(Channel channel) {
	try {
	    mDbManager.insertOrUpdate(channel, "userId = ? and name = ?", new String[]{
		    channel.getUserId(), channel.getName()
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public void insertChannels(List<Channel> channels) {
	try {
	    mDbManager.insertList(channels);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Builds one key array per channel, in list order, so values stays index-aligned with
     * channels; an empty list passes two empty lists through.
     */
    public void insertOrUpdateChannels(List<Channel> channels) {
	try {
	    List<String[]> values = new ArrayList<>();
	    for (Channel channel : channels) {
		values.add(new String[]{
			channel.getUserId(), channel.getName()
		});
	    }
	    mDbManager.insertOrUpdateList(channels, "userId = ? and name = ?", values);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Removes only the current user's channel whose name matches exactly; other users' channels
     * with the same name stay.
     */
    public void deleteChannel(String name) {
	try {
	    mDbManager.delete(Channel.class, "userId = ? and name = ?", new String[]{
		    mDataManager.getUserId(), name
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The online column is compared with the string "1", so any row whose online value is not "1"
     * is kept.
     */
    public void deleteOnlineChannel() {
	try {
	    mDbManager.delete(Channel.class, "userId = ? and online = ?", new String[]{
		    mDataManager.getUserId(), "1"
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * A fresh Channel holds only the new id and phone, and the trailing "id" and "phone" name the
     * columns to write; the row is found by the current user and the channel name, not by id.
     */
    public void updateOnlineChannel(String name, String id, String phone) {
	Channel channel = new Channel();
	channel.setId(id);
	channel.setPhone(phone);
	try {
	    mDbManager.update(channel, "userId = ? and name = ?", new String[]{
		    mDataManager.getUserId(), name
	    }, "id", "phone");
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public boolean querySameNameChannel(String name) {
	// Starts as true, so a DBException makes this report a same-name channel exists; otherwise a
	// non-empty list gives true and an empty one false.
	boolean result = true;
	try {
	    List<Channel> channels = mDbManager.queryList(Channel.class, "userId = ? and name = ?", new String[]{
		    mDataManager.getUserId(), name
	    });
	    result = !EmptyUtil.isEmpty(channels);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return result;
    }

    public List<Channel> queryChannel(String keyword) {
	List<Channel> channels = null;
	try {
	    // The parentheses matter because "and" binds tighter than "or"; without them a phone match
	    // would skip the userId filter. The keyword is wrapped in % wildcards, so "13" matches any
	    // name or phone containing "13"; % or _ typed by the user also act as wildcards, and a
	    // null keyword becomes the literal "%null%".
	    channels = mDbManager.queryList(Channel.class, "(name like ? or phone like ?) and userId = ?", new String[]{
		    "%" + keyword + "%", "%" + keyword + "%", mDataManager.getUserId()
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return channels;
    }

    /**
     * 每条人员信息
     */

    public void insertPeople(People people) {
	// Despite the name this is an insert-or-update keyed by userId, companyId, postId and idCard
	// from the object; channelName is not part of this key, though the delete and update methods
	// below include it.
	try {
	    mDbManager.insertOrUpdate(people, "userId = ? and companyId = ? and postId = ? and idCard = ?", new String[]{
		    people.getUserId(), people.getCompanyId(), people.getPostId(), people.getIdCard()});
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public void insertPeoples(List<People> peoples) {
	try {
	    // One key array per person in list order, keeping the key list index-aligned with peoples
	    // for insertOrUpdateList.
	    List<String[]> values = new ArrayList<>();
	    for (People people : peoples) {
		values.add(new String[]{
			people.getUserId(), people.getCompanyId(), people.getPostId(), people.getIdCard()
		});
	    }
	    mDbManager.insertOrUpdateList(peoples, "userId = ? and companyId = ? and postId = ? and idCard = ?", values);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public void deletePeoples(People... peoples) {
	try {
	    // One delete per person; a DBException ends the loop, so people before the failing one are
	    // already deleted and later ones are not.
	    for (People people : peoples) {
		mDbManager.delete(People.class, "userId = ? and companyId = ? and postId = ? and channelName = ? and idCard = ?", new String[]{
			mDataManager.getUserId(), people.getCompanyId(), people.getPostId(), people.getChannelName(), people.getIdCard()
		});
	    }
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The passed objects are changed in place (type and remarks) before the write, so callers see
     * the new values even if the update fails.
     */
    public void updatePeoplesType(int type, String remarks, People... peoples) {
	try {
	    List<People> values = new ArrayList<>();
	    List<String> wheres = new ArrayList<>();
	    List<String[]> columns = new ArrayList<>();
	    List<String[]> whereValues = new ArrayList<>();
	    for (People people : peoples) {
		people.setType(type);
		people.setRemarks(remarks);
		values.add(people);
		// The four lists grow together, one entry per person, so index i of values, wheres,
		// whereValues and columns all describe the same row for updateList.
		wheres.add("userId = ? and companyId = ? and postId = ? and channelName = ? and idCard = ?");
		// This key uses the userId stored on each person, while deletePeoples uses the DataManager
		// user id.
		whereValues.add(new String[]{
			people.getUserId(), people.getCompanyId(), people.getPostId(), people.getChannelName(), people.getIdCard()
		});
		// Only type 2 writes the remarks column; for other types only type is written, so with
		// type 1 and remarks "x" the stored remarks stay unchanged although the object now holds
		// "x".
		if (type == 2) {
		    columns.add(new String[]{
			    "type", "remarks"
		    });
		} else {
		    columns.add(new String[]{
			    "type"
		    });
		}
	    }
	    mDbManager.updateList(values, wheres, whereValues, columns);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Returns {total, type 1 count, type 2 count} for one company of the current user; rows of any
     * other type count only in the total, so types 0, 1, 1, 2 give {4, 2, 1}.
     */
    public Integer[] queryPeopleCount(String companyId) {
	Integer[] result;
	try {
	    int totalCount = 0;
	    int passedCount = 0;
	    int noPassedCount = 0;
	    // Lock is taken before opening; the finally block closes the cursor and then unlocks even
	    // when rawQuery throws, and the outer catch then returns {0, 0, 0}.
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		// An aggregate without GROUP BY yields exactly one row, so the loop below reads that
		// single row once.
		String sql = "select count(*) as totalCount,sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount from people where companyId = ?" +
			" and userId = ?";
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			companyId, mDataManager.getUserId()
		});
		if (null != cursor && cursor.getCount() > 0) {
		    int count = cursor.getCount();
		    cursor.moveToFirst();
		    for (int i = 0; i < count; i++) {
			totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	    result = new Integer[]{
		    totalCount, passedCount, noPassedCount
	    };
	} catch (Exception e) {
	    e.printStackTrace();
	    result = new Integer[]{
		    0, 0, 0
	    };
	}
	return result;
    }

    public List<People> queryPeoples(String companyId, String channelName) {
	List<People> peoples = null;
	try {
	    // Newest rows first by _id descending; the final argument, which holds "0,5" in the
	    // search-record queries, is null here so no row limit applies.
	    peoples = mDbManager.queryList(People.class, null, "userId = ? and companyId = ? and channelName = ?", new String[]{
		    mDataManager.getUserId(), companyId, channelName
	    }, null, null, "_id desc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public List<People> queryPeoples(String companyId, String postId, String channelName) {
	List<People> peoples = null;
	try {
	    peoples = mDbManager.queryList(People.class, null, "userId = ? and companyId = ? and postId = ? and channelName = ?", new String[]{
		    mDataManager.getUserId(), companyId, postId, channelName
	    }, null, null, "_id desc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    /**
     * The int type is turned into a string for the bound argument, and results are sorted by
     * pinYinSort ascending rather than by insertion order.
     */
    public List<People> queryPeoples(String companyId, int type) {
	List<People> peoples = null;
	try {
	    peoples = mDbManager.queryList(People.class, null, "userId = ? and companyId = ? and type = ?", new String[]{
		    mDataManager.getUserId(), companyId, type + ""
	    }, null, null,  "pinYinSort asc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public List<People> queryPeoples(String companyId) {
	List<People> peoples = null;
	try {
	    // Uses the short queryList form, so no ordering is given here.
	    peoples = mDbManager.queryList(People.class, "userId = ? and companyId = ?", new String[]{
		    mDataManager.getUserId(), companyId
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    /**
     * Produces one InterViewResult per channelName of the company, with counts for types 0, 1 and
     * 2 beside the total; channel A with types 0 and 1 plus channel B with type 2 give A(2, 1, 1,
     * 0) and B(1, 0, 0, 1).
     */
    public List<InterViewResult> queryInterViewResultChannels(String companyId) {
	List<InterViewResult> channels = null;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		// channelType and channelOnline are plain columns in a grouped query, so SQLite takes
		// their values from one row of each channel group.
		String sql = "select count(*) as totalCount," +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount," +
			"channelName,channelType,channelOnline from people where companyId = ? and userId = ?"
			+ " group by channelName";
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			companyId, mDataManager.getUserId()
		});
		// With no matching rows the list is never created, so callers get null rather than an
		// empty list.
		if (null != cursor && cursor.getCount() > 0) {
		    channels = new ArrayList<>();
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			int peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			int passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			int noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
			int channelType = cursor.getInt(cursor.getColumnIndex("channelType"));
			int channelOnline = cursor.getInt(cursor.getColumnIndex("channelOnline"));
			InterViewResult interViewResult = new InterViewResult(channelName, channelType, channelOnline,
				totalCount, peopleCount, passedCount, noPassedCount);
			channels.add(interViewResult);
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    channels = null;
	}
	return channels;
    }

    /**
     * 面试历史信息
     */

    public void insertPeopleHistories(List<PeopleHistory> peoples) {
	try {
	    // Plain insert of every item with no match key, so inserting the same history twice stores
	    // duplicates.
	    mDbManager.insertList(peoples);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public void insertInterViewSearchRecord(InterViewSearchRecord record) {
	try {
	    mDbManager.insert(record);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public void deleteInterViewSearchRecord(String companyId) {
	try {
	    // Clears every search record of the current user for this company in one statement.
	    mDbManager.delete(InterViewSearchRecord.class, "userId = ? and companyId = ?", new String[]{
		    mDataManager.getUserId(), companyId
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public List<InterViewSearchRecord> queryInterViewSearchRecords(String companyId) {
	List<InterViewSearchRecord> records = null;
	try {
	    // "0,5" is SQLite's offset,count LIMIT form, so this returns the five newest records by
	    // _id.
	    records = mDbManager.queryList(InterViewSearchRecord.class, null, "userId = ? and companyId = ?", new String[]{
		    mDataManager.getUserId(), companyId
	    }, null, null, "_id desc", "0,5");
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return records;
    }

    public List<People> queryInterViewSearchRecordPeoples(InterViewSearchRecord record) {
	List<People> peoples = null;
	try {
	    // Parentheses keep the name or idCard match inside the company and user filter; the
	    // record's content is wrapped in % wildcards and its own companyId is used.
	    String where = "(name like ? or idCard like ?) and companyId = ?" +
		    " and userId = ?";
	    peoples = mDbManager.queryList(People.class, where, new String[]{
		    "%" + record.getContent() + "%", "%" + record.getContent() + "%", record.getCompanyId(), mDataManager.getUserId()
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public int queryInterViewHistoryCount() {
	int result = 0;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		// Counts distinct time values in the current user's history, giving one for each time
		// value no matter how many people rows share it.
		String sql = "select count(distinct(time)) as totalCount from people_history where userId = ?";
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			mDataManager.getUserId()
		});
		// Result stays 0 when the cursor is null or empty, and the outer catch also resets it to
		// 0.
		if (null != cursor && cursor.getCount() > 0) {
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			result = cursor.getInt(cursor.getColumnIndex("totalCount"));
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    result = 0;
	}
	return result;
    }

    /**
     * Groups the current user's history rows by time, one InterViewHistory per time value with
     * total and per-type counts; companyId "0" drops the company filter.
     */
    public List<InterViewHistory> queryInterViewHistoryCompamies(String companyId) {
	List<InterViewHistory> companies = null;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		String sql = "select count(*) as totalCount," +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount," +
			"time,companyName from people_history where userId = ?" +
			("0".equals(companyId) ? "" : " and companyId = ?") + " group by time order by _id desc";
		String userId = mDataManager.getUserId();
		String[] args = "0".equals(companyId) ? new String[]{
			userId
		} : new String[]{
			userId, companyId
		};
		cursor = mDbManager.getDataBase().rawQuery(sql, args);
		if (null != cursor && cursor.getCount() > 0) {
		    companies = new ArrayList<>();
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			int peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			int passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			int noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String companyName = cursor.getString(cursor.getColumnIndex("companyName"));
			// Each item carries the companyId argument, so the unfiltered call stores "0" on every
			// item while companyName comes from a row of that time group.
			InterViewHistory interViewHistory = new InterViewHistory("", time, companyId, companyName, totalCount,
				peopleCount, passedCount, noPassedCount, 0, "", "", "");
			companies.add(interViewHistory);
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    companies = null;
	}
	return companies;
    }

    /**
     * Same per-channel counting as queryInterViewResultChannels, but over people_history
     * restricted to one company and one time value.
     */
    public List<InterViewHistoryDetail> queryInterViewHistoryDetails(String time, String companyId) {
	List<InterViewHistoryDetail> channels = null;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		String sql = "select count(*) as totalCount," +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount," +
			"channelName,channelType,channelOnline from people_history where companyId = ? and userId = ?"
			+ " and time = ? group by channelName";
		// Argument order must match the placeholders: companyId, then userId, then time.
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			companyId, mDataManager.getUserId(), time
		});
		if (null != cursor && cursor.getCount() > 0) {
		    channels = new ArrayList<>();
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			int peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			int passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			int noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
			int channelType = cursor.getInt(cursor.getColumnIndex("channelType"));
			int channelOnline = cursor.getInt(cursor.getColumnIndex("channelOnline"));
			InterViewHistoryDetail interViewHistoryDetail = new InterViewHistoryDetail(null, channelName,
				channelType, channelOnline, totalCount, peopleCount, passedCount, noPassedCount);
			channels.add(interViewHistoryDetail);
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    channels = null;
	}
	return channels;
    }

    public List<PeopleHistory> queryHistoryPeoples(String time, String companyId, String channelName) {
	List<PeopleHistory> peoples = null;
	try {
	    // History people of one time, company and channel, newest first, with no row limit.
	    peoples = mDbManager.queryList(PeopleHistory.class, null, "userId = ? and time = ? and companyId = ? and channelName = ?", new String[]{
		    mDataManager.getUserId(), time, companyId, channelName
	    }, null, null, "_id desc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public List<PeopleHistory> queryHistoryPeoples(String time, String companyId, String channelName, int type) {
	List<PeopleHistory> peoples = null;
	try {
	    String whereClause = null;
	    String[] whereArgs = null;
	    // An empty channelName drops the channel filter, so channelName "" yields four
	    // placeholders and four args, while a named channel yields five; type is bound as a
	    // string.
	    if (EmptyUtil.isEmpty(channelName)) {
		whereClause = "userId = ? and time = ? and companyId = ? and type = ?";
		whereArgs = new String[]{
			mDataManager.getUserId(), time, companyId, type + ""
		};
	    } else {
		whereClause = "userId = ? and time = ? and companyId = ? and channelName = ? and type = ?";
		whereArgs = new String[]{
			mDataManager.getUserId(), time, companyId, channelName, type + ""
		};
	    }
	    peoples = mDbManager.queryList(PeopleHistory.class, null, whereClause, whereArgs, null, null, "pinYinSort asc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public void deleteHistoryPeoples(PeopleHistory... peoples) {
	try {
	    // The key includes time, so only the person's row in that one history batch is removed; a
	    // DBException stops the remaining deletes.
	    for (PeopleHistory people : peoples) {
		mDbManager.delete(PeopleHistory.class, "userId = ? and time = ? and companyId = ? and postId = ? and channelName = ? and idCard = ?", new String[]{
			mDataManager.getUserId(), people.getTime(), people.getCompanyId(), people.getPostId(), people.getChannelName(), people.getIdCard()
		});
	    }
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Works like updatePeoplesType, except the key adds time and takes userId from DataManager;
     * the objects are still changed in place and remarks are written only when type is 2.
     */
    public void updateHistoryPeoplesType(int type, String remarks, PeopleHistory... peoples) {
	try {
	    List<PeopleHistory> values = new ArrayList<>();
	    List<String> wheres = new ArrayList<>();
	    List<String[]> columns = new ArrayList<>();
	    List<String[]> whereValues = new ArrayList<>();
	    for (PeopleHistory people : peoples) {
		people.setType(type);
		people.setRemarks(remarks);
		values.add(people);
		wheres.add("userId = ? and time = ? and companyId = ? and postId = ? and channelName = ? and idCard = ?");
		whereValues.add(new String[]{
			mDataManager.getUserId(), people.getTime(), people.getCompanyId(), people.getPostId(), people.getChannelName(), people.getIdCard()
		});

		if (type == 2) {
		    columns.add(new String[]{
			    "type", "remarks"
		    });
		} else {
		    columns.add(new String[]{
			    "type"
		    });
		}
	    }
	    mDbManager.updateList(values, wheres, whereValues, columns);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public List<PeopleHistory> queryHistoryPeoples(String time, String companyId) {
	List<PeopleHistory> peoples = null;
	try {
	    // Every history row of one time and company, in no requested order.
	    peoples = mDbManager.queryList(PeopleHistory.class, "userId = ? and time = ? and companyId = ?", new String[]{
		    mDataManager.getUserId(), time, companyId
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    /**
     * Returns {type 0 count, type 1 count, type 2 count}; unlike queryPeopleCount the first value
     * is not a total, so types 0, 0, 1 give {2, 1, 0}.
     */
    public Integer[] queryHistoryPeopleCount(String time, String companyId) {
	Integer[] result;
	try {
	    int peopleCount = 0;
	    int passedCount = 0;
	    int noPassedCount = 0;
	    // Same lock, open, close and unlock order as queryPeopleCount, with {0, 0, 0} returned on
	    // any exception.
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		String sql = "select " +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount from people_history where time = ?" +
			" and companyId = ? and userId = ?";
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			time, companyId, mDataManager.getUserId()
		});
		if (null != cursor && cursor.getCount() > 0) {
		    int count = cursor.getCount();
		    cursor.moveToFirst();
		    for (int i = 0; i < count; i++) {
			peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	    result = new Integer[]{
		    peopleCount, passedCount, noPassedCount
	    };
	} catch (Exception e) {
	    e.printStackTrace();
	    result = new Integer[]{
		    0, 0, 0
	    };
	}
	return result;
    }

    public void insertSearchRecord(SearchPeopleRecord record) {
	try {
	    mDbManager.insert(record);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Removes every search record of the current user at once, not only the five that
     * querySearchRecords shows.
     */
    public void deleteSearchRecord() {
	try {
	    mDbManager.delete(SearchPeopleRecord.class, "userId = ?", new String[]{
		    mDataManager.getUserId()
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    public List<SearchPeopleRecord> querySearchRecords() {
	List<SearchPeopleRecord> records = null;
	try {
	    // Five newest records by _id via the "0,5" offset,count limit.
	    records = mDbManager.queryList(SearchPeopleRecord.class, null, "userId = ?", new String[]{
		    mDataManager.getUserId()
	    }, null, null, "_id desc", "0,5");
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return records;
    }

    public void insertPeopleSuccessHistories(List<PeopleSuccessHistory> peoples) {
	try {
	    // Plain insert into the success history table with no match key.
	    mDbManager.insertList(peoples);
	} catch (DBException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Like queryInterViewHistoryCompamies but over people_success_history with no company filter;
     * companyId is read from each time group's rows instead of being passed in.
     */
    public List<InterViewHistory> queryInterViewSuceessHistoryCompamies() {
	List<InterViewHistory> companies = null;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		String sql = "select count(*) as totalCount," +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount," +
			"time,companyId,companyName from people_success_history where userId = ?"
			+ " group by time order by _id desc";
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			mDataManager.getUserId()
		});
		if (null != cursor && cursor.getCount() > 0) {
		    companies = new ArrayList<>();
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			int peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			int passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			int noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String companyId = cursor.getString(cursor.getColumnIndex("companyId"));
			String companyName = cursor.getString(cursor.getColumnIndex("companyName"));
			InterViewHistory interViewHistory = new InterViewHistory("", time, companyId, companyName, totalCount,
				peopleCount, passedCount, noPassedCount, 0, "", "", "");
			companies.add(interViewHistory);
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    companies = null;
	}
	return companies;
    }

    /**
     * Per-channel counts for one company and time value, read from people_success_history instead
     * of people_history.
     */
    public List<InterViewHistoryDetail> queryInterViewSuccessHistoryDetails(String time, String companyId) {
	List<InterViewHistoryDetail> channels = null;
	try {
	    mDbManager.lock();
	    Cursor cursor = null;
	    try {
		mDbManager.openDB();
		String sql = "select count(*) as totalCount," +
			"sum(case when type = 0 then 1 else 0 end) as peopleCount," +
			"sum(case when type = 1 then 1 else 0 end) as passedCount," +
			"sum(case when type = 2 then 1 else 0 end) as noPassedCount," +
			"channelName,channelType,channelOnline from people_success_history where companyId = ? and userId = ?"
			+ " and time = ? group by channelName";
		// Placeholder order is companyId, userId, time, matching the where clause above.
		cursor = mDbManager.getDataBase().rawQuery(sql, new String[]{
			companyId, mDataManager.getUserId(), time
		});
		if (null != cursor && cursor.getCount() > 0) {
		    channels = new ArrayList<>();
		    cursor.moveToFirst();
		    int count = cursor.getCount();
		    for (int i = 0; i < count; i++) {
			int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
			int peopleCount = cursor.getInt(cursor.getColumnIndex("peopleCount"));
			int passedCount = cursor.getInt(cursor.getColumnIndex("passedCount"));
			int noPassedCount = cursor.getInt(cursor.getColumnIndex("noPassedCount"));
			String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
			int channelType = cursor.getInt(cursor.getColumnIndex("channelType"));
			int channelOnline = cursor.getInt(cursor.getColumnIndex("channelOnline"));
			InterViewHistoryDetail interViewHistoryDetail = new InterViewHistoryDetail(null, channelName,
				channelType, channelOnline, totalCount, peopleCount, passedCount, noPassedCount);
			channels.add(interViewHistoryDetail);
			cursor.moveToNext();
		    }
		}
	    } finally {
		mDbManager.closeDB(cursor);
		mDbManager.unLock();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    channels = null;
	}
	return channels;
    }

    public List<PeopleSuccessHistory> querySuccessHistoryPeoples(String time, String companyId, String channelName) {
	List<PeopleSuccessHistory> peoples = null;
	try {
	    // Success-history people of one time, company and channel, newest first by _id.
	    peoples = mDbManager.queryList(PeopleSuccessHistory.class, null, "userId = ? and time = ? and companyId = ? and channelName = ?", new String[]{
		    mDataManager.getUserId(), time, companyId, channelName
	    }, null, null, "_id desc", null);
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

    public List<PeopleSuccessHistory> querySuccessHistoryPeoples(String time, String companyId) {
	List<PeopleSuccessHistory> peoples = null;
	try {
	    // All success-history rows of one time and company for the current user, with no ordering.
	    peoples = mDbManager.queryList(PeopleSuccessHistory.class, "userId = ? and time = ? and companyId = ?", new String[]{
		    mDataManager.getUserId(), time, companyId
	    });
	} catch (DBException e) {
	    e.printStackTrace();
	}
	return peoples;
    }

}
