/*
 * Stand-in for the Alipay payment service behind the recharge and repayment screens
 * (activity.PayActivity, PaymentActivity): a billing service, not rebuilt. Every payment is
 * answered as not paid and the screen says so; nothing is charged and no pay-success broadcast is
 * sent. Only a test's own call to setPaid(true) makes it answer paid, which sends the broadcast
 * (CAction.PAY_SUCCESS_ACTION) that the screens wait for.
 */
package com.aldevik.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.aldevik.constants.CAction;

public class AlipayManager {
	private static boolean sPaid;
	private final Activity mActivity;

	private AlipayManager(Activity activity) {
		mActivity = activity;
	}

	public static AlipayManager getInstance(Activity activity) {
		return new AlipayManager(activity);
	}

	/** For tests only: how the service answers the next payments. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void pay(String order, String subject, String body, String amount, String notifyUrl) {
		if (sPaid) {
			mActivity.sendBroadcast(new Intent(CAction.PAY_SUCCESS_ACTION));
		} else {
			Toast.makeText(mActivity, "支付宝支付未完成，订单" + order + "未支付", Toast.LENGTH_LONG).show();
		}
	}
}
