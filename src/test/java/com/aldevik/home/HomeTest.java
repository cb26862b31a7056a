package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.account.AppScreens;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.WebActivity;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.VersionDialog;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Home jobs from the sign-in, through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppScreens {

	/** Whether the tab fragment holding the view id is the one shown in the home container. */
	private static boolean shown(HomeActivity home, int id) {
		View view = home.findViewById(id);
		while (((View) view.getParent()).getId() != R.id.home_layout_container)
			view = (View) view.getParent();
		return view.getVisibility() == View.VISIBLE;
	}

	private static int rows(View screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	@Test
	public void tabsSwitchAndBackTwiceLeaves() {
		HomeActivity home = signIn("store01", "123456");
		assertTrue(shown(home, R.id.recruit_tv_search));
		click(home, R.id.home_layout_money);
		assertTrue(shown(home, R.id.money_tv_account));
		assertFalse(shown(home, R.id.recruit_tv_search));
		assertTrue(home.findViewById(R.id.home_layout_money).isSelected());
		click(home, R.id.home_layout_me);
		assertTrue(shown(home, R.id.me_tv_exittv));
		assertFalse(shown(home, R.id.money_tv_account));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void dashboardShowsTheStoreAndANewCompanyAfterARefresh() throws Exception {
		HomeActivity home = signIn("store01", "123456");
		waitFor(() -> rows(home.getWindow().getDecorView(), R.id.recruit_lv_display) == 3);
		assertEquals("五一假期结算安排", text(home, R.id.recruit_tv_notice));
		assertEquals(View.VISIBLE, home.findViewById(R.id.recruit_iv_new_msg).getVisibility());
		assertEquals("1", text(home, R.id.recruit_tv_people_count));
		waitFor(() -> home.findViewById(R.id.recruit_layout_ad).getVisibility() == View.VISIBLE);
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.recruit_layout_ad_point)).getChildCount());

		String token = SharedPreferenceUtil.getSharedStringData(mApp, "sp_token");
		JSONObject added = new JSONObject(read("zzhaopin/addJob?token=" + token + "&companyname="
				+ URLEncoder.encode("新华纺织厂", "UTF-8") + "&jobid=31&title=" + URLEncoder.encode("招纺织工", "UTF-8")));
		assertEquals(1, added.getInt("state"));
		click(home, R.id.home_layout_me);
		click(home, R.id.home_layout_recruit);
		waitFor(() -> rows(home.getWindow().getDecorView(), R.id.recruit_lv_display) == 4);
	}

	@Test
	public void messagesAreSelectedAndDeleted() throws Exception {
		HomeActivity home = signIn("store01", "123456");
		click(home, R.id.recruit_iv_msg);
		MessageActivity messages = next(home, MessageActivity.class);
		ListView list = messages.findViewById(R.id.message_lv_display);
		waitFor(() -> rows(list, R.id.message_lv_display) == 3);
		click(messages, R.id.message_tv_delete);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.message_layout_delete).getVisibility());
		click(messages, R.id.message_btn_delete);
		toast("请勾选要删除的消息");
		list.getAdapter().getView(0, null, list).performClick();
		list.getAdapter().getView(2, null, list).performClick();
		click(messages, R.id.message_btn_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_btn_right).performClick();
		waitFor(() -> rows(list, R.id.message_lv_display) == 1);
		String token = SharedPreferenceUtil.getSharedStringData(mApp, "sp_token");
		assertEquals(1, new JSONObject(read("zmendian/message?token=" + token)).getJSONArray("items").length());
	}

	@Test
	public void noticeAndAdOpenTheirPages() {
		HomeActivity home = signIn("store01", "123456");
		waitFor(() -> text(home, R.id.recruit_tv_notice).equals("五一假期结算安排"));
		click(home, R.id.recruit_layout_notice);
		WebActivity notice = next(home, WebActivity.class);
		assertEquals("系统公告", text(notice, R.id.web_tv_title));
		assertEquals(mBase + "zcommon/gonggao?id=1", shadowOf((WebView) notice.findViewById(R.id.web_wv_display)).getLastLoadedUrl());

		ViewPager pager = home.findViewById(R.id.recruit_vp_ad);
		waitFor(() -> pager.getAdapter() != null);
		View page = (View) pager.getAdapter().instantiateItem(pager, 3000);
		page.performClick();
		WebActivity ad = next(home, WebActivity.class);
		assertEquals("门店加盟", text(ad, R.id.web_tv_title));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
		HomeActivity same = signIn("store01", "123456");
		waitFor(() -> rows(same.getWindow().getDecorView(), R.id.recruit_lv_display) == 3);
		for (int i = 0; i < 20; i++)
			idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);

		PackageInfo installed = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
		installed.versionName = "0.9";
		installed.signatures = new Signature[] { new Signature("0102") };
		start(HomeActivity.class, same.getIntent());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1. 修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_version_tv_content)).getText().toString());

		// The download goes to its literal address; the proxy setting brings it to this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", mBase.replaceAll(".*:(\\d+)/$", "$1"));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File apk = new File(Constants.DOWNLOAD_APK_PATH, "sampleapp_1_0.apk");
			PackageInfo archive = new PackageInfo();
			archive.signatures = installed.signatures;
			shadowOf(mApp.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
			dialog.findViewById(R.id.dialog_version_btn_update).performClick();
			waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
			Intent install = shadowOf(mApp).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("target/app.ap_")), Files.readAllBytes(apk.toPath())));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
