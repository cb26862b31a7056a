package com.aldevik.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.dialog.DateDialog;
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
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the company tests share: signing in against the stand-in server, the dashboard's posts as
 * the home screen keeps them, and driving screens (started screens, dialogs, lists, dates).
 */
abstract class Screens {
	Application mApp;
	String mBase, mToken;

	@Before
	public void signIn() throws Exception {
		mBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		RequestManager.getInstance(mApp).clear();
		DataManager.getInstance(mApp).clear();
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

	/** A screen started with intent, once its first server reply has been handled. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 10; i++)
			idle();
		return activity;
	}

	/** The screen from started last, checked to be of type. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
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

	/** Picks the date in the date dialog shown last. */
	static void date(int year, int month, int day) {
		DateDialog dialog = (DateDialog) ShadowDialog.getLatestDialog();
		dialog.init(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Confirms the prompt shown last (its right-hand button). */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_btn_right).performClick();
		idle();
	}

	/** Sets the period of a list to a custom span through TimeActivity, opened by the view "opener". */
	static void period(Activity screen, int opener, String start, String end) {
		click(screen, opener);
		Activity time = next(screen, com.aldevik.activity.TimeActivity.class);
		click(time, R.id.time_layout_type5);
		click(time, R.id.time_layout_time1);
		String[] s = start.split("-"), e = end.split("-");
		date(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
		click(time, R.id.time_layout_time2);
		date(Integer.parseInt(e[0]), Integer.parseInt(e[1]), Integer.parseInt(e[2]));
		click(time, R.id.time_btn_ok);
		back(screen, time);
	}

	/** Row of a list once the list has one (the rows' own click handlers act on the screen). */
	static View row(Activity activity, int list, int position) {
		AdapterView<?> view = activity.findViewById(list);
		// a list's header rows (a pull-to-refresh header) come first
		int at = position + (view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0);
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > at);
		return view.getAdapter().getView(at, null, view);
	}

	/** Rows of a list that hold data (a list's loading footer left out). */
	static int rows(Activity activity, int list) {
		AdapterView<?> view = activity.findViewById(list);
		int count = 0;
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItem(i) != null)
				count++;
		return count;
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

	/** Idles the main looper, where the network replies arrive, until done (at most about 10 s). */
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

	/** A person (people row) of the server, found by baomingid among a recruitment's list of a type. */
	JSONObject person(String recruitId, int type, String enrollId) throws Exception {
		JSONArray items = call("zgongyou/gongyoupages", "zhaopinid", recruitId, "type", String.valueOf(type), "pagesize", "100")
				.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("baomingid").equals(enrollId))
				return items.getJSONObject(i);
		return null;
	}
}
