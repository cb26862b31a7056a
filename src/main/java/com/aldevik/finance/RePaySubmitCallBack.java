/*
 * Handles the reply to a repayment submit. It toasts the server message and, on state 1, stores
 * the returned order number and starts the payment path chosen by zftype. A zftype of -1 skips
 * payment and calls setResultto instead.
 */
package com.aldevik.finance;

import android.text.TextUtils;
import android.widget.Toast;

import com.aldevik.manager.AlipayManager;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RePaySubmitCallBack extends RequestCallBack {

    final GoRePayActivity activity;

    RePaySubmitCallBack(GoRePayActivity activities) {
        activity = activities;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject object = new JSONObject(result);
            Toast.makeText(activity.context, object.optString("msg"),
                    Toast.LENGTH_SHORT).show();
            switch (object.optInt("state")) {
                case 1:
                    activity.bookid = object.optString("bianhao");
                    // An empty order number starts no payment, even on state 1.
                    if (!TextUtils.isEmpty(activity.bookid)) {
                        if (activity.zftype == 0) {
                            // The amount is read from mEtMoney at reply time, and
                            // ApiUrls.REPAY_ZFB_YIBU is the notify address.
                            AlipayManager.getInstance(activity).pay(activity.bookid, "还款", "还款", activity.mEtMoney.getText().toString(), ApiUrls.REPAY_ZFB_YIBU);
                        } else if (activity.zftype == 1) {
                            activity.payForWX();
                        }
                    }
                    // This check does not depend on bookid, so -1 reaches setResultto whether or
                    // not an order number came back.
                    if (activity.zftype == -1) {
                        activity.setResultto();
                    }
                    break;

                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
