package com.aldevik.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MeAboutActivity;
import com.aldevik.activity.MeAuthenticationActivity;
import com.aldevik.activity.MeBaseActivity;
import com.aldevik.activity.MeFeedBackActivity;
import com.aldevik.activity.MeNotifySetActivity;
import com.aldevik.activity.MePsdManagerActivity;
import com.aldevik.activity.MeSubAccountManagerActivity;
import com.aldevik.activity.MyChannelActivity;
import com.aldevik.activity.ServiceNoticeActivity;
import com.aldevik.activity.WebViewActivity;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "me" tab of the home screen: the profile from the server, each row's page, the about pages,
 * the notification switch sent on leaving, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends MeScreens {

	private static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void meTabShowsTheProfileAndOpensEachPage() throws Exception {
		HomeActivity home = start(HomeActivity.class, new Intent(mApp, HomeActivity.class));
		shadowOf(home).clearNextStartedActivities();
		click(home, R.id.home_layout_me);
		waitFor(() -> text(home, R.id.me_tv_user_name).endsWith("好"));
		assertTrue(text(home, R.id.me_tv_user_name).startsWith("王建国 "));
		assertEquals("朝阳人力服务店", text(home, R.id.me_tv_user_msg));
		int[] rows = { R.id.me_rl_info, R.id.me_ll_son_manager, R.id.me_ll_updata_psd, R.id.me_ll_authentication, R.id.me_ll_feedback,
				R.id.me_ll_channel, R.id.me_ll_we };
		Class<?>[] pages = { MeBaseActivity.class, MeSubAccountManagerActivity.class, MePsdManagerActivity.class,
				MeAuthenticationActivity.class, MeFeedBackActivity.class, MyChannelActivity.class, MeAboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(pages[i].getName(), opened(home));
		}

		MeAboutActivity about = start(MeAboutActivity.class, new Intent(mApp, MeAboutActivity.class));
		click(about, R.id.aboutsystemLinkLL);
		assertEquals(mBase + "zcommon/site", shadowOf(about).getNextStartedActivity().getDataString());
		// 系统介绍, 版本说明, 官方账号: literal addresses, which the proxy setting brings to this server
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", new URL(mBase).getPort()));
		for (int row : new int[] { R.id.aboutsystemIntroLL, R.id.banbenshowLL, R.id.aboutAccountLL }) {
			click(about, row);
			Intent page = shadowOf(about).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			try (InputStream in = new URL(page.getStringExtra("url")).openConnection(proxy).getInputStream()) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(html.contains("<h3>" + page.getStringExtra("title") + "</h3><p>") && !html.contains("<p>null"));
			}
		}
		click(about, R.id.aboutservicesLL);
		assertEquals(ServiceNoticeActivity.class.getName(), opened(about));
		click(about, R.id.aboutCustomerServiceLL);
		press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
		assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
		click(about, R.id.aboutNotifSetLL);
		MeNotifySetActivity notify = next(about, MeNotifySetActivity.class);
		// The switch shows the server's setting, so opening and leaving keeps it on.
		notify.onBackPressed();
		waitFor(() -> toasted("已开启新申请提醒"));

		click(home, R.id.me_tv_exittv);
		assertEquals(CLogActivity.class.getName(), opened(home));
		assertTrue(home.isFinishing());
		assertEquals("", SharedPreferenceUtil.getSharedStringData(mApp, "sp_token"));
	}
}
