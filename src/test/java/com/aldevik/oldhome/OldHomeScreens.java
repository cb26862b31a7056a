package com.aldevik.oldhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.SplashActivity;
import com.aldevik.oldlists.OldScreens;
import com.aldevik.tool.SpHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The older home as the program reaches it: signed in on the app's own sign-in screen, the app
 * started again from its launcher opens MainActivity with the stored token.
 */
abstract class OldHomeScreens extends OldScreens {

	@Before
	public void freshPreferences() {
		// SpHelper keeps the first context's preferences for the whole process.
		SpHelper.spHelper = null;
	}

	/** Signs in on the sign-in screen, then starts the app again from its launcher. */
	MainActivity start(String user, String password) {
		CLogActivity login = Robolectric.buildActivity(CLogActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText(user);
		((EditText) login.findViewById(R.id.login_et_pass)).setText(password);
		click(login.findViewById(R.id.login_tv_btn));
		waitFor(() -> shadowOf(mApp).getNextStartedActivity() != null);
		SpHelper.getInstance(mApp).putBoolean("guideShow2", true);
		MainActivity main = restart(MainActivity.class);
		waitFor(() -> main.fragments.get(0).getView() != null);
		return main;
	}

	/** The launcher started again: the screen it goes on to. */
	<T extends android.app.Activity> T restart(Class<T> type) {
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(type);
	}

	/** The server's reply to a call without a token. */
	JSONObject ask(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
