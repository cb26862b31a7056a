package com.aldevik.oldlists;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.SplashActivity;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.SpHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older lists and finance screens as a user reaches them: the stand-in server in this process,
 * sign-in on the app's own screen, then the app started again with the stored token, which opens
 * the older home (MainActivity) and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OldScreens {
	private static final StringBuffer PRINTED = new StringBuffer();
	private static PrintStream sOut;
	protected String mBase;
	protected Application mApp;

	@BeforeClass
	public static void readServerOutput() {
		sOut = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				sOut.write(b);
				PRINTED.append((char) b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				sOut.write(b, off, len);
				PRINTED.append(new String(b, off, len, StandardCharsets.UTF_8));
			}
		}, true));
	}

	@AfterClass
	public static void restoreOutput() {
		System.setOut(sOut);
	}

	@Before
	public void startServer() throws Exception {
		mBase = "http://127.0.0.1:" + StubServer.start(port()) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		RequestManager.getInstance(mApp).clear();
		// SpHelper keeps the first context's preferences for the whole process.
		SpHelper.spHelper = null;
		// the phone's IMEI, which the app reads when it starts
		BaseApplication.getInstance().mImei = "860000000000001";
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		PRINTED.setLength(0);
	}

	/**
	 * The older screens' base address (ApiUrls) is read once, when that class is first used, and
	 * kept for the run: the server of every test listens where it points.
	 */
	static int port() throws Exception {
		if (System.getProperty("aldevik.server") == null) {
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("aldevik.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
			}
		}
		return new URL(ApiUrls.IPNEW).getPort();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * Signs in as the store owner on the sign-in screen, then starts the app again from its
	 * launcher, which opens the older home with the stored token.
	 */
	protected MainActivity main() {
		CLogActivity login = Robolectric.buildActivity(CLogActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText("store01");
		((EditText) login.findViewById(R.id.login_et_pass)).setText("123456");
		click(login.findViewById(R.id.login_tv_btn));
		waitFor(() -> shadowOf(mApp).getNextStartedActivity() != null);
		SpHelper.getInstance(mApp).putBoolean("guideShow2", true);
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = next(MainActivity.class);
		waitFor(() -> main.fragments.get(0).getView() != null);
		return main;
	}

	/** Opens tab index (bottom bar button) of the older home; its fragment, once it has a view. */
	protected static Fragment tab(MainActivity main, int index) {
		int[] buttons = { R.id.vbar_btn_0, R.id.vbar_btn_1, R.id.vbar_btn_2, R.id.vbar_btn_3, R.id.vbar_btn_4 };
		click(main.findViewById(buttons[index]));
		Fragment fragment = main.fragments.get(index);
		waitFor(() -> fragment.getView() != null);
		return fragment;
	}

	/** A screen started with the intent the app uses, created and shown. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup().get();
	}

	/** The next screen the app starts, created and shown (and the intent it was started with). */
	protected <T extends Activity> T next(Class<T> type) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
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
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	protected static void click(View view) {
		assertTrue("nothing handles the click", view.performClick());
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
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row position of a list, as its adapter builds it. */
	protected static View row(View root, int listId, int position) {
		ListView list = root.findViewById(listId);
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** The view of the dialog shown last. */
	protected static View dialogView() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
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
			Matcher m = pattern.matcher(PRINTED);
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
		PRINTED.setLength(0);
		return code[0];
	}

	/** Asks the server directly with the app's token: what another screen would read. */
	protected JSONObject server(String pathAndQuery) throws Exception {
		String token = SpHelper.getInstance(mApp).getString("token");
		return new JSONObject(get(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token));
	}

	private String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
