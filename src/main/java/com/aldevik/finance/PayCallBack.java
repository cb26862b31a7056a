/*
 * Handles the reply to a recharge order request. It toasts the server message. On state 1 it
 * stores the returned order number and starts payment with the method in zftype: 0 goes to
 * AlipayManager and 1 to activity.payForWX.
 */
package com.aldevik.finance;

import android.widget.Toast;

import com.aldevik.manager.AlipayManager;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallBack extends RequestCallBack {

    final PayActivity activity;

    PayCallBack(PayActivity activities) {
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
            // Any state other than 1 only shows the toast.
            switch (object.optInt("state")) {
                case 1:
                    activity.bookid = object.optString("bianhao");
                    // The amount comes from the text in mEtMoney at reply time, and
                    // ApiUrls.ZFBNotify is the notify address; any other zftype value starts no
                    // payment.
                    if (activity.zftype == 0) {
                        AlipayManager.getInstance(activity).pay(activity.bookid, "充值", "充值", activity.mEtMoney.getText().toString(), ApiUrls.ZFBNotify);
                    } else if (activity.zftype == 1) {
                        activity.payForWX();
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
