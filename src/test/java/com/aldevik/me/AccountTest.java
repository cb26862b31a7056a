package com.aldevik.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldevik.R;
import com.aldevik.activity.AccountSuccessActivity;
import com.aldevik.activity.AddAccountActivity;
import com.aldevik.activity.MeSubAccountManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sub-account job: the list, adding one (it can then sign in), the success page's share
 * link, and editing it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MeScreens {

	private int login(String name, String password) throws Exception {
		return get("zcommon/login?uname=" + name + "&passwd=" + password).getInt("state");
	}

	@Test
	public void addShareAndEditASubAccount() throws Exception {
		MeSubAccountManagerActivity list = start(MeSubAccountManagerActivity.class, new Intent(mApp, MeSubAccountManagerActivity.class));
		row(list, R.id.sub_accout_manager_lv, R.id.listitem_sub_account_tv_name, "李娜");
		click(list, R.id.sub_accout_manager_tv_right);
		AddAccountActivity add = next(list, AddAccountActivity.class);
		type(add, R.id.add_account_et_name, "张伟");
		type(add, R.id.add_account_et_moible, "13912345678");
		type(add, R.id.add_account_et_username, "store01_zhang");
		type(add, R.id.add_account_et_psd, "abc123");
		click(add, R.id.add_account_radio_my_man);
		click(add, R.id.add_account_tv_sure);
		AccountSuccessActivity done = next(add, AccountSuccessActivity.class);
		assertEquals("安置    结算", text(done, R.id.success_iv_quanqian));
		assertEquals(1, login("store01_zhang", "abc123"));

		click(done, R.id.money_ll_go_friend);
		press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_layout_qq));
		Intent chooser = shadowOf(done).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		String link = text.substring(text.indexOf(mBase));
		assertTrue(link, link.startsWith(mBase + "zcommon/share?"));
		try (InputStream in = new URL(link).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("用户名：store01_zhang") && page.contains("密码：abc123"));
		}

		MeSubAccountManagerActivity again = start(MeSubAccountManagerActivity.class, new Intent(mApp, MeSubAccountManagerActivity.class));
		click(row(again, R.id.sub_accout_manager_lv, R.id.listitem_sub_account_tv_name, "张伟"), R.id.listitem_sub_account_btn_updata);
		AddAccountActivity edit = next(again, AddAccountActivity.class);
		assertEquals("store01_zhang", text(edit, R.id.add_account_et_username));
		type(edit, R.id.add_account_et_name, "张伟伟");
		type(edit, R.id.add_account_et_psd, "xyz789");
		// a refused edit closes the loading dialog and stays on the form
		type(edit, R.id.add_account_et_username, "store01");
		click(edit, R.id.add_account_tv_sure);
		waitFor(() -> toasted("用户名已存在"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(edit, R.id.add_account_et_username, "store01_zhang");
		click(edit, R.id.add_account_tv_sure);
		AccountSuccessActivity edited = next(edit, AccountSuccessActivity.class);
		assertEquals("修改子账号", text(edited, R.id.success_tv_title));
		assertEquals(1, login("store01_zhang", "xyz789"));
		assertEquals(-2, login("store01_zhang", "abc123"));
		assertEquals("张伟伟", call("zmendian/childUsers").getJSONArray("items").getJSONObject(1).getString("truename"));
	}

	@Test
	public void aSubAccountCannotAddAccountsAndNamesAreUnique() throws Exception {
		assertEquals(-2, call("zmendian/addchilduser", "username", "store01_li", "passwd", "1", "truename", "x", "mobile", "13911112222")
				.getInt("state"));
		mToken = get("zcommon/login?uname=store01_li&passwd=654321").getString("token");
		assertEquals(-3, call("zmendian/addchilduser", "username", "other", "passwd", "1", "truename", "x", "mobile", "13911112222")
				.getInt("state"));
	}
}
