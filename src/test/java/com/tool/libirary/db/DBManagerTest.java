package com.tool.libirary.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.tool.libirary.db.annotation.Column;
import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Table(name = "MessageSystem")
	static class Message {
		String id;
		int count;
		boolean flag;
		@Column(name = "user_name")
		String userName;
		@Ignore
		String shown = "default";

		Message() {
		}

		Message(String id, int count, boolean flag, String userName) {
			this.id = id;
			this.count = count;
			this.flag = flag;
			this.userName = userName;
			this.shown = "set";
		}
	}

	private static int sDbCount;

	private DBManager open(String name, int version, OnDbUpgradeListener listener) {
		return DBManager.getInstance(new Config(RuntimeEnvironment.getApplication(), name, version, null, listener));
	}

	private String newName() {
		return "test" + (sDbCount++) + ".db";
	}

	@Test
	public void insertQueryAndDelete() throws DBException {
		DBManager db = open(newName(), 1, null);
		db.insertList(Arrays.asList(new Message("1", 3, true, "ann"), new Message("2", 5, false, "bob"),
				new Message("3", 7, true, "ann")));

		List<Message> ann = db.queryList(Message.class, " user_name = ? ", new String[] { "ann" });
		assertEquals(2, ann.size());
		assertTrue(ann instanceof ArrayList);
		Message first = db.queryOne(Message.class, " id = ? ", new String[] { "1" });
		assertEquals(3, first.count);
		assertTrue(first.flag);
		assertEquals("ann", first.userName);
		// @Ignore fields are neither stored nor read.
		assertEquals("default", first.shown);

		// Columns a raw query does not return keep their defaults.
		Message partial = db.rawQuery(Message.class, "select id from MessageSystem where id = ?", new String[] { "2" }).get(0);
		assertEquals("2", partial.id);
		assertNull(partial.userName);

		db.delete(Message.class, " id = ? ", new String[] { "2" });
		assertNull(db.queryOne(Message.class, " id = ? ", new String[] { "2" }));
		assertEquals(2, db.queryList(Message.class).size());
		db.deleteAll(Message.class);
		assertTrue(db.queryList(Message.class).isEmpty());
	}

	@Test
	public void failedInsertListStoresNothing() throws DBException {
		DBManager db = open(newName(), 1, null);
		db.getDataBase().execSQL("CREATE TABLE MessageSystem (id TEXT UNIQUE, count INTEGER, flag INTEGER, user_name TEXT)");
		try {
			db.insertList(Arrays.asList(new Message("1", 1, true, "a"), new Message("1", 2, true, "b")));
			throw new AssertionError("a duplicate id must fail");
		} catch (DBException expected) {
		}
		assertTrue(db.queryList(Message.class).isEmpty());
	}

	@Test
	public void versionChangeCallsListenerWithOldVersion() throws DBException {
		String name = newName();
		// A version 1 database whose table lacks the user_name column.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
		old.execSQL("CREATE TABLE MessageSystem (id TEXT, count INTEGER, flag INTEGER)");
		old.execSQL("INSERT INTO MessageSystem VALUES ('1', 2, 0)");
		old.setVersion(1);
		old.close();

		final int[] seenVersion = { -1 };
		DBManager db = open(name, 2, new OnDbUpgradeListener() {
			@Override
			public void onUpgrade(DBManager manager) throws DBException {
				seenVersion[0] = manager.getDataBase().getVersion();
				manager.AddColumn(Message.class, "user_name");
			}
		});

		assertEquals(1, seenVersion[0]);
		assertEquals(2, db.getDataBase().getVersion());
		db.insertList(Arrays.asList(new Message("2", 4, true, "ann")));
		assertEquals("ann", db.queryOne(Message.class, " id = ? ", new String[] { "2" }).userName);
		assertNull(db.queryOne(Message.class, " id = ? ", new String[] { "1" }).userName);
	}

	@Test
	public void newDatabaseIsNotUpgraded() {
		final boolean[] called = { false };
		DBManager db = open(newName(), 2, new OnDbUpgradeListener() {
			@Override
			public void onUpgrade(DBManager manager) {
				called[0] = true;
			}
		});
		assertFalse(called[0]);
		assertEquals(2, db.getDataBase().getVersion());
	}
}
