package com.aldevik.interview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.aldevik.AppTest;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * What the interview tests share: signing in against the stand-in server, a company of the
 * dashboard with its posts as the home screen keeps them, the local database started afresh, and
 * driving screens (started screens, prompts, list rows).
 */
abstract class Interviews extends AppTest.Idling {

	@Before
	public void signIn() throws Exception {
		keepSignIn();
		// Both database managers are singletons of the process: each test starts on its own files.
		for (Class<?> type : new Class<?>[] { com.aldevik.manager.DBManager.class, com.alnonor.libirary.db.DBManager.class }) {
			Field field = type.getDeclaredField("mManager");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** A channel kept on the phone, as AddChannelActivity keeps it. */
	Channel channel(String name, int type) {
		Channel channel = new Channel();
		channel.setUserId(DataManager.getInstance(mApp).getUserId());
		channel.setId("");
		channel.setName(name);
		channel.setPhone("");
		channel.setType(type);
		DBManager.getInstance(mApp).insertChannel(channel);
		return channel;
	}

	/** People entered for the company's first post, as the entering screens store them. */
	void enter(Company company, Channel channel, String... nameIdPinyin) {
		for (int i = 0; i < nameIdPinyin.length; i += 3) {
			String id = nameIdPinyin[i + 1];
			DBManager.getInstance(mApp).insertPeople(new People(DataManager.getInstance(mApp).getUserId(), nameIdPinyin[i], id, "",
					(id.charAt(16) - '0') % 2 == 1 ? 0 : 1, 0, nameIdPinyin[i + 2], company,
					DataManager.getInstance(mApp).mPosts.get(company.getId()).get(0), channel));
		}
	}

	/** Row of a list once the list has one (the rows' own click handlers act on the screen). */
	static View row(View parent, int list, int position) {
		AdapterView<?> view = parent.findViewById(list);
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
		return view.getAdapter().getView(position, null, view);
	}

	static View row(Activity activity, int list, int position) {
		return row(activity.getWindow().getDecorView(), list, position);
	}

	static int rows(Activity activity, int list) {
		AdapterView<?> view = activity.findViewById(list);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}
}
