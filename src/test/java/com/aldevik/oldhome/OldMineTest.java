package com.aldevik.oldhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.aldevik.R;
import com.aldevik.activity.AboutActivity;
import com.aldevik.activity.AccountManageActivity;
import com.aldevik.activity.BaseInfoActivity;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.FeedBackActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.ModifyPhoneActivity;
import com.aldevik.activity.NotifySetActivity;
import com.aldevik.activity.OfficeAccountActivity;
import com.aldevik.activity.PhoneVerificationActivity;
import com.aldevik.oldlists.OldScreens;
import com.aldevik.tool.SpHelper;
import com.aldevik.view.DeleteEditTextM;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The older "mine" tab and the pages it opens. */
public class OldMineTest extends OldScreens {

	private static void check(View tab) {
		((CompoundButton) tab).setChecked(true);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The mine tab of the older home, signed in as the store owner. */
	private View mine() {
		MainActivity main = main("store01", "123456");
		View mine = tab(main, 4).getView();
		waitFor(() -> text(mine, R.id.user_head_name).equals("王建国"));
		return mine;
	}

	@Test
	public void storeInfoAndQualificationDocuments() throws Exception {
		View mine = mine();
		assertEquals(View.GONE, mine.findViewById(R.id.mine_util_flag).getVisibility());
		click(mine.findViewById(R.id.ll_mine_base_info));
		BaseInfoActivity info = next(BaseInfoActivity.class);
		View store = info.fragments.get(0).getView();
		waitFor(() -> text(store, R.id.net_name).equals("朝阳人力"));
		assertEquals("北京-北京市-朝阳区", text(store, R.id.net_city));
		((EditText) store.findViewById(R.id.net_fzhname)).setText("王经理");
		click(store.findViewById(R.id.tv_updatesure));
		waitFor(() -> "保存成功".equals(toast()));
		assertEquals("王经理", server("zmendian/mendianInfo").getJSONObject("items").getString("truename"));

		check(info.findViewById(R.id.rb2));
		waitFor(() -> info.fragments.get(1).getView() != null);
		View documents = info.fragments.get(1).getView();
		waitFor(() -> text(documents, R.id.qp_tv_card).equals("未认证"));
		assertEquals("未认证", text(documents, R.id.qp_tv_zpinfo_xunuo));
	}

	/** The old phone verified by its SMS code, then the new one (its screen showed nothing on a phone). */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void storePhoneChangedWithTheCodesOfBothPhones() throws Exception {
		click(mine().findViewById(R.id.ll_mine_base_info));
		BaseInfoActivity info = next(BaseInfoActivity.class);
		View store = info.fragments.get(0).getView();
		waitFor(() -> text(store, R.id.net_phone).equals("13800000000"));
		click(store.findViewById(R.id.rv_netphone));
		ModifyPhoneActivity old = next(ModifyPhoneActivity.class);
		assertEquals("13800000000", text(root(old), R.id.et_userphone));
		((EditText) old.findViewById(R.id.et_yzm_picture)).setText(printedCode("Picture code for device 860000000000001"));
		click(old.findViewById(R.id.btn_get_yzm));
		((EditText) old.findViewById(R.id.et_user_yzm)).setText(printedCode("SMS code for 13800000000"));
		click(old.findViewById(R.id.next_btn));
		PhoneVerificationActivity phone = next(PhoneVerificationActivity.class);
		for (int id : new int[] { R.id.et_phone, R.id.et_yzm_picture, R.id.et_yzm, R.id.btn_getyzm, R.id.top_but }) {
			View view = phone.findViewById(id);
			assertTrue(mApp.getResources().getResourceEntryName(id), view.isShown() && view.getHeight() > 0);
		}
		((EditText) phone.findViewById(R.id.et_phone)).setText("13811112222");
		((EditText) phone.findViewById(R.id.et_yzm_picture)).setText(printedCode("Picture code for device 860000000000001"));
		click(phone.findViewById(R.id.btn_getyzm));
		((EditText) phone.findViewById(R.id.et_yzm)).setText(printedCode("SMS code for 13811112222"));
		click(phone.findViewById(R.id.top_but));
		waitFor(phone::isFinishing);
		shadowOf(old).receiveResult(phone.getIntent(), shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		assertTrue(old.isFinishing());
		shadowOf(info).receiveResult(old.getIntent(), shadowOf(old).getResultCode(), shadowOf(old).getResultIntent());
		assertEquals("13811112222", text(store, R.id.net_phone));
		assertEquals("13811112222", server("zmendian/mendianInfo").getJSONObject("items").getString("mobile"));
	}

	@Test
	public void subAccountPasswordChangedByDialog() throws Exception {
		click(mine().findViewById(R.id.ll_mine_account_manageid));
		AccountManageActivity manage = next(AccountManageActivity.class);
		View accounts = manage.fragments.get(0).getView();
		waitFor(() -> rows(accounts, R.id.lv_item_select_id) == 1);
		View row = row(accounts, R.id.lv_item_select_id, 0);
		assertEquals("李娜", text(row, R.id.tv_content1));
		click(row.findViewById(R.id.tv_edit));
		View dialog = dialogView();
		((DeleteEditTextM) dialog.findViewById(R.id.dialog_password_et2)).mETDelete.setText("888888");
		click(dialog.findViewById(R.id.dialog_password_text));
		waitFor(() -> "修改成功".equals(toast()));
		assertEquals(1, server("zcommon/login?uname=store01_li&passwd=888888").getInt("state"));
	}

	@Test
	public void changedPasswordSignsOutOfTheOlderScreens() throws Exception {
		click(mine().findViewById(R.id.ll_mine_account_manageid));
		AccountManageActivity manage = next(AccountManageActivity.class);
		check(manage.findViewById(R.id.rb_footer_mapnavigation));
		View form = manage.fragments.get(1).getView();
		((EditText) form.findViewById(R.id.etoldpsd)).setText("123456");
		((EditText) form.findViewById(R.id.etnewpsd)).setText("abcdef");
		((EditText) form.findViewById(R.id.etresetpsd)).setText("abcdef");
		click(form.findViewById(R.id.sureBtn));
		next(CLogActivity.class);
		assertEquals(1, get("zcommon/login?uname=store01&passwd=abcdef").getInt("state"));
		// The cleared token is the one the sign-in stored: starting again asks to sign in.
		restart(CLogActivity.class);
	}

	@Test
	public void feedbackSentAndListedInItsTwoLists() {
		click(mine().findViewById(R.id.ll_mine_feedback));
		FeedBackActivity feedback = next(FeedBackActivity.class);
		View lists = root(feedback);
		assertNull(lists.findViewById(R.id.feedback_new_listview)); // not the current screen's list
		waitFor(() -> rows(lists, R.id.register_m_lv) == 2);
		((EditText) feedback.findViewById(R.id.et_suggest)).setText("希望增加批量导入");
		click(feedback.findViewById(R.id.btn_submit));
		waitFor(() -> rows(lists, R.id.register_m_lv) == 3);
		assertEquals("希望增加批量导入", text(row(lists, R.id.register_m_lv, 0), R.id.feed_back_question));
		check(feedback.findViewById(R.id.rb_evaluated));
		waitFor(() -> lists.findViewById(R.id.lv_take) != null && rows(lists, R.id.lv_take) == 1);
		assertEquals("已采纳", text(row(lists, R.id.lv_take, 0), R.id.feed_back_state));
	}

	/** 提交 is enabled while the field has text, and disabled again once it is cleared. */
	@Test
	public void feedbackSubmitFollowsTheField() {
		click(mine().findViewById(R.id.ll_mine_feedback));
		FeedBackActivity feedback = next(FeedBackActivity.class);
		EditText suggestion = feedback.findViewById(R.id.et_suggest);
		View submit = feedback.findViewById(R.id.btn_submit);
		suggestion.setText("希望增加批量导入");
		assertTrue(submit.isEnabled() && submit.isClickable());
		suggestion.setText("");
		assertFalse(submit.isEnabled() || submit.isClickable());
	}

	@Test
	public void aboutNotificationSwitchesAndOfficialAccount() throws Exception {
		click(mine().findViewById(R.id.ll_mine_about));
		AboutActivity about = next(AboutActivity.class);
		assertEquals("关于我们", text(root(about), R.id.headview_tv_title));
		click(about.findViewById(R.id.linear_push));
		NotifySetActivity notify = next(NotifySetActivity.class);
		((CompoundButton) notify.findViewById(R.id.switch_apply)).setChecked(false);
		notify.onBackPressed();
		waitFor(() -> {
			try {
				return server("zmendian/index").getInt("isopen") == 0;
			} catch (Exception e) {
				return false;
			}
		});
		assertFalse(SpHelper.getInstance(mApp).getBoolean("notifyApplyOpen", true));

		OfficeAccountActivity official = open(OfficeAccountActivity.class, new Intent());
		click(official.findViewById(R.id.copy_tencent));
		ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(mApp.getString(R.string.string_tencent_account), clipboard.getText().toString());
		click(official.findViewById(R.id.ll_sina));
		assertTrue(shadowOf(official).getNextStartedActivity().getAction().equals(Intent.ACTION_VIEW));
	}
}
