/*
 * Handles the reply to PhoneVerificationActivity's SMS-code request. On state 1 it binds an
 * SmsCodeHelper to the code field, starts the resend countdown unless one is running, and closes
 * the captcha dialog outside base-info mode. Any other state toasts the server's msg.
 */
package com.aldevik.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.aldevik.tool.SmsCodeHelper;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class PhoneVerificationSendCodeCallback extends RequestCallBack {
    final PhoneVerificationActivity activity;
    private final Dialog dialog;

    PhoneVerificationSendCodeCallback(PhoneVerificationActivity phoneVerificationActivity, Dialog dialog) {
        super();
        activity = phoneVerificationActivity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(String str) {
        super.onComplete(str);
        try {
            JSONObject json = new JSONObject(str);
            switch (json.optInt("state")){
                case 1:
                    activity.mGetyzm = new SmsCodeHelper(activity.context, null, activity.mHttpManager, activity.mEtYzm);
                    // An unclickable button means the countdown is already running, so it is not
                    // restarted.
                    if (activity.mBtnGetyzm.isClickable()) {
                        activity.timeCount.start();
                    }
                    // In base-info mode the dialog stays open after a successful send.
                    if (!activity.isBaseInfo) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
