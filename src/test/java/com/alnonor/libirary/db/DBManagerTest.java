package com.alnonor.libirary.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Table(name = "people")
    static class Person {
        String userId;
        String name;
        int type;
        String remarks;
        @Ignore
        String shown = "default";

        Person() {
        }

        Person(String userId, String name, int type) {
            this.userId = userId;
            this.name = name;
            this.type = type;
            this.shown = "set";
        }
    }

    /** Not in the Config: its table is made on first use. */
    static class Record {
        String content;
    }

    private static List<String> names(List<Person> people) {
        String[] names = new String[people.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = people.get(i).name + ":" + people.get(i).type + ":" + people.get(i).remarks;
        }
        return Arrays.asList(names);
    }

    /** DBManager is a singleton for the process; each test starts with its own, on its own files. */
    @Before
    @After
    public void forgetInstance() throws Exception {
        Field field = DBManager.class.getDeclaredField("mManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void insertQueryUpdateAndDelete() throws DBException {
        DBManager db = DBManager.getInstance(new Config(RuntimeEnvironment.getApplication(), "recruit.db", 1,
                new Class[]{Person.class}, null));

        db.insert(new Person("u1", "a", 0));
        db.insertList(Arrays.asList(new Person("u1", "b", 0), new Person("u2", "c", 0)));
        List<Person> people = db.queryList(Person.class, null, "userId = ?", new String[]{"u1"}, null, null, "_id desc", null);
        assertEquals(Arrays.asList("b:0:null", "a:0:null"), names(people));
        assertEquals("default", people.get(0).shown);

        // Only the named columns are written; the others keep their stored values.
        Person change = new Person(null, null, 2);
        change.remarks = "late";
        db.update(change, "name = ?", new String[]{"a"}, "type", "remarks");
        db.updateList(Collections.singletonList(new Person("u9", "x", 1)), Collections.singletonList("name = ?"),
                Collections.singletonList(new String[]{"b"}), Collections.singletonList(new String[]{"type"}));
        assertEquals(Arrays.asList("a:2:late", "b:1:null"), names(db.queryList(Person.class, "userId = ?", new String[]{"u1"})));

        // insertOrUpdate changes a matching row and adds a missing one.
        db.insertOrUpdate(new Person("u2", "c", 1), "userId = ? and name = ?", new String[]{"u2", "c"});
        db.insertOrUpdate(new Person("u2", "d", 0), "userId = ? and name = ?", new String[]{"u2", "d"});
        assertEquals(Arrays.asList("c:1:null", "d:0:null"), names(db.queryList(Person.class, "userId = ?", new String[]{"u2"})));

        db.delete(Person.class, "userId = ? and name = ?", new String[]{"u1", "a"});
        assertEquals(Arrays.asList("b:1:null"), names(db.queryList(Person.class, "userId = ?", new String[]{"u1"})));

        // Raw SQL through the lock, as the app's counts do.
        db.lock();
        db.openDB();
        Cursor cursor = db.getDataBase().rawQuery("select count(*) from people where type = ?", new String[]{"1"});
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        db.closeDB(cursor);
        db.unLock();

        Record record = new Record();
        record.content = "abc";
        db.insert(record);
        assertEquals("abc", db.queryList(Record.class, null, null).get(0).content);
    }
}
