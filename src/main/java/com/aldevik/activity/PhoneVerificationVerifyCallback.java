/*
 * Acts on the reply to PhoneVerificationActivity's code check. On state 1 in base-info mode it
 * returns the entered phone number to the caller and closes. Otherwise it confirms success and
 * moves on to RegistActivity with the code and number. Any other state toasts the server's msg.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class PhoneVerificationVerifyCallback extends RequestCallBack {
    final PhoneVerificationActivity activity;

    PhoneVerificationVerifyCallback(PhoneVerificationActivity phoneVerificationActivity) {
        super();
        activity = phoneVerificationActivity;
    }

    @Override
    public void onComplete(String str) {
        super.onComplete(str);
        try {
            int result=new JSONObject(str).optInt("state");
            switch (result){
                case 1:
                    if(activity.isBaseInfo){
                        // Result code 4 with the number under outs pairs with the request code 4
                        // used by ModifyPhoneVerifyCallback.
                        activity.setResult(4, new Intent().putExtra("outs", new StringBuilder(String.valueOf(activity.mEtPhone.getText().toString())).toString()));
                        activity.finish();
                        break;
                    }
                    Toast.makeText(activity.context, "验证成功", Toast.LENGTH_LONG).show();
                    // The code is trimmed, but the mobile number is passed exactly as typed.
                    activity.startActivity(new Intent(activity.context, RegistActivity.class).putExtra
                            ("code", activity.mEtYzm.getText().toString().trim()).putExtra("mobile", activity.mEtPhone.getText().toString()));
                    activity.finish();
                    break;
                default:
                    // The response is parsed a second time here only to read msg.
                    Toast.makeText(activity.context, new JSONObject(str).optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
