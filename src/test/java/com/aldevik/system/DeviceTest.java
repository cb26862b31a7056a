package com.aldevik.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;

import com.aldevik.R;
import com.aldevik.activity.AboutActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.SplashActivity;
import com.aldevik.fragment.JobListFragment;
import com.aldevik.fragment.SignupTabFragment;
import com.aldevik.oldlists.OldScreens;
import com.aldevik.service.UpdateService;
import com.aldevik.view.CustomDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What runs without a screen of its own, started as the host starts it: the location fix the
 * application asks for when it starts, the update service the older "about" page starts, the
 * launcher shortcut of the first start.
 */
public class DeviceTest extends OldScreens {

	@After
	public void clearSettings() {
		System.clearProperty("aldevik.location");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void theLocatedCityHeadsTheOlderRecruitListsCityMenu() {
		// the position the location stand-in answers; the server names the city it lies in
		System.setProperty("aldevik.location", "22.5412,114.0662,Shenzhen");
		JobListFragment jobs = (JobListFragment) ((SignupTabFragment) tab(main(), 1)).fragments.get(0);
		waitFor(() -> jobs.getView() != null && rows(jobs.getView(), R.id.pullfreshlistview) == 3);
		View view = jobs.getView();
		click(view.findViewById(R.id.linear_label_job));
		waitFor(() -> jobs.mFragmentMenuArea != null && jobs.mFragmentMenuArea.getView() != null);
		assertEquals(View.GONE, jobs.mFragmentMenuArea.getView().findViewById(R.id.dialog_text).getVisibility());
		View located = row(jobs.mFragmentMenuArea.getView(), R.id.list_view, 0);
		assertEquals("深圳市", text(located, R.id.title));
		assertEquals("定位城市", text(located, R.id.catalog));
	}

	@Test
	public void aNewerVersionFileStartsTheDownloadFromTheServer() throws Exception {
		MainActivity main = main();
		PackageInfo installed = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
		installed.versionName = "0.9";
		installed.signatures = new Signature[] { new Signature("0102") };
		// The version file and the APK have literal addresses; the proxy setting brings them here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", mBase.replaceAll(".*:(\\d+)/$", "$1"));
		click(tab(main, 4).getView().findViewById(R.id.ll_mine_about));
		click(next(AboutActivity.class).findViewById(R.id.linear_checkversion));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		click(((CustomDialog) ShadowDialog.getLatestDialog()).dialogView.mBtnRightOk);

		Intent start = shadowOf(mApp).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "chinalao/file/sampleapp_1_0.apk");
		PackageInfo archive = new PackageInfo();
		archive.packageName = mApp.getPackageName();
		archive.signatures = installed.signatures;
		shadowOf(mApp.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
		Intent install = shadowOf(mApp).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("target/app.ap_")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void theFirstStartAsksTheLauncherForAShortcutOnce() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Robolectric.buildActivity(SplashActivity.class).setup();
		List<Intent> asked = shadowOf(mApp).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
		assertEquals(1, asked.size());
		Intent shortcut = asked.get(0);
		assertEquals(mApp.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
	}
}
