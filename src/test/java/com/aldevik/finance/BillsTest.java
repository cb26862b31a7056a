package com.aldevik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.aldevik.R;
import com.aldevik.activity.AllToBillActivity;
import com.aldevik.activity.ArrearsBillDetailsActivity;
import com.aldevik.activity.ArrearsToBillActivity;
import com.aldevik.activity.ChannelBillDetailsActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.LookBillAllWorkerActivity;
import com.aldevik.activity.PayActivity;
import com.aldevik.activity.PaymentActivity;
import com.aldevik.activity.SearchActivity;
import com.aldevik.activity.SearchBillActivity;
import com.aldevik.activity.TimeActivity;
import com.aldevik.dialog.DateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The finance home, bills, repayment and recharge. */
public class BillsTest extends FinanceTestBase {

	@Test
	public void financeHomeShowsBalanceDueAndNewestBill() {
		View home = root(financeHome());
		assertEquals("2,500.00", text(home, R.id.money_tv_account));
		assertEquals("(含现金1000.00)", text(home, R.id.money_tv_cash));
		assertEquals("1000.00", text(home, R.id.money_tv_arrears));
		assertEquals(View.VISIBLE, home.findViewById(R.id.money_ll_new_order).getVisibility());
		assertEquals("北京华信电子有限公司", text(home, R.id.money_tv_company_name));
		assertEquals("2024-05", text(home, R.id.money_tv_time));
		assertEquals("500.00", text(home, R.id.money_tv_company_order));
	}

	@Test
	public void allBillsHaveTheirTotalsPerPeriodAndKeyword() {
		click(financeHome(), R.id.money_ll_bill);
		AllToBillActivity bills = next(AllToBillActivity.class);
		// The default period is the last month; the seeded statements are older.
		waitFor(() -> bills.findViewById(R.id.loadingNodataRl).getVisibility() == View.VISIBLE);
		assertEquals("0.00", text(bills, R.id.arrears_bill_tv_job_channel));

		choosePeriod(bills, "2024-04-01", "2024-05-31");
		waitFor(() -> rows(bills, R.id.arrears_bill_lv) == 3);
		assertEquals("2024-04-01至2024-05-31", text(bills, R.id.arrears_bill_tv_month));
		assertEquals("1300.00", text(bills, R.id.arrears_bill_tv_job_channel));
		assertEquals("300.00", text(bills, R.id.arrears_bill_tv_private_channel));
		assertEquals("1000.00", text(bills, R.id.arrears_bill_tv__salesman_channel));

		click(bills, R.id.arrears_bill_tv_right);
		SearchActivity search = next(SearchActivity.class);
		type(root(search), R.id.metsearch, "京东方");
		click(search, R.id.mBtnsearch);
		SearchBillActivity found = next(SearchBillActivity.class);
		// Its first search (the last month: none) answered first: a late answer would empty the period's list.
		waitFor(() -> found.findViewById(R.id.loadingNodataRl).getVisibility() == View.VISIBLE);
		choosePeriod(found, "2024-04-01", "2024-05-31");
		waitFor(() -> rows(found, R.id.arrears_bill_lv) == 2);
		assertEquals("800.00", text(found, R.id.arrears_bill_tv_job_channel));
		assertEquals("300.00", text(found, R.id.arrears_bill_tv_private_channel));
		assertEquals("500.00", text(found, R.id.arrears_bill_tv__salesman_channel));
	}

	@Test
	public void aPeriodOverAMonthsEndIsTakenAsChosen() {
		click(financeHome(), R.id.money_ll_bill);
		AllToBillActivity bills = next(AllToBillActivity.class);
		choosePeriod(bills, "2024-01-31", "2024-02-01");
		assertEquals("2024-01-31至2024-02-01", text(bills, R.id.arrears_bill_tv_month));
	}

	@Test
	public void unpaidStatementLeadsToItsPeopleWhoseFeeChangesAndItsChannelIsConfirmedPaid() {
		HomeActivity home = financeHome();
		ArrearsToBillActivity arrears = unpaidBills(home, 2);
		assertEquals("1000.00", text(arrears, R.id.arrears_bill_tv_pay));
		assertEquals("500.00", text(arrears, R.id.arrears_bill_tv__salesman_channel));
		click(row(arrears, R.id.arrears_bill_lv, 0).findViewById(R.id.arrears_to_bill_ll_root));

		ArrearsBillDetailsActivity statement = next(ArrearsBillDetailsActivity.class);
		waitFor(() -> text(statement, R.id.arrears_bill_details_tv_company).length() > 0);
		assertEquals("北京华信电子有限公司", text(statement, R.id.arrears_bill_details_tv_company));
		assertEquals(View.GONE, statement.findViewById(R.id.arrears_bill_details_rl_zhiduoduo).getVisibility());
		assertEquals("1个业务员渠道", text(statement, R.id.arrears_bill_details_tv_s_channel));
		click(statement, R.id.arrears_bill_details_btn_s_details);

		ChannelBillDetailsActivity channel = next(ChannelBillDetailsActivity.class);
		waitFor(() -> rows(channel, R.id.channel_bill_details_lv) == 1);
		View part = row(channel, R.id.channel_bill_details_lv, 0);
		assertEquals("刘洋", text(part, R.id.listitem_channel_bill_tv_service_name));
		assertEquals("500.00", text(part, R.id.listitem_channel_bill_tv_pay));
		click(part.findViewById(R.id.listitem_channel_bill_tv_root));

		LookBillAllWorkerActivity people = next(LookBillAllWorkerActivity.class);
		waitFor(() -> rows(people, R.id.alook_bill_all_worker_lv) == 1);
		assertEquals("周强", text(row(people, R.id.alook_bill_all_worker_lv, 0), R.id.listitem_look_all_tv_name));
		click(row(people, R.id.alook_bill_all_worker_lv, 0).findViewById(R.id.listitem_look_btn_return_money));
		Dialog reprice = dialog();
		type(reprice.getWindow().getDecorView(), R.id.dialog_et_pay, "600");
		click(reprice.findViewById(R.id.updata_pay_ok));
		waitFor(() -> text(row(people, R.id.alook_bill_all_worker_lv, 0), R.id.listitem_look_all_tv_return_pay).contains("600"));

		// The statement's part now comes to the new fee; confirming it paid leaves the other one.
		click(statement, R.id.arrears_bill_details_btn_s_go_pay);
		click(dialog().findViewById(R.id.dialog_custom_btn_right));
		waitFor(() -> "已支付".equals(text(statement, R.id.arrears_bill_details_tv_state)));
		assertEquals("600.00", text(statement, R.id.arrears_bill_details_tv_pay));
		assertFalse(statement.findViewById(R.id.arrears_bill_details_btn_s_go_pay).isEnabled());
		ArrearsToBillActivity after = unpaidBills(home, 1);
		assertEquals("500.00", text(after, R.id.arrears_bill_tv_pay));
		assertEquals("0.00", text(after, R.id.arrears_bill_tv__salesman_channel));
	}

