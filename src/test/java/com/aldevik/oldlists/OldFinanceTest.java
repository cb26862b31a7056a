package com.aldevik.oldlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.MainActivity;
import com.aldevik.finance.ActiveCapitalActivity;
import com.aldevik.finance.BaobiaoListActivity;
import com.aldevik.finance.BillActivity;
import com.aldevik.finance.DealDetailsActivity;
import com.aldevik.finance.FinanceFragment;
import com.aldevik.finance.FinanceStatementActivity;
import com.aldevik.finance.GoRePayActivity;
import com.aldevik.finance.LookBillListActivity;
import com.aldevik.finance.PayActivity;
import com.aldevik.finance.PayPassWordBankManagectivity;
import com.aldevik.finance.PayPassWordForgetActivity;
import com.aldevik.finance.PayPassWordSetActivity;
import com.aldevik.finance.RecordDetailActivity;
import com.aldevik.finance.RecordListActivity;
import com.aldevik.finance.RepayActivity;
import com.aldevik.finance.RepayDetailsActivity;
import com.aldevik.finance.ReturnMoneyWorkerListActivity;
import com.aldevik.finance.SearchLookBillListActivity;
import com.aldevik.finance.TakeMoneyActivity;
import com.aldevik.activity.BillDetailsActivity;
import com.aldevik.activity.SearchActivity;
import com.aldevik.server.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;

/** The older finance jobs, from the older home's finance tab. */
public class OldFinanceTest extends OldScreens {

	private View wallet(MainActivity main) {
		View view = tab(main, 3).getView();
		waitFor(() -> text(view, R.id.tv_keyong_money).contains(","));
		return view;
	}

