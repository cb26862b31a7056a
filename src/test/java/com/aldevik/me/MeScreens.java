package com.aldevik.me;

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

import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the "me" tests share: the stand-in server, signed in as store01 the way the sign-in screen
 * keeps it, the codes the server prints for the user to type, and driving screens.
 */
abstract class MeScreens {
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
	Application mApp;
	String mBase, mToken;
	private PrintStream mOut;
	private final ByteArrayOutputStream mPrinted = new ByteArrayOutputStream();

	@Before
	public void signIn() throws Exception {
		mOut = System.out;
		System.setOut(new PrintStream(new TeeStream(mOut, mPrinted), true, "UTF-8"));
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
		System.setOut(mOut);
		CONTROLLERS.clear();
	}

	/** The newest code the server printed for key (a device's picture code, a phone's SMS code) after "after" bytes of output. */
	String code(String kind, String key, int after) {
		String line = kind + " " + key + ": ";
		waitFor(() -> since(after).contains(line));
		Matcher m = Pattern.compile(Pattern.quote(line) + "(\\w+)").matcher(since(after));
		String code = null;
		while (m.find())
			code = m.group(1);
		return code;
	}

	/** How much the server has printed so far; codes printed later are read with code(…, printed()). */
	int printed() {
		return mPrinted.size();
	}

	private String since(int after) {
		byte[] bytes = mPrinted.toByteArray();
		return new String(bytes, after, bytes.length - after, StandardCharsets.UTF_8);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		T activity = controller.get();
		CONTROLLERS.put(activity, controller);
		for (int i = 0; i < 10; i++)
			idle();
		return activity;
	}

	/** The screen started last from "from", checked to be of type, started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands the result of screen, once it finished, back to from (as the system would). */
	static void back(Activity from, Activity screen) {
		waitFor(screen::isFinishing);
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		for (int i = 0; i < 10; i++)
			idle();
	}

	/** The texts of view "id" in the data rows of a list (headers and footers left out). */
	static List<String> texts(Activity root, int list, int id) {
		AdapterView<?> view = root.findViewById(list);
		List<String> texts = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItem(i) != null)
				texts.add(text(view.getAdapter().getView(i, null, view), id));
		return texts;
	}

	/** The data row of a list whose view "id" shows text, once the list has it. */
	static View row(Activity root, int list, int id, String text) {
		AdapterView<?> view = root.findViewById(list);
		waitFor(() -> texts(root, list, id).contains(text));
		for (int i = 0;; i++)
			if (view.getAdapter().getItem(i) != null && text.equals(text(view.getAdapter().getView(i, null, view), id)))
				return view.getAdapter().getView(i, null, view);
	}

	/** Brings a screen back to the front (onPause, onResume), as when the user returns to it. */
	static void resume(Activity activity) {
		CONTROLLERS.get(activity).pause().resume();
		for (int i = 0; i < 10; i++)
			idle();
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

	static void click(View parent, int id) {
		press(parent.findViewById(id));
	}

	static void press(View view) {
		view.performClick();
		idle();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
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

	/** Writes to both streams: the console keeps its output, the test reads the codes. */
	private static final class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream mA, mB;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			mA = a;
			mB = b;
		}

		@Override
		public synchronized void write(int b) throws java.io.IOException {
			mA.write(b);
			mB.write(b);
		}

		@Override
		public synchronized void write(byte[] b, int off, int len) throws java.io.IOException {
			mA.write(b, off, len);
			mB.write(b, off, len);
		}
	}
}
