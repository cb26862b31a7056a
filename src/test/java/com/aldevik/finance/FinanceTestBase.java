package com.aldevik.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The finance jobs run as a user runs them: the stand-in server in this process, sign-in through
 * the app's own screen, then the screens the app opens. The server prints each picture and SMS
 * code it sends; the tests read them there, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FinanceTestBase extends AppTest.Clocked {

	@Before
	public void phone() {
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** Signs in as the store owner on the app's sign-in screen; the home screen it opens. */
	protected HomeActivity signIn() {
		login("store01", "123456");
		return next(HomeActivity.class);
	}

	/** Signs in and opens the home screen's money tab, the finance home; waits for its figures. */
	protected HomeActivity financeHome() {
		HomeActivity home = signIn();
		click(home, R.id.home_layout_money);
		waitFor(() -> text(home, R.id.money_tv_account).contains(","));
		return home;
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected static int rows(Activity screen, int listId) {
		return rows(root(screen), listId);
	}

	protected static View row(Activity screen, int listId, int position) {
		return row(root(screen), listId, position);
	}

	protected static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Asks the server directly, signed in as the owner: what another screen would read. */
	protected JSONObject server(String pathAndQuery) throws Exception {
		String token = get("zcommon/login?uname=store01&passwd=123456").getString("token");
		return get(pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token);
	}
}
