/*
 * Reports the result of SmsCodeHelper.GetYzn by toasting a message for states -2, -1 and -999.
 * State -2 also closes the activity, which must then be a FindPsdActivity. Any other state,
 * success included, shows nothing.
 */
package com.aldevik.tool;

import android.content.Context;
import android.widget.Toast;

import com.aldevik.activity.FindPsdActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResetCodeCallBack extends RequestCallBack {
    final SmsCodeHelper helper;
    private final Context context;

    ResetCodeCallBack(SmsCodeHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onComplete(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.optInt("state")){
                // The toast is shown before the activity is finished, so the message stays on
                // screen after the screen closes.
                case -2:
                    Toast.makeText(context,"图片验证码错误",Toast.LENGTH_SHORT).show();
                    ((FindPsdActivity)context).finish();
                    break;
                case -1:
                    Toast.makeText(context,"请输入用户Id",Toast.LENGTH_SHORT).show();
                    break;
                case -999:
                    Toast.makeText(context,"返回失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
