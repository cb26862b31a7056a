package com.aldevik.account;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.ForgetPsdActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.RetrievePassWordActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the account and home tests share: the stand-in server in-process (its printed picture and
 * SMS codes read as a user would read them), the phone's device id, signing in through the
 * sign-in screen, and driving screens whose server replies arrive on the main looper.
 */
public abstract class AppScreens extends AppTest.Idling {
	protected static final String DEVICE = "860000000000017";

	@Before
	public void phone() {
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
	}

	/** The n-th (from 1) code the server printed after prefix (e.g. "SMS code for 138…: "). */
	protected String printed(String prefix, int n) {
		Pattern pattern = Pattern.compile(Pattern.quote(prefix) + "(\\w+)");
		String[] code = new String[1];
		waitFor(() -> {
			Matcher m = pattern.matcher(output());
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
		String printed = output();
		return printed.substring(printed.lastIndexOf(prefix) + prefix.length()).trim().substring(0, 4);
	}

	/** Signs in through the sign-in screen and returns the home screen it opens. */
	protected HomeActivity signIn(String user, String password) {
		CLogActivity login = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		type(login, R.id.login_et_user, user);
		type(login, R.id.login_et_pass, password);
		click(login, R.id.login_tv_btn);
		return next(login, HomeActivity.class);
	}

	/** Store01's forgotten password up to the screen that takes the SMS code, once the server sent it. */
	protected RetrievePassWordActivity retrieve() {
		CLogActivity login = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		click(login, R.id.login_tv_forgetpsd);
		ForgetPsdActivity forget = next(login, ForgetPsdActivity.class);
		assertNull(forget.findViewById(R.id.tv_frozen_detail_state)); // its own form only
		type(forget, R.id.forget_et_username, "store01");
		type(forget, R.id.forget_et_code, pictureCode(forget.findViewById(R.id.forget_iv_code)));
		click(forget, R.id.forget__btn_next);
		printed("SMS code for 13800000000: ", 1);
		return next(forget, RetrievePassWordActivity.class);
	}

	/** Waits for the toast with text (the screens' answers to a server reply). */
	protected static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
