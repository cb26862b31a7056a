package com.aldevik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.CitysActivity;
import com.aldevik.activity.GuideActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MePsdManagerActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.RegistActivity;
import com.aldevik.activity.RegistValidationActivity;
import com.aldevik.activity.RetrievePassWordActivity;
import com.aldevik.activity.ServiceNoticeActivity;
import com.aldevik.activity.SplashActivity;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Account jobs through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppScreens {

	/** Taps the row of a city list whose text is name. */
	private static void pick(CitysActivity screen, int list, String name) {
		ListView view = screen.findViewById(list);
		waitFor(() -> view.getAdapter() != null);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			if (name.equals(((TextView) row.findViewById(R.id.city_tv)).getText().toString())) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void signInRefusesEmptyFieldsAndWrongPasswordsAndRemembers() {
		SplashActivity splash = start(SplashActivity.class, new Intent(mApp, SplashActivity.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GuideActivity guide = next(splash, GuideActivity.class);
		click(guide, R.id.btn_quick_guide_jump);
		CLogActivity login = next(guide, CLogActivity.class);
		click(login, R.id.login_tv_btn);
		toast("用户名不能为空");
		type(login, R.id.login_et_user, "store01");
		click(login, R.id.login_tv_btn);
		toast("密码不能为空");
		type(login, R.id.login_et_pass, "wrong");
		click(login, R.id.login_tv_btn);
		toast("输入密码错误1次，还剩4次机会");
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.login_box_pass);
		type(login, R.id.login_et_pass, "123456");
		click(login, R.id.login_tv_btn);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(0, next(login, HomeActivity.class).getIntent().getIntExtra("action", -1));
		assertTrue(login.isFinishing());

		CLogActivity again = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		assertEquals("store01", text(again, R.id.login_et_user));
		assertEquals("123456", text(again, R.id.login_et_pass));
	}

	/** The keyboard's action on the password is Done, and it signs in as 登录 does. */
	@Test
	public void aPhoneThatRefusesItsDeviceIdStillSignsIn() {
		shadowOf(mApp.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		signIn("store01", "123456");
	}

	@Test
	public void keyboardDoneOnThePasswordSignsIn() {
		CLogActivity login = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		type(login, R.id.login_et_user, "store01");
		type(login, R.id.login_et_pass, "123456");
		EditText password = login.findViewById(R.id.login_et_pass);
		EditorInfo keyboard = new EditorInfo();
		password.onCreateInputConnection(keyboard);
		password.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
		next(login, HomeActivity.class);
	}

	@Test
	public void registerWithPictureAndSmsCodesThenSignIn() throws Exception {
		CLogActivity login = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		click(login, R.id.login_tv_register);
		RegistValidationActivity validation = next(login, RegistValidationActivity.class);
		pictureCode(validation.findViewById(R.id.validation_get_yzm_iv));
		type(validation, R.id.validation_phone_num, "13812345678");
		click(validation, R.id.validation_btn_get_yzm);
		String picture = pictureCode(ShadowDialog.getLatestDialog().findViewById(R.id.code_iv_getpic));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code_et_pic)).setText(picture);
		ShadowDialog.getLatestDialog().findViewById(R.id.code_btn_customdialog_btnok_pay).performClick();
		String sms = printed("SMS code for 13812345678: ", 1);

		type(validation, R.id.validation_et_yzm, sms.equals("000000") ? "111111" : "000000");
		click(validation, R.id.validation_btn_next);
		toast("验证码错误");
		assertNull(shadowOf(validation).getNextStartedActivity());
		type(validation, R.id.validation_et_yzm, sms);
		click(validation, R.id.validation_btn_next);
		waitFor(() -> shadowOf(validation).peekNextStartedActivity() != null);
		RegistActivity regist = next(validation, RegistActivity.class);
		assertEquals("13812345678", text(regist, R.id.regist_et_eredphone));

		click(regist, R.id.register_tv_service);
		ServiceNoticeActivity terms = next(regist, ServiceNoticeActivity.class);
		assertEquals("服务条款", text(terms, R.id.title_Content));

		type(regist, R.id.registered_et_name, "newstore");
		type(regist, R.id.registered_et_psd, "abc123");
		type(regist, R.id.registered_et_wdname, "新开门店");
		type(regist, R.id.registered_et_supporter, "张三");
		click(regist, R.id.register_citylayout);
		Intent toCity = shadowOf(regist).peekNextStartedActivity();
		CitysActivity city = next(regist, CitysActivity.class);
		pick(city, R.id.city_first_ListView, "广东");
		pick(city, R.id.city_second_ListView, "深圳市");
		pick(city, R.id.city_three_ListView, "南山区");
		assertTrue(city.isFinishing());
		shadowOf(regist).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("广东-深圳市-南山区", text(regist, R.id.register_tv_city));
		click(regist, R.id.register_box_noticecb);
		click(regist, R.id.register_btn_next);
		toast("注册成功");
		assertTrue(regist.isFinishing());

		signIn("newstore", "abc123");
		assertEquals("新开门店", DataManager.getInstance(mApp).getName());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		RetrievePassWordActivity retrieve = retrieve();
		assertEquals("我们已经为您的手机138****0000发送验证码", text(retrieve, R.id.findpsd_tv_tishi));

		// Resending waits for the countdown; the new code replaces the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(retrieve, R.id.findpsd_btn_get_code);
		String sms = printed("SMS code for 13800000000: ", 2);
		type(retrieve, R.id.findpsd_et_code, sms);
		type(retrieve, R.id.findpsd_et_psd, "newpass");
		type(retrieve, R.id.findpsd_et_surepsd, "newpass");
		click(retrieve, R.id.findpsd_reset_psd);
		toast("密码已重置，请重新登录");

		CLogActivity again = start(CLogActivity.class, new Intent(mApp, CLogActivity.class));
		type(again, R.id.login_et_user, "store01");
		type(again, R.id.login_et_pass, "123456");
		click(again, R.id.login_tv_btn);
		toast("输入密码错误1次，还剩4次机会");
		signIn("store01", "newpass");
	}

	@Test
	public void passwordIsChangedWithTheOldOne() {
		signIn("store01", "123456");
		MePsdManagerActivity screen = start(MePsdManagerActivity.class, new Intent(mApp, MePsdManagerActivity.class));
		type(screen, R.id.setting_oldpsd, "000000");
		type(screen, R.id.update_newpsd, "654321a");
		type(screen, R.id.resetting_newpsd, "654321a");
		click(screen, R.id.setting_sure);
		toast("原密码错误");
		type(screen, R.id.setting_oldpsd, "123456");
		click(screen, R.id.setting_sure);
		toast("修改成功");
		signIn("store01", "654321a");
	}

	@Test
	public void signOutLeavesForTheSignInScreen() {
		HomeActivity home = signIn("store01", "123456");
		click(home, R.id.home_layout_me);
		click(home, R.id.me_tv_exittv);
		assertEquals(CLogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", SharedPreferenceUtil.getSharedStringData(mApp, "sp_token"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void aTokenEndedElsewhereSendsBackToSignIn() throws Exception {
		signIn("store01", "123456");
		read("zmendian/logout?token=" + SharedPreferenceUtil.getSharedStringData(mApp, "sp_token"));
		MessageActivity messages = start(MessageActivity.class, new Intent(mApp, MessageActivity.class));
		waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
		Intent relogin = shadowOf(messages).getNextStartedActivity();
		assertTrue(relogin.getBooleanExtra("relogin", false));
		CLogActivity login = start(CLogActivity.class, relogin);
		toast("该账号已在其他设备登录,请重新登录");

		type(login, R.id.login_et_user, "store01");
		type(login, R.id.login_et_pass, "123456");
		click(login, R.id.login_tv_btn);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MessageActivity again = start(MessageActivity.class, new Intent(mApp, MessageActivity.class));
		waitFor(() -> ((ListView) again.findViewById(R.id.message_lv_display)).getAdapter() != null);
		assertEquals(3, ((ListView) again.findViewById(R.id.message_lv_display)).getAdapter().getCount());
	}
}
