/*
 * Handles the reply to ModifyPhoneActivity's send-code request. State 1 creates an SmsCodeHelper
 * bound to the code field and starts the countdown, and any other state toasts the server's msg.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.aldevik.tool.SmsCodeHelper;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class ModifyPhoneSendCodeCallback extends RequestCallBack {
    final ModifyPhoneActivity activity;

    ModifyPhoneSendCodeCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        try {
            JSONObject json=new JSONObject(response);
            // optInt yields 0 when state is absent, and 0 falls to the toast branch.
            switch (json.optInt("state")){
                case 1:
                    activity.mGetyzm = new SmsCodeHelper(activity.context, null, activity.mHttpManager, activity.mEtYzm);
                    // The running timer keeps the button unclickable, so this check stops a
                    // countdown that is already under way from being restarted.
                    if(activity.mBtnGetyzm.isClickable()) {
                        activity.timeCount.start();
                    }
                    break;
                default:
                    Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
