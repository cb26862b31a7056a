package com.aldevik.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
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
 * The finance jobs run as a user runs them: the stand-in server in this process, sign-in through
 * the app's own screen, then the screens the app opens. The server prints each picture and SMS
 * code it sends; the tests read them there, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FinanceTestBase {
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
		mBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		// The app keeps the server address and token in singletons; each test has its own server.
		RequestManager.getInstance(mApp).clear();
		Field image = ImageManager.class.getDeclaredField("mManager");
		image.setAccessible(true);
		image.set(null, null);
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Signs in as the store owner on the app's sign-in screen; the home screen it opens. */
	protected HomeActivity signIn() {
		CLogActivity login = Robolectric.buildActivity(CLogActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText("store01");
		((EditText) login.findViewById(R.id.login_et_pass)).setText("123456");
		click(login, R.id.login_tv_btn);
		return next(HomeActivity.class);
	}

	/** Signs in and opens the home screen's money tab, the finance home; waits for its figures. */
	protected HomeActivity financeHome() {
		HomeActivity home = signIn();
		click(home, R.id.home_layout_money);
		waitFor(() -> text(home, R.id.money_tv_account).contains(","));
		return home;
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

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void click(View view) {
		// A radio button or check box toggles on a tap even where no listener is set.
		assertTrue("nothing handles the click", view.performClick() || view instanceof CompoundButton);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	protected static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected static View root(Activity screen) {
		return screen.getWindow().getDecorView();
	}

	protected static int rows(Activity screen, int listId) {
		return rows(root(screen), listId);
	}

	protected static int rows(View root, int listId) {
		ListView list = root.findViewById(listId);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static View row(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	protected static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the server has printed the code it sent ("Picture code for device …" or "SMS code for …"). */
	protected static String printedCode(String prefix) {
		Pattern pattern = Pattern.compile(Pattern.quote(prefix) + ": (\\w+)");
		String[] code = new String[1];
		waitFor(() -> {
			Matcher m = pattern.matcher(PRINTED);
			while (m.find())
				code[0] = m.group(1);
			return code[0] != null;
		});
		PRINTED.setLength(0);
		return code[0];
	}

	/** Asks the server directly, signed in as the owner: what another screen would read. */
	protected JSONObject server(String pathAndQuery) throws Exception {
		String token = new JSONObject(get("zcommon/login?uname=store01&passwd=123456")).getString("token");
		return new JSONObject(get(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token));
	}

	protected String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
