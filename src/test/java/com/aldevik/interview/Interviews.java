package com.aldevik.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.bean.Post;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the interview tests share: signing in against the stand-in server, a company of the
 * dashboard with its posts as the home screen keeps them, the local database started afresh, and
 * driving screens (started screens, prompts, list rows).
 */
abstract class Interviews {
	Application mApp;
	String mBase, mToken;

	@Before
	public void signIn() throws Exception {
		mBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		RequestManager.getInstance(mApp).clear();
		DataManager.getInstance(mApp).clear();
		// Both database managers are singletons of the process: each test starts on its own files.
		for (Class<?> type : new Class<?>[] { com.aldevik.manager.DBManager.class, com.alnonor.libirary.db.DBManager.class }) {
			Field field = type.getDeclaredField("mManager");
			field.setAccessible(true);
			field.set(null, null);
		}
		JSONObject login = get("zcommon/login?uname=store01&passwd=123456");
		mToken = login.getString("token");
		SharedPreferenceUtil.setSharedStringData(mApp, "sp_user_info", login.toString());
		SharedPreferenceUtil.setSharedStringData(mApp, "sp_token", mToken);
	}

	@After
	public void stop() {
		StubServer.stop();
	}

	/** The company of the dashboard, with its posts kept as the home screen keeps them. */
	Company company(String id) throws Exception {
		JSONArray items = get("zindex/getIndex?token=" + mToken).getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject row = items.getJSONObject(i);
			if (!row.getString("huangyeid").equals(id))
				continue;
			List<Post> posts = new ArrayList<>();
			JSONArray array = row.getJSONArray("zhaopinitems");
			for (int j = 0; j < array.length(); j++) {
				JSONObject p = array.getJSONObject(j);
				posts.add(new Post(p.optString("jobid"), p.optString("id"), p.optString("hisitory_id"), p.optString("jobname"),
						p.optString("sex"), p.optInt("state"), p.optInt("passed"), p.optInt("settle_type"), p.optInt("ruzhi1"),
						p.optInt("day1"), p.optInt("day2"), p.optInt("day3"), p.optInt("pay1"), p.optInt("pay2"), p.optInt("pay3"),
						p.optInt("day1_woman"), p.optInt("day2_woman"), p.optInt("day3_woman"), p.optInt("pay1_woman"),
						p.optInt("pay2_woman"), p.optInt("pay3_woman"), p.optInt("glmonth"), p.optInt("glday"), p.optInt("gljiesuan"),
						p.optInt("jiesuan")));
			}
			DataManager.getInstance(mApp).mPosts.put(id, posts);
			Company company = new Company();
			company.setId(id);
			company.setName(row.getString("companyname"));
			return company;
		}
		return null;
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

	/** A screen started with intent, once its first work has been handled. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 10; i++)
			idle();
		return activity;
	}

	/** The screen started next from "from" (once it has been), checked to be of type. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, shadowOf(from).getNextStartedActivity());
	}

	/** Hands the result of screen, once it finished, back to from (as the system would). */
	static void back(Activity from, Activity screen) {
		waitFor(screen::isFinishing);
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		for (int i = 0; i < 10; i++)
			idle();
	}

	/** Answers the prompt shown last with its right-hand (confirming) button. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_btn_right).performClick();
		idle();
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

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper, where replies and background results arrive, until done (at most about 10 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			idle();
		assertTrue(done.getAsBoolean());
	}

	JSONObject get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** A call with the signed-in token; values are URL-encoded. */
	JSONObject call(String path, String... keyValues) throws Exception {
		StringBuilder url = new StringBuilder(path).append("?token=").append(mToken);
		for (int i = 0; i < keyValues.length; i += 2)
			url.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		return get(url.toString());
	}
}