	/** The server started again on the seed with one value changed. */
	private void seedWith(String from, String to) throws Exception {
		Path seed = Files.createTempFile("seed", ".json");
		Files.write(seed, new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_SEED)), StandardCharsets.UTF_8)
				.replace(from, to).getBytes(StandardCharsets.UTF_8));
		mBase = "http://127.0.0.1:" + StubServer.start(port(), seed.toString()) + "/";
		System.setProperty("aldevik.server", mBase);
	}

	@Test
	public void walletShowsBalancesCreditAndFrozen() {
		View wallet = wallet(main());
		// cash 1,000 + withdrawable fees 1,500; credit 5,000; frozen 800 + 500; May's unpaid bills
		assertEquals("2,500.00", text(wallet, R.id.tv_keyong_money));
		assertEquals("5,000.00", text(wallet, R.id.tv_xinyong));
		assertEquals("1,300.00", text(wallet, R.id.tv_frozen_money));
		assertEquals("1,000.00", text(wallet, R.id.tv_yinghuan_money));
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_yinghuan_money).getVisibility());
	}

	@Test
	public void dueAmountsByDateRepaidFromTheBalance() throws Exception {
		click(wallet(main()).findViewById(R.id.ll_yinghuan_money));
		RepayActivity repay = next(RepayActivity.class);
		assertNull(repay.findViewById(R.id.btn_getyzm)); // not the phone check's views
		waitFor(() -> rows(root(repay), R.id.repay_lv_repay) == 1);
		// the month's items
		click(row(root(repay), R.id.repay_lv_repay, 0).findViewById(R.id.rl_holder));
		RepayDetailsActivity items = next(RepayDetailsActivity.class);
		waitFor(() -> rows(root(items), R.id.pfListView) == 2);
		// every month starts checked: repay them
		click(repay.findViewById(R.id.repay_btn_repay));
		GoRePayActivity pay = next(GoRePayActivity.class);
		assertEquals("2024-05", pay.getIntent().getStringExtra("datetime"));
		waitFor(() -> text(root(pay), R.id.payPage_tv_details).equals("1000.00"));
		// the cash balance covers it: nothing left to pay by Alipay or WeChat
		assertEquals(View.GONE, pay.findViewById(R.id.ll_gb_select).getVisibility());
		click(pay.findViewById(R.id.btn_goback_money_submit));
		waitFor(pay::isFinishing);
		JSONObject left = server("zfinance?").getJSONObject("items");
		assertEquals("0.00", left.getString("yinghuankuan"));
		assertEquals("0.00", left.getString("xianjin"));
	}

	@Test
	public void repayingMoreThanTheBalanceByAlipayStaysUnpaid() throws Exception {
		// a store with 300 in cash owes May's 1,000
		seedWith("\"xianjin\": 1000,", "\"xianjin\": 300,");
		click(wallet(main()).findViewById(R.id.ll_yinghuan_money));
		RepayActivity repay = next(RepayActivity.class);
		waitFor(() -> rows(root(repay), R.id.repay_lv_repay) == 1);
		click(repay.findViewById(R.id.repay_btn_repay));
		GoRePayActivity pay = next(GoRePayActivity.class);
		// the form is shown from the start: wait for the repay info's reply
		waitFor(() -> ((EditText) pay.findViewById(R.id.et_goback_money)).getText().toString().equals("700.0"));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_gb_select).getVisibility());
		// 微信, then the 支付宝 radio (the first of two such radios changed nothing)
		click(pay.findViewById(R.id.rb_weixin));
		ViewGroup ways = pay.findViewById(R.id.rg_gb_select);
		for (int i = 0; i < ways.getChildCount(); i++)
			if (((TextView) ways.getChildAt(i)).getText().toString().equals("支付宝")) {
				click(ways.getChildAt(i));
				break;
			}
		click(pay.findViewById(R.id.btn_goback_money_submit));
		waitFor(() -> toast() != null && toast().contains("未支付"));
		assertEquals("1000.00", server("zfinance?").getJSONObject("items").getString("yinghuankuan"));
		assertEquals("300.00", server("zfinance?").getJSONObject("items").getString("xianjin"));
	}

	/** 充值 shows the intro of the chosen way alone. */
	@Test
	public void rechargeShowsTheChosenWaysIntro() {
		click(wallet(main()).findViewById(R.id.tv_recharge));
		PayActivity pay = next(PayActivity.class);
		TextView alipay = pay.findViewById(R.id.tv_payintro), weChat = pay.findViewById(R.id.tv_payintrowx);
		click(pay.findViewById(R.id.rb_wx));
		assertTrue(weChat.isShown() && weChat.length() > 0 && !alipay.isShown());
		click(pay.findViewById(R.id.rb_zfb));
		assertTrue(alipay.isShown() && alipay.length() > 0 && !weChat.isShown());
	}

	@Test
	public void returnFeeReportsAndActivityFunds() throws Exception {
		View wallet = wallet(main());
		// the report menu: five kinds, each opening the report
		click(wallet.findViewById(R.id.ll_finance_baobiao));
		BaobiaoListActivity menu = next(BaobiaoListActivity.class);
		assertEquals(5, rows(root(menu), R.id.record_list));
		click(row(root(menu), R.id.record_list, 1).findViewById(R.id.sd_item_setting));
		FinanceStatementActivity report = next(FinanceStatementActivity.class);
		waitFor(() -> rows(root(report), R.id.lv_statement) == 1);
		assertNull(row(root(report), R.id.lv_statement, 0).findViewById(R.id.numberpicker_year)); // not the date picker's
		assertEquals("300.00", text(root(report), R.id.tv_statement_in_money));
		assertEquals(View.GONE, report.findViewById(R.id.loading_rl).getVisibility()); // the evaluations' loader
		click(wallet.findViewById(R.id.rl_mayMoney));
		ActiveCapitalActivity funds = next(ActiveCapitalActivity.class);
		waitFor(() -> rows(root(funds), R.id.active_capital_list) == 2);
		assertEquals("150.00", text(root(funds), R.id.tv_active_money));
		assertEquals(View.GONE, funds.findViewById(R.id.teacherView).getVisibility());
		click(funds.findViewById(R.id.lowest_ll));
		waitFor(() -> rows(root(funds), R.id.active_capital_list) == 1);
		assertEquals(View.VISIBLE, funds.findViewById(R.id.teacherView).getVisibility());
	}

	@Test
	public void tradeRecordsCountedByKindAndOpened() {
		click(wallet(main()).findViewById(R.id.bt_trading_record));
		RecordListActivity kinds = next(RecordListActivity.class);
		// all three records: a recharge, a withdrawal, a return fee
		waitFor(() -> ((TextView) ((ViewGroup) row(root(kinds), R.id.lv_financerecord, 0)
				.findViewById(R.id.sd_item_setting)).getChildAt(2)).getText().toString().equals("共3条"));
		click(row(root(kinds), R.id.lv_financerecord, 0).findViewById(R.id.sd_item_setting));
		DealDetailsActivity records = next(DealDetailsActivity.class);
		// newest first: the withdrawal (paid out), then the return fee
		waitFor(() -> rows(root(records), R.id.listView_dealDetail) == 3);
		assertFalse(records.findViewById(R.id.loadingRl).isShown());
		click(row(root(records), R.id.listView_dealDetail, 0).findViewById(R.id.ll1));
		RecordDetailActivity withdrawal = next(RecordDetailActivity.class);
		assertFalse(withdrawal.findViewById(R.id.mbtnRecordPay).isShown());
		assertFalse(withdrawal.findViewById(R.id.mbtnCheckWorkerList).isShown());
		click(row(root(records), R.id.listView_dealDetail, 1).findViewById(R.id.ll1));
		RecordDetailActivity fee = next(RecordDetailActivity.class);
		assertTrue(fee.findViewById(R.id.mbtnCheckWorkerList).isShown());
		// its people, once the record's reply names its roster
		waitFor(() -> text(root(fee), R.id.mTvAdapterRecordpingTaiMoneyStr).equals("1条"));
		click(fee.findViewById(R.id.mbtnCheckWorkerList));
		ReturnMoneyWorkerListActivity people = next(ReturnMoneyWorkerListActivity.class);
		waitFor(() -> rows(root(people), R.id.account_fz_mListWorker) == 1);
		assertEquals("吴敏", text(row(root(people), R.id.account_fz_mListWorker, 0), R.id.tv_user_name));
	}

	@Test
	public void billsByPaidStateWithTheirRowsAndSearch() throws Exception {
		// a bill with two people
		seedWith("\"fees\": [\"FF403-1\"]", "\"fees\": [\"FF403-1\", \"FF404-2\"]");
		click(wallet(main()).findViewById(R.id.ll_zhangdan));
		BillActivity bills = next(BillActivity.class);
		waitFor(() -> rows(root(bills), R.id.bill_listview) == 2);
		// the bill menu's "未支付账单"
		ListView menu = bills.mFragmentBill.getView().findViewById(R.id.listview);
		click(menu.getAdapter().getView(1, null, menu).findViewById(R.id.layout_popitem));
		waitFor(() -> rows(root(bills), R.id.bill_listview) == 1);
		click(row(root(bills), R.id.bill_listview, 0).findViewById(R.id.layout_billitem));
		BillDetailsActivity parts = next(BillDetailsActivity.class);
		waitFor(() -> rows(root(parts), R.id.lv_bill_details) == 2);
		click(row(root(parts), R.id.lv_bill_details, 0));
		LookBillListActivity people = next(LookBillListActivity.class);
		waitFor(() -> rows(root(people), R.id.pflistview) == 2);
		// search the bill's rows by name
		click(people.findViewById(R.id.ib_search));
		SearchActivity search = next(SearchActivity.class);
		((EditText) search.findViewById(R.id.metsearch)).setText("吴");
		click(search.findViewById(R.id.mBtnsearch));
		SearchLookBillListActivity found = next(SearchLookBillListActivity.class);
		waitFor(() -> rows(root(found), R.id.bill_lv_worker) == 1);
		assertEquals("吴敏", text(row(root(found), R.id.bill_lv_worker, 0), R.id.tv_item_list_record_title));
	}

	@Test
	public void bankCardsListedInThePaymentSettings() {
		click(wallet(main()).findViewById(R.id.btn_set));
		PayPassWordSetActivity settings = next(PayPassWordSetActivity.class);
		click(settings.findViewById(R.id.mLLpaypsdBankCardMamage));
		PayPassWordBankManagectivity cards = next(PayPassWordBankManagectivity.class);
		waitFor(() -> rows(root(cards), R.id.lv_setbank) == 2);
		assertEquals("中国工商银行", text(row(root(cards), R.id.lv_setbank, 0), R.id.tv_banktype1));
		assertEquals(View.VISIBLE, cards.findViewById(R.id.btn_delete).getVisibility()); // once a card is listed
	}

	@Test
	public void withdrawalPasswordRecoveredWithAnSmsCode() throws Exception {
		// a store whose withdrawal password is set; a wrong one at a withdrawal offers "忘记密码"
		seedWith("\"withdrawpass\": \"\"", "\"withdrawpass\": \"135790\"");
		click(wallet(main()).findViewById(R.id.rl_take_out));
		TakeMoneyActivity take = next(TakeMoneyActivity.class);
		waitFor(() -> !text(root(take), R.id.tv_takeMoney_bankCard).isEmpty());
		((EditText) take.findViewById(R.id.et_takemoney_count)).setText("100");
		click(take.findViewById(R.id.btn_takemoney_takemoney_new));
		View password = dialogView();
		((EditText) password.findViewById(R.id.et_paypsd)).setText("000000");
		click(password.findViewById(R.id.btn_paypsd_right));
		waitFor(() -> text(password, R.id.btn_paypsd_left).equals("忘记密码"));
		click(password.findViewById(R.id.btn_paypsd_left));
		PayPassWordForgetActivity forget = next(PayPassWordForgetActivity.class);
		// the signed-in account's phone, where the code goes
		assertEquals("13800000000", text(root(forget), R.id.tv_phone_pass_change));
		assertEquals("获取验证码", text(root(forget), R.id.btn_getyzm));
		click(forget.findViewById(R.id.btn_getyzm));
		String picture = printedCode("Picture code for device 860000000000001");
		((EditText) dialogView().findViewById(R.id.code_et_pic)).setText(picture);
		click(dialogView().findViewById(R.id.code_btn_customdialog_btnok_pay));
		String sms = printedCode("SMS code for 13800000000");
		((EditText) forget.findViewById(R.id.pass_change_input_pass)).setText("246810");
		((EditText) forget.findViewById(R.id.pass_change_surepass)).setText("246810");
		((EditText) forget.findViewById(R.id.yzm)).setText("000000".equals(sms) ? "111111" : "000000");
		click(forget.findViewById(R.id.btn_get_paypsd));
		waitFor(() -> "验证码错误".equals(toast()));
		((EditText) forget.findViewById(R.id.yzm)).setText(sms);
		click(forget.findViewById(R.id.btn_get_paypsd));
		waitFor(forget::isFinishing);
		assertTrue(toast().contains("已重置"));
	}
}
