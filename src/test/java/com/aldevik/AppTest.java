package com.aldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.activity.CLogActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;
import com.aldevik.tool.SpHelper;
import com.alnonor.libirary.http.HttpManager;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.android.volley.RequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the area tests share: the stand-in server in this process, what it prints (the picture and
 * SMS codes a user reads) kept for the test, calls to it as another client makes them, and the
 * sign-in the app keeps. Idling and Clocked drive the screens.
 */
public abstract class AppTest {
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
	private static PrintStream sOut;
	protected Application mApp;
	protected String mBase, mToken;

	@Before
	public void startServer() throws Exception {
		sOut = System.out;
		PRINTED.reset();
		// Writes to both: the console keeps its output, the test reads the codes.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				sOut.write(b);
				PRINTED.write(b);
			}

			@Override
			public synchronized void write(byte[] b, int off, int len) {
				sOut.write(b, off, len);
				PRINTED.write(b, off, len);
			}
		}, true, "UTF-8"));
		mBase = "http://127.0.0.1:" + StubServer.start(port()) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		// The app keeps the server address, the token and the preferences in process-wide singletons.
		RequestManager.getInstance(mApp).clear();
		DataManager.getInstance(mApp).clear();
		SpHelper.spHelper = null;
		Field image = ImageManager.class.getDeclaredField("mManager");
		image.setAccessible(true);
		image.set(null, null);
	}

	/** The port the server listens on: any free one. */
	protected int port() throws Exception {
		return 0;
	}

	@After
	public void stopServer() throws Exception {
		// The app's one Volley queue outlives the test: a reply still on its way would land in the next one.
		Field queue = HttpManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		((RequestQueue) queue.get(HttpManager.getInstance(mApp))).cancelAll(request -> true);
		StubServer.stop();
		System.setOut(sOut);
	}

	/** All that the server (and the app) printed in this test so far. */
	protected static String output() {
		return new String(PRINTED.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Signs in as store01 the way the sign-in screen keeps it: the whole reply, and the token. */
	protected void keepSignIn() throws Exception {
		JSONObject login = get("zcommon/login?uname=store01&passwd=123456");
		mToken = login.getString("token");
		SharedPreferenceUtil.setSharedStringData(mApp, "sp_user_info", login.toString());
		SharedPreferenceUtil.setSharedStringData(mApp, "sp_token", mToken);
	}

	/** A call to the server as another client would make it: the reply as it is. */
	protected String read(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	protected JSONObject get(String pathAndQuery) throws Exception {
		return new JSONObject(read(pathAndQuery));
	}

	/** A call with the signed-in token; values are URL-encoded. */
	protected JSONObject call(String path, String... keyValues) throws Exception {
		StringBuilder url = new StringBuilder(path).append("?token=").append(mToken);
		for (int i = 0; i < keyValues.length; i += 2)
			url.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		return get(url.toString());
	}

	/** The company of the dashboard, with its posts kept as the home screen keeps them. */
	protected Company company(String id) throws Exception {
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

	/** The phone's contacts (_id, display_name, data1, sort_key), as a test's rows give them. */
	public abstract static class Contacts extends ContentProvider {
		protected abstract Object[][] rows();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1", "sort_key" });
			for (Object[] row : rows())
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Drives screens by idling the main looper, where the server's replies arrive; the app's clock stands. */
	public abstract static class Idling extends AppTest {
		private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

		@After
		public void forgetScreens() {
			CONTROLLERS.clear();
		}

		/** A screen started with intent, once its first server reply has been handled. */
		protected static <T extends Activity> T start(Class<T> type, Intent intent) {
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			T activity = controller.get();
			CONTROLLERS.put(activity, controller);
			for (int i = 0; i < 10; i++)
				idle();
			return activity;
		}

		/** The screen started next from "from" (once it has been), checked to be of type, started. */
		protected static <T extends Activity> T next(Activity from, Class<T> type) {
			waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
			Intent intent = shadowOf(from).getNextStartedActivity();
			assertEquals(type.getName(), intent.getComponent().getClassName());
			return start(type, intent);
		}

		/** Hands the result of screen, once it finished, back to from (as the system would). */
		protected static void back(Activity from, Activity screen) {
			waitFor(screen::isFinishing);
			shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			for (int i = 0; i < 10; i++)
				idle();
		}

		/** Brings a screen back to the front (onPause, onResume), as when the user returns to it. */
		protected static void resume(Activity activity) {
			CONTROLLERS.get(activity).pause().resume();
			for (int i = 0; i < 10; i++)
				idle();
		}

		/** Answers the prompt shown last with its right-hand (confirming) button. */
		protected static void confirm() {
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_btn_right).performClick();
			idle();
		}

		protected static void click(Activity activity, int id) {
			activity.findViewById(id).performClick();
			idle();
		}

		protected static void type(Activity activity, int id, String text) {
			((EditText) activity.findViewById(id)).setText(text);
		}

		protected static String text(Activity activity, int id) {
			return ((TextView) activity.findViewById(id)).getText().toString();
		}

		protected static String text(View parent, int id) {
			return ((TextView) parent.findViewById(id)).getText().toString();
		}

		protected static void idle() {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}

		/** Idles the main looper until done (at most about 10 s). */
		protected static void waitFor(BooleanSupplier done) {
			for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
				idle();
			assertTrue(done.getAsBoolean());
		}
	}

	/** Drives screens by moving the app's clock on in small steps, so that its delayed work runs too. */
	public abstract static class Clocked extends AppTest {

		/** Types user and password on a new sign-in screen and taps its button. */
		protected static void login(String user, String password) {
			CLogActivity login = Robolectric.buildActivity(CLogActivity.class).setup().get();
			((EditText) login.findViewById(R.id.login_et_user)).setText(user);
			((EditText) login.findViewById(R.id.login_et_pass)).setText(password);
			click(login.findViewById(R.id.login_tv_btn));
		}

		protected static void waitFor(BooleanSupplier condition) {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				if (condition.getAsBoolean())
					return;
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
			}
			assertTrue("timed out waiting; last toast: " + toast(), condition.getAsBoolean());
		}

		/** The screen the app starts next (waits for it), created and shown. */
		protected <T extends Activity> T next(Class<T> type) {
			Intent[] started = new Intent[1];
			waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null
					&& started[0].getComponent().getClassName().equals(type.getName()));
			return Robolectric.buildActivity(type, started[0]).setup().get();
		}

		protected static void click(View view) {
			// A radio button or check box toggles on a tap even where no listener is set.
			assertTrue("nothing handles the click", view.performClick() || view instanceof CompoundButton);
			shadowOf(Looper.getMainLooper()).idle();
		}

		protected static String text(View root, int id) {
			return ((TextView) root.findViewById(id)).getText().toString();
		}

		protected static View root(Activity screen) {
			return screen.getWindow().getDecorView();
		}

		/** The rows of a list (headers and footers left out). */
		protected static int rows(View root, int listId) {
			ListView list = root.findViewById(listId);
			return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}

		/** Row position of a list, as its adapter builds it. */
		protected static View row(View root, int listId, int position) {
			ListView list = root.findViewById(listId);
			return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
		}

		protected static String toast() {
			return ShadowToast.getTextOfLatestToast();
		}

		/**
		 * Waits until the server has printed the code it sent ("Picture code for device …", "SMS code
		 * for …"); the last one, once no newer one follows for a moment (a picture may load twice).
		 */
		protected static String printedCode(String prefix) {
			Pattern pattern = Pattern.compile(Pattern.quote(prefix) + ": (\\w+)");
			String[] code = new String[1];
			int[] seen = new int[1];
			long[] quiet = new long[1];
			waitFor(() -> {
				Matcher m = pattern.matcher(output());
				int n = 0;
				while (m.find()) {
					code[0] = m.group(1);
					n++;
				}
				if (n != seen[0]) {
					seen[0] = n;
					quiet[0] = System.currentTimeMillis();
				}
				return code[0] != null && System.currentTimeMillis() - quiet[0] > 500;
			});
			PRINTED.reset();
			return code[0];
		}
	}
}
