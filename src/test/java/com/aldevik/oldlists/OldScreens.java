package com.aldevik.oldlists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.SplashActivity;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.SpHelper;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older lists and finance screens as a user reaches them: the stand-in server in this process,
 * sign-in on the app's own screen, then the app started again with the stored token, which opens
 * the older home (MainActivity) and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OldScreens extends AppTest.Clocked {

	@Before
	public void phone() {
		// the phone's IMEI, which the app reads when it starts
		BaseApplication.getInstance().mImei = "860000000000001";
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/**
	 * The older screens' base address (ApiUrls) is read once, when that class is first used, and
	 * kept for the run: the server of every test listens where it points.
	 */
	@Override
	protected int port() throws Exception {
		if (System.getProperty("aldevik.server") == null) {
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("aldevik.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
			}
		}
		return new URL(ApiUrls.IPNEW).getPort();
	}

	/**
	 * Signs in as the store owner on the sign-in screen, then starts the app again from its
	 * launcher, which opens the older home with the stored token.
	 */
	protected MainActivity main() {
		return main("store01", "123456");
	}

	/** Signs in on the sign-in screen, then starts the app again from its launcher. */
	protected MainActivity main(String user, String password) {
		login(user, password);
		waitFor(() -> shadowOf(mApp).getNextStartedActivity() != null);
		SpHelper.getInstance(mApp).putBoolean("guideShow2", true);
		MainActivity main = restart(MainActivity.class);
		waitFor(() -> main.fragments.get(0).getView() != null);
		return main;
	}

	/** The launcher started again: the screen it goes on to. */
	protected <T extends Activity> T restart(Class<T> type) {
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(type);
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

	/** The view of the dialog shown last. */
	protected static View dialogView() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The view of the shown dialog that says message, once one does (a loading dialog may come after it). */
	protected static View alert(String message) {
		View[] found = new View[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				found[0] = dialog.getWindow().getDecorView();
				TextView content = found[0].findViewById(R.id.dialog_tv_alert_content);
				if (dialog.isShowing() && content != null && message.equals(content.getText().toString()))
					return true;
			}
			return false;
		});
		return found[0];
	}

	/** Asks the server directly with the app's token: what another screen would read. */
	protected JSONObject server(String pathAndQuery) throws Exception {
		String token = SpHelper.getInstance(mApp).getString("token");
		return get(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token);
	}
}