	@Test
	public void payingFromTheBalanceTakesTheCashAndMarksTheBillsPaid() throws Exception {
		PaymentActivity pay = payment();
		// The cash covers the amount, so the balance is ticked for it.
		assertTrue(((CheckBox) pay.findViewById(R.id.payment_box)).isChecked());
		click(pay, R.id.payment_tv_sure_pay);
		next(HomeActivity.class);
		assertEquals("还款成功", toast());
		assertEquals(0, server("zfinance/newdebtbill").getJSONArray("items").length());
		assertEquals("0.00", server("zfinance/index").getJSONObject("items").getString("xianjin"));
	}

	@Test
	public void payingByAlipayIsNotPaidSoNothingIsMarkedPaid() throws Exception {
		PaymentActivity pay = payment();
		((CheckBox) pay.findViewById(R.id.payment_box)).setChecked(false);
		click(pay, R.id.payment_btn_zfb);
		click(pay, R.id.payment_tv_sure_pay);
		waitFor(() -> toast() != null && toast().contains("未支付"));
		assertEquals(2, server("zfinance/newdebtbill").getJSONArray("items").length());
		assertEquals("1000.00", server("zfinance/index").getJSONObject("items").getString("xianjin"));
	}

	@Test
	public void rechargeMakesAnOrderThatStaysUnpaidSoTheBalanceStays() throws Exception {
		click(financeHome(), R.id.money_rl_topup);
		PayActivity recharge = next(PayActivity.class);
		assertNull(recharge.findViewById(R.id.btn_pay)); // not the older recharge form
		assertEquals("2,500.00", text(recharge, R.id.pay_tv_available_pay));
		type(recharge.getWindow().getDecorView(), R.id.pay_radio_et_congzi_pay, "200");
		click(recharge, R.id.pay_radio_wx);
		click(recharge, R.id.pay_radio_btn_chongzi);
		waitFor(() -> toast() != null && toast().contains("微信支付未完成"));
		assertEquals(2, server("zfinance/recordIndex").getInt("chongzhi"));
		assertEquals("2500.00", server("zfinance/index").getJSONObject("items").getString("keyongmoney"));
	}

	// ---- steps ----------------------------------------------------------------------------

	/** The finance home's unpaid bills, once the list holds its statements. */
	private ArrearsToBillActivity unpaidBills(HomeActivity home, int statements) {
		click(home, R.id.money_rl_arrears);
		ArrearsToBillActivity arrears = next(ArrearsToBillActivity.class);
		waitFor(() -> rows(arrears, R.id.arrears_bill_lv) == statements);
		return arrears;
	}

	private PaymentActivity payment() {
		click(unpaidBills(financeHome(), 2), R.id.arrears_bill_btn_go_pay);
		PaymentActivity pay = next(PaymentActivity.class);
		waitFor(() -> "1000.00".equals(text(pay, R.id.payment_tv_pay)));
		return pay;
	}

	/** Picks a custom period on TimeActivity, opened by the screen's period button; hands its result back. */
	private static void choosePeriod(Activity screen, String start, String end) {
		click(screen, R.id.arrears_bill_tv_pay);
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TimeActivity.class.getName(), asked.intent.getComponent().getClassName());
		TimeActivity time = Robolectric.buildActivity(TimeActivity.class, asked.intent).setup().get();
		click(time, R.id.time_layout_type5);
		pickDay(time, R.id.time_layout_time1, start);
		pickDay(time, R.id.time_layout_time2, end);
		click(time, R.id.time_btn_ok);
		assertTrue(time.isFinishing());
		shadowOf(screen).receiveResult(asked.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
	}

	/** Opens the date dialog of a row and confirms the day (yyyy-MM-dd) on it. */
	private static void pickDay(TimeActivity time, int row, String day) {
		click(time, row);
		String[] parts = day.split("-");
		DateDialog dialog = (DateDialog) dialog();
		dialog.init(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

}
