/*
 * Cancels the current login: with no saved token it goes straight to CLogActivity, otherwise it
 * sends the token to CANCLE_ACCOUNT and leaves the outcome to LogoutCallback.
 */
package com.aldevik.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class LogoutHelper {


    public void cancle(Context context, SpHelper sp) {
        // The empty-token path skips AppUtils.exitClearData and only switches screens; context
        // must still be an Activity for the cast.
        if (TextUtils.isEmpty(sp.getString("token"))) {
            context.startActivity(new Intent(context, CLogActivity.class));
            ((Activity) context).finish();
        } else {
            RequestParams params = new RequestParams();
            params.setUrl(ApiUrls.CANCLE_ACCOUNT)
                    .setRequestMode(RequestMode.GET)
                    .addParams("token", sp.getString("token"))
                    .setTimeout(60 * 1000);
            // The request is asynchronous, so cancle returns before any reply; navigation happens
            // later in LogoutCallback.
            BaseApplication.getInstance().mHttpManager.asyncRequest(LogoutHelper.class, new RequestAsyncTask(context, params,
                    new LogoutCallback(LogoutHelper.this, context, sp), new LoadingDialog(context)));
        }
    }

}
