package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AddBankCardActivity;
import com.aldevik.activity.BankCardManagerActivity;
import com.aldevik.activity.CardCertificationActivity;
import com.aldevik.activity.DealDetailsActivity;
import com.aldevik.activity.FinancialSetActivity;
import com.aldevik.activity.FreezingDetailsActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.ReturningWorkersActivity;
import com.aldevik.activity.SelectBankCardActivity;
import com.aldevik.activity.TradRecordActivity;
import com.aldevik.activity.TradRecordDetailAcivity;
import com.aldevik.activity.UpdataOutPayPsd;
import com.aldevik.activity.WithdrawalActivity;
import com.aldevik.activity.WithdrawalDetailActivity;
import com.aldevik.activity.WithdrawalRecordActivity;
import com.aldevik.manager.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Withdrawal password, bank cards, certification, withdrawals, records, frozen funds. */
public class WithdrawalsTest extends FinanceTestBase {
	private static final String DEVICE = "860000000000001", MOBILE = "13800000000";

	@Test
	public void withdrawalPasswordIsSetWithAnSmsCodeAndThenChanged() {
		HomeActivity home = financeHome();
		UpdataOutPayPsd set = passwordScreen(home, R.id.finanacial_set_ll_psd);
		assertEquals("设置提现密码", text(set, R.id.title_Content));
		String sms = smsCode(set, R.id.updata_out_pay_psd_btn_Code);
		fillPassword(set, sms.equals("000000") ? "111111" : "000000", "123456");
		waitFor(() -> "验证码错误".equals(toast()));
		fillPassword(set, sms, "123456");
		waitFor(() -> "提现密码设置成功".equals(toast()));

		// Back on the finance home (the tab shown again), the settings now offer the change instead.
		click(home, R.id.home_layout_me);
		click(home, R.id.home_layout_money);
		waitFor(() -> DataManager.getInstance(mApp).mSetPsd == 1);
		UpdataOutPayPsd change = passwordScreen(home, R.id.finanacial_set_ll_updata_outpay_psd);
		assertEquals("修改提现密码", text(change, R.id.title_Content));
		fillPassword(change, smsCode(change, R.id.updata_out_pay_psd_btn_Code), "654321");
		waitFor(() -> "提现密码修改成功".equals(toast()));
		waitFor(change::isFinishing);
	}

	@Test
	public void bankCardIsAddedWithCaptchaAndSmsCodeListedAndDeleted() {
		FinancialSetActivity settings = settings(financeHome());
		click(settings, R.id.finanacial_set_ll_card_manager);
		ActivityController<BankCardManagerActivity> cards = Robolectric.buildActivity(BankCardManagerActivity.class,
				shadowOf(mApp).getNextStartedActivity()).setup();
		BankCardManagerActivity manager = cards.get();
		waitFor(() -> rows(manager, R.id.bankcard_lv_list) == 2);

		click(manager, R.id.bankcard_btn_addCard);
		AddBankCardActivity add = next(AddBankCardActivity.class);
		assertEquals(MOBILE, text(add, R.id.add_bank_card_tv_phone));
		String sms = smsCode(add, R.id.add_bank_card_btn_code);
		type(root(add), R.id.add_bank_card_et_code, sms);
		type(root(add), R.id.add_bank_card_et_num, "6228480000005678");
		type(root(add), R.id.add_bank_card_et_name, "王建国");
		type(root(add), R.id.add_bank_card_et_bank_name, "中国农业银行");
		click(add, R.id.add_bank_card_btn);
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		cards.pause().resume();
		waitFor(() -> rows(manager, R.id.bankcard_lv_list) == 3);
		assertEquals("中国农业银行", text(row(manager, R.id.bankcard_lv_list, 2), R.id.bankName));
		click(manager, R.id.bankcard_tv_delete);
		click(row(manager, R.id.bankcard_lv_list, 0).findViewById(R.id.delete));
		click(dialog().findViewById(R.id.dialog_btn_ok));
		waitFor(() -> rows(manager, R.id.bankcard_lv_list) == 2);
		assertEquals("中国建设银行", text(row(manager, R.id.bankcard_lv_list, 0), R.id.bankName));
	}

	@Test
	public void aWrongPictureCodeIsToldAndTheCardScreenStaysUsable() {
		FinancialSetActivity settings = settings(financeHome());
		click(settings, R.id.finanacial_set_ll_card_manager);
		click(next(BankCardManagerActivity.class), R.id.bankcard_btn_addCard);
		AddBankCardActivity add = next(AddBankCardActivity.class);
		click(add, R.id.add_bank_card_btn_code);
		Dialog captcha = dialog();
		type(captcha.getWindow().getDecorView(), R.id.code_et_pic, "wrong");
		click(captcha.findViewById(R.id.code_btn_customdialog_btnok_pay));
		waitFor(() -> "图片验证码错误".equals(toast()));
		assertFalse(dialog().isShowing()); // the loading dialog
	}

