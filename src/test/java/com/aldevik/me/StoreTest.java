package com.aldevik.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;

import com.aldevik.R;
import com.aldevik.activity.CitysActivity;
import com.aldevik.activity.MeAuthenticationActivity;
import com.aldevik.activity.MeBaseActivity;
import com.aldevik.activity.MeUpdataMobileActivity;
import com.aldevik.activity.RegistValidationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Jobs on the store's own data: base info with the head photo, the bound phone, and the
 * qualification documents (a picture from the album each).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends MeScreens {
	private static final String DEVICE = "860000000000001";

	private JSONObject info() throws Exception {
		return call("zmendian/mendianInfo").getJSONObject("items");
	}

	/** Picks a picture in the album that screen opened (request 1001). */
	private void pickPicture(Activity screen) throws Exception {
		press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album));
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(mApp.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/ad.png"))));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		idle();
	}

	@Test
	public void editBaseInfoAndHeadPhoto() throws Exception {
		MeBaseActivity base = start(MeBaseActivity.class, new Intent(mApp, MeBaseActivity.class));
		waitFor(() -> "13800000000".equals(text(base, R.id.base_info_tv_phone_Num)));
		assertEquals("王建国", text(base, R.id.base_info_et_charge_name));
		assertEquals("北京-北京市-朝阳区", text(base, R.id.base_info_tv_net_City));

		type(base, R.id.base_info_et_charge_name, "王小明");
		click(base, R.id.base_info_radio_sex_male);
		click(base, R.id.base_info_net_City);
		Intent city = shadowOf(base).getNextStartedActivity();
		assertEquals(CitysActivity.class.getName(), city.getComponent().getClassName());
		shadowOf(base).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("name", "广东-深圳市-南山区").putExtra("area_code", "440305"));
		type(base, R.id.base_info_et_address_name, "科技园1号");
		click(base, R.id.base_info_tv_update_sure);
		waitFor(() -> toasted("保存成功"));
		assertEquals("王小明", info().getString("truename"));
		assertEquals("男", info().getString("sex"));
		assertEquals("深圳市", info().getString("secondname"));

		MeBaseActivity again = start(MeBaseActivity.class, new Intent(mApp, MeBaseActivity.class));
		waitFor(() -> "广东-深圳市-南山区".equals(text(again, R.id.base_info_tv_net_City)));
		assertEquals("科技园1号", text(again, R.id.base_info_et_address_name));
		assertTrue(((RadioButton) again.findViewById(R.id.base_info_radio_sex_male)).isChecked());

		click(again, R.id.baseinfo_head_iv);
		pickPicture(again);
		waitFor(() -> toasted("头像已更新"));
		assertTrue(info().getString("face").startsWith(mBase + "upload/face/"));
	}

	@Test
	public void changeTheBoundPhone() throws Exception {
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		MeBaseActivity base = start(MeBaseActivity.class, new Intent(mApp, MeBaseActivity.class));
		waitFor(() -> "13800000000".equals(text(base, R.id.base_info_tv_phone_Num)));

		int out = printed();
		click(base, R.id.base_info_phone_Layout);
		RegistValidationActivity verify = next(base, RegistValidationActivity.class);
		type(verify, R.id.validation_yzm_picture, code("Picture code for device", DEVICE, out));
		out = printed();
		click(verify, R.id.validation_btn_get_yzm);
		type(verify, R.id.validation_et_yzm, code("SMS code for", "13800000000", out));
		out = printed();
		click(verify, R.id.validation_btn_next);

		MeUpdataMobileActivity change = next(verify, MeUpdataMobileActivity.class);
		type(change, R.id.validation_phone_num, "13855556666");
		type(change, R.id.validation_yzm_picture, code("Picture code for device", DEVICE, out));
		out = printed();
		click(change, R.id.validation_btn_get_yzm);
		String sms = code("SMS code for", "13855556666", out);
		type(change, R.id.validation_et_yzm, sms.equals("000000") ? "111111" : "000000");
		click(change, R.id.validation_btn_next);
		waitFor(() -> toasted("验证码错误"));
		assertFalse(change.isFinishing());
		type(change, R.id.validation_et_yzm, sms);
		click(change, R.id.validation_btn_next);
		back(verify, change);
		back(base, verify);
		assertEquals("13855556666", text(base, R.id.base_info_tv_phone_Num));
		assertEquals("13855556666", info().getString("mobile"));
	}

	@Test
	public void aNewPhoneNeedsTheOldOneVerifiedFirst() throws Exception {
		assertEquals(-3, call("zmendian/modifyMobileVerify", "mobile", "13855556666", "code", "123456").getInt("state"));
		assertEquals(-1, call("zmendian/oldMobileVerify", "mobile", "13855556666", "code", "123456").getInt("state"));
	}

	@Test
	public void uploadTheFourDocumentsForReview() throws Exception {
		MeAuthenticationActivity screen = start(MeAuthenticationActivity.class, new Intent(mApp, MeAuthenticationActivity.class));
		waitFor(() -> "未认证".equals(text(screen, R.id.card_renzheng)));
		String[] kinds = { "idcard", "license", "xuke", "promise" };
		int[] pictures = { R.id.shenfen_Image, R.id.zizhi_Image, R.id.yukezheng_Image, R.id.zpinfoshu_Image };
		for (int i = 0; i < kinds.length; i++) {
			String kind = kinds[i];
			click(screen, pictures[i]);
			pickPicture(screen);
			waitFor(() -> {
				try {
					return call("zmendian/aptitudeList").getJSONObject("items").getJSONObject(kind).getInt("passed") == 0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}
		MeAuthenticationActivity again = start(MeAuthenticationActivity.class, new Intent(mApp, MeAuthenticationActivity.class));
		waitFor(() -> "待审".equals(text(again, R.id.card_renzheng)));
		assertEquals("待审", text(again, R.id.zizhi_renzheng));
		assertEquals("待审", text(again, R.id.xukezheng_renzheng));
		assertEquals("待审", text(again, R.id.certificate_zpinfotv));
	}
}
