/*
 * On a state 1 reply to ModifyPhoneActivity's verify request, opens PhoneVerificationActivity in
 * base-info mode to collect the new number. Other states toast the server's msg.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class ModifyPhoneVerifyCallback extends RequestCallBack {
    final ModifyPhoneActivity activity;

    ModifyPhoneVerifyCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        try {
            JSONObject json=new JSONObject(response);
            switch (json.optInt("state")){
                case 1:
                    Intent intent=new Intent(activity.context, PhoneVerificationActivity.class);
                    intent.putExtra("title", "新手机号");
                    intent.putExtra("id", 2);
                    intent.putExtra("isBaseInfo", true);
                    // With isBaseInfo true, PhoneVerificationVerifyCallback replies with result
                    // code 4 and the number under outs, which pairs with request code 4 here.
                    activity.startActivityForResult(intent, 4);
                    return;
                default:
                    Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