	@Test
	public void idCardPhotoIsUploadedAndAwaitsReview() throws Exception {
		FinancialSetActivity settings = settings(financeHome());
		assertEquals("未认证", text(settings, R.id.finanacial_set_tv_certification));
		click(settings, R.id.finanacial_set_ll_certification);
		CardCertificationActivity card = next(CardCertificationActivity.class);
		waitFor(() -> "未认证".equals(text(card, R.id.card_tv_renzheng)));

		click(card, R.id.card_rl_card);
		click(dialog().findViewById(R.id.dialog_photo_btn_album));
		ShadowActivity.IntentForResult album = shadowOf(card).getNextStartedActivityForResult();
		File photo = new File(mApp.getCacheDir(), "idcard.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(card).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> {
			try {
				return server("zmendian/idcardList").getJSONObject("item").getInt("passed") == 0;
			} catch (Exception e) {
				return false;
			}
		});

		click(settings, R.id.finanacial_set_ll_certification);
		CardCertificationActivity again = next(CardCertificationActivity.class);
		waitFor(() -> "待审".equals(text(again, R.id.card_tv_renzheng)));
	}

	@Test
	public void withdrawalToAChosenCardNeedsTheRightPasswordAndLowersTheWithdrawableBalance() throws Exception {
		setPasswordOnServer("123456");
		HomeActivity home = financeHome();
		click(home, R.id.money_ll_trading);
		TradRecordActivity before = next(TradRecordActivity.class);
		waitFor(() -> "共1条".equals(count(before, 4)));
		click(home, R.id.money_rl_outpay);
		WithdrawalActivity withdraw = next(WithdrawalActivity.class);
		assertEquals("1500.00", text(withdraw, R.id.withdrawal_tv_take_money_Balance));
		waitFor(() -> "中国工商银行".equals(text(withdraw, R.id.withdrawal_tv_bank_card_name)));
		click(withdraw, R.id.withdrawal_ll_bank_content);
		ShadowActivity.IntentForResult asked = shadowOf(withdraw).getNextStartedActivityForResult();
		SelectBankCardActivity cards = Robolectric.buildActivity(SelectBankCardActivity.class, asked.intent).setup().get();
		waitFor(() -> rows(cards, R.id.select_bank_list_view) == 2);
		click(row(cards, R.id.select_bank_list_view, 1).findViewById(R.id.select_bank_item_root));
		waitFor(cards::isFinishing);
		shadowOf(withdraw).receiveResult(asked.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		assertEquals("中国建设银行", text(withdraw, R.id.withdrawal_tv_bank_card_name));
		type(root(withdraw), R.id.withdrawal_et_take_money_Count, "300");
		click(withdraw, R.id.withdrawal_btn_yellow_take);
		Dialog password = dialog();
		type(password.getWindow().getDecorView(), R.id.setpaypsd, "000000");
		click(password.findViewById(R.id.customdialog_btnok));
		waitFor(() -> "提现密码错误".equals(toast()));
		assertEquals("忘记密码", text(password.findViewById(R.id.customdialog_btncancel)));
		// 忘记密码 opens the change of the password that exists, and the new one then withdraws.
		click(password.findViewById(R.id.customdialog_btncancel));
		UpdataOutPayPsd reset = next(UpdataOutPayPsd.class);
		fillPassword(reset, smsCode(reset, R.id.updata_out_pay_psd_btn_Code), "654321");
		waitFor(() -> "提现密码修改成功".equals(toast()));

		click(withdraw, R.id.withdrawal_btn_yellow_take);
		Dialog again = dialog();
		type(again.getWindow().getDecorView(), R.id.setpaypsd, "654321");
		click(again.findViewById(R.id.customdialog_btnok));
		WithdrawalDetailActivity submitted = next(WithdrawalDetailActivity.class);
		assertEquals("1,200.00", submitted.getIntent().getStringExtra("ketixian"));
		assertEquals("1200.00", server("zfinance/index").getJSONObject("items").getString("ketixian"));
		// Continuing from the detail screen withdraws again from the balance that is left.
		click(submitted, R.id.withdrawal_Continue);
		assertEquals("1,200.00", text(next(WithdrawalActivity.class), R.id.withdrawal_tv_take_money_Balance));

		// The withdrawal screen's records and the transaction records show it under way, to the chosen card.
		click(withdraw, R.id.withdrawal_ll_take_List);
		WithdrawalRecordActivity taken = next(WithdrawalRecordActivity.class);
		waitFor(() -> rows(taken, R.id.withdrawal_listview) > 0);
		assertEquals("提现中", text(row(taken, R.id.withdrawal_listview, 0), R.id.withdrawal_record_tv_state));
		assertEquals(LocalDate.now().toString().substring(5), text(row(taken, R.id.withdrawal_listview, 0), R.id.withdrawal_record_tv_time));
		assertEquals("中国建设银行", server("zfinance/getRecordList?paytype=2").getJSONArray("items").getJSONObject(0).getString("bank"));
		// The categories opened before it count it once pulled down.
		pull(before.findViewById(R.id.trad_record_ListView));
		waitFor(() -> "共2条".equals(count(before, 4)));
		click(home, R.id.money_ll_trading);
		TradRecordActivity categories = next(TradRecordActivity.class);
		waitFor(() -> rows(categories, R.id.trad_record_ListView) == 5);
		click(row(categories, R.id.trad_record_ListView, 4).findViewById(R.id.trad_record_item_view_all));
		DealDetailsActivity records = next(DealDetailsActivity.class);
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 2);
		View newest = row(records, R.id.dealdetail_lv, 0);
		assertEquals("提现中", text(newest, R.id.dealdetail_tv_state));
		click(newest.findViewById(R.id.dealdetail_layout));
		next(WithdrawalDetailActivity.class);
	}

	@Test
	public void recordsByCategoryWithADetailAndItsPeopleFilteredBySenderStateAndDate() {
		HomeActivity home = financeHome();
		click(home, R.id.money_ll_trading);
		TradRecordActivity categories = next(TradRecordActivity.class);
		waitFor(() -> rows(categories, R.id.trad_record_ListView) == 5);
		click(row(categories, R.id.trad_record_ListView, 1).findViewById(R.id.trad_record_item_view_all));
		DealDetailsActivity records = next(DealDetailsActivity.class);
		assertEquals("返费", text(records, R.id.title_Content));
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 1);
		View record = row(records, R.id.dealdetail_lv, 0);
		assertEquals("海淀职介所", text(record, R.id.dealdetail_send));

		click(record.findViewById(R.id.dealdetail_layout));
		TradRecordDetailAcivity detail = next(TradRecordDetailAcivity.class);
		waitFor(() -> "京东方物流园".equals(text(detail, R.id.recordreMoney)));
		assertEquals("海淀职介所", text(detail, R.id.recordreWorker));
		assertEquals("1条", text(detail, R.id.recordpingTaiMoney));
		assertEquals(View.GONE, detail.findViewById(R.id.moneysll).getVisibility()); // only for a cancelled return fee
		click(detail, R.id.checkWorkerListBtn);
		ReturningWorkersActivity workers = next(ReturningWorkersActivity.class);
		waitFor(() -> rows(workers, R.id.my_worker_listView) == 1);
		assertEquals("吴敏", text(row(workers, R.id.my_worker_listView, 0), R.id.name));

		pick(records, R.id.send_btn_layout, 3); // 刘洋
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 0);
		pick(records, R.id.send_btn_layout, 1); // 海淀职介所
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 1);
		pick(records, R.id.dealdetail_btn_layout, 3); // 失败
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 0);
		pick(records, R.id.dealdetail_btn_layout, 2); // 成功
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 1);
		assertEquals("成功", text(records, R.id.myzpstate_tv));
		pick(records, R.id.date_btn_layout, 1); // 最近一周
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 0);
	}

	@Test
	public void aWithdrawalRecordsDetailKeepsItsBankRows() {
		click(financeHome(), R.id.money_ll_trading);
		TradRecordActivity categories = next(TradRecordActivity.class);
		waitFor(() -> rows(categories, R.id.trad_record_ListView) == 5);
		click(row(categories, R.id.trad_record_ListView, 4).findViewById(R.id.trad_record_item_view_all));
		DealDetailsActivity records = next(DealDetailsActivity.class);
		waitFor(() -> rows(records, R.id.dealdetail_lv) == 1);
		click(row(records, R.id.dealdetail_lv, 0).findViewById(R.id.dealdetail_layout));
		TradRecordDetailAcivity detail = next(TradRecordDetailAcivity.class);
		long settled = System.currentTimeMillis() + 1000; // a return fee's record request would have answered
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals("开户行", text(detail, R.id.recorddetailReWorker));
		assertEquals("中国工商银行", text(detail, R.id.recordreWorker));
	}

	@Test
	public void frozenFundsAreFilteredByCompanySenderStateAndDate() {
		HomeActivity home = financeHome();
		click(home, R.id.money_ll_freeze);
		FreezingDetailsActivity frozen = next(FreezingDetailsActivity.class);
		// Still frozen ones first.
		waitFor(() -> rows(frozen, R.id.freezing_choose_lv) == 2);
		pick(frozen, R.id.freezing_choose_ll_company, 1); // 北京华信电子有限公司
		waitFor(() -> rows(frozen, R.id.freezing_choose_lv) == 1);
		assertEquals("周强", text(row(frozen, R.id.freezing_choose_lv, 0), R.id.frozen_tv_name));
		assertNull(row(frozen, R.id.freezing_choose_lv, 0).findViewById(R.id.tv_item_list_resume_state));
		pick(frozen, R.id.freezing_choose_ll_company, 2); // 京东方物流园
		waitFor(() -> text(row(frozen, R.id.freezing_choose_lv, 0), R.id.frozen_tv_money).contains("500"));
		pick(frozen, R.id.freezing_choose_ll_frozen, 2); // 已解冻
		waitFor(() -> text(row(frozen, R.id.freezing_choose_lv, 0), R.id.frozen_tv_money).contains("300"));
		pick(frozen, R.id.freezing_choose_ll_send, 3); // 刘洋
		waitFor(() -> rows(frozen, R.id.freezing_choose_lv) == 0);
		pick(frozen, R.id.freezing_choose_ll_send, 1); // 海淀职介所
		waitFor(() -> rows(frozen, R.id.freezing_choose_lv) == 1);
		pick(frozen, R.id.freezing_choose_ll_date, 1); // 最近一周
		waitFor(() -> rows(frozen, R.id.freezing_choose_lv) == 0);
	}

	// ---- steps ----------------------------------------------------------------------------

	private FinancialSetActivity settings(HomeActivity home) {
		click(home, R.id.money_tv_setting);
		return next(FinancialSetActivity.class);
	}

	private UpdataOutPayPsd passwordScreen(HomeActivity home, int row) {
		FinancialSetActivity settings = settings(home);
		assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
		click(settings, row);
		return next(UpdataOutPayPsd.class);
	}

	/** Asks for a code on the screen: the picture code in its dialog, then the SMS code the server sends. */
	private static String smsCode(Activity screen, int button) {
		click(screen, button);
		Dialog captcha = dialog();
		type(captcha.getWindow().getDecorView(), R.id.code_et_pic, printedCode("Picture code for device " + DEVICE));
		click(captcha.findViewById(R.id.code_btn_customdialog_btnok_pay));
		return printedCode("SMS code for " + MOBILE);
	}

	private static void fillPassword(UpdataOutPayPsd screen, String code, String password) {
		type(root(screen), R.id.updata_out_pay_psd_et_code, code);
		type(root(screen), R.id.updata_out_pay_psd_et_psd, password);
		type(root(screen), R.id.updata_out_pay_psd_et_sure_psd, password);
		click(screen, R.id.updata_out_pay_psd_btn_get_psd);
	}

	private void setPasswordOnServer(String password) throws Exception {
		read("zcommon/getImgYzm?device=test");
		String picture = printedCode("Picture code for device test");
		server("zfinance/sendCode?device=test&type=2&yzm=" + picture);
		assertEquals(1, server("zfinance/setWithdrawPass?passwd=" + password + "&code=" + printedCode("SMS code for " + MOBILE)).getInt("state"));
	}

	/** The record count a transaction category's row shows. */
	private static String count(TradRecordActivity categories, int position) {
		if (rows(categories, R.id.trad_record_ListView) <= position)
			return null;
		ViewGroup item = row(categories, R.id.trad_record_ListView, position).findViewById(R.id.trad_record_item_view_all);
		return ((TextView) item.getChildAt(2)).getText().toString();
	}

	/** A drag down from the top of a list, far past its header, then release. */
	private static void pull(View list) {
		float[] ys = { 10, 100, 790, 790 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			list.onTouchEvent(MotionEvent.obtain(0, i, actions[i], 100, ys[i], 0));
	}

	/** Opens a filter of the screen and picks its option at position. */
	private static void pick(Activity screen, int filter, int position) {
		click(screen, filter);
		waitFor(() -> rows(screen, R.id.poplistview) > position);
		click(row(screen, R.id.poplistview, position).findViewById(R.id.rootrl));
	}
}
