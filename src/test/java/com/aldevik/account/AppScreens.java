package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.server.StubServer;
import com.aldevik.tool.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the account and home tests share: the stand-in server in-process (its printed picture and
 * SMS codes read as a user would read them), the phone's device id, signing in through the
 * sign-in screen, and driving screens whose server replies arrive on the main looper.
 */
public abstract class AppScreens {
	protected static final String DEVICE = "860000000000017";
	protected Application mApp;
	protected String mBase;
	private PrintStream mOut;
	private final ByteArrayOutputStream mPrinted = new ByteArrayOutputStream();

	@Before
	public void startServer() throws Exception {
		mOut = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				mOut.write(b);
				mPrinted.write(b);
			}
		}, true, "UTF-8"));
		mBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
		System.setProperty("aldevik.server", mBase);
		mApp = RuntimeEnvironment.getApplication();
		// The app keeps the server address (and the token) in process-wide managers.
		RequestManager.getInstance(mApp).clear();
		DataManager.getInstance(mApp).clear();
		SpHelper.spHelper = null;
		Field image = ImageManager.class.getDeclaredField("mManager");
		image.setAccessible(true);
		image.set(null, null);
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
	}

	@After
	public void stopServer() {
		StubServer.stop();
		System.setOut(mOut);
	}

	/** The n-th (from 1) code the server printed after prefix (e.g. "SMS code for 138…: "). */
	protected String printed(String prefix, int n) {
		Pattern pattern = Pattern.compile(Pattern.quote(prefix) + "(\\w+)");
		String[] code = new String[1];
		waitFor(() -> {
			Matcher m = pattern.matcher(new String(mPrinted.toByteArray(), StandardCharsets.UTF_8));
			for (int i = 0; i < n; i++)
				if (!m.find())
					return false;
			code[0] = m.group(1);
			return true;
		});
		return code[0];
	}

	/**
	 * The picture code that view shows, read as the user reads it: once the server's picture (100
	 * pixels wide) is shown, the last code the server printed for this phone.
	 */
	protected String pictureCode(ImageView view) {
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 100);
		String prefix = "Picture code for device " + DEVICE + ": ";
		String printed = new String(mPrinted.toByteArray(), StandardCharsets.UTF_8);
		return printed.substring(printed.lastIndexOf(prefix) + prefix.length()).trim().substring(0, 4);
	}

	/** Signs in through the sign-in screen and returns the home screen it opens. */
	protected HomeActivity signIn(String user, String password) {
		CLogActivity login = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		type(login, R.id.login_et_user, user);
		type(login, R.id.login_et_pass, password);
		click(login, R.id.login_tv_btn);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login, HomeActivity.class);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 10; i++)
			idle();
		return activity;
	}

	/** The screen from started last, checked to be of type, started. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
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

	/** Waits for the toast with text (the screens' answers to a server reply). */
	protected static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper, where the network replies arrive, until done (at most about 10 s). */
	protected static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			idle();
		assertTrue(done.getAsBoolean());
	}

	/** A call to the server as another client would make it (e.g. signing in on another phone). */
	protected String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
