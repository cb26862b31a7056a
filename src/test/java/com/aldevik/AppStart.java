package com.aldevik;

import android.app.Activity;

import com.aldevik.activity.GuideActivity;
import com.aldevik.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the server replacement and the app from its launcher under
 * Robolectric, and prints each screen it reaches with its visible texts. After the guide's button
 * it runs the steps of -Dsteps, e.g. "type:login_et_user=store01;type:login_et_pass=123456;click:login_tv_btn".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		int port = StubServer.start(Integer.getInteger("port", 8080));
		System.setProperty("aldevik.server", "http://127.0.0.1:" + port + "/");
		Activity screen = Screens.launch();
		print(screen);
		if (screen instanceof GuideActivity) {
			Screens.click(screen, "btn_quick_guide_jump");
			screen = Screens.next(screen);
			print(screen);
		}
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.startsWith("type:")) {
				String[] kv = step.substring(5).split("=", 2);
				Screens.type(screen, kv[0], kv[1]);
			} else if (step.startsWith("click:")) {
				// A toast of an earlier step does not count: only one this click brings.
				int toasts = ShadowToast.shownToastCount();
				Screens.click(screen, step.substring(6));
				Activity before = screen;
				Screens.waitFor(() -> before.isFinishing() || ShadowToast.shownToastCount() > toasts);
				screen = Screens.next(screen);
				print(screen);
			}
		}
		StubServer.stop();
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.print(Screens.texts(screen));
		if (Screens.lastToast() != null) {
			System.out.println("(toast) " + Screens.lastToast());
		}
	}
}
