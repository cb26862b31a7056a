/*
 * Handles the reply to LogoutHelper's cancel request: on state 0 or 1, on unparseable JSON and on
 * request failure it clears saved data through AppUtils.exitClearData, opens CLogActivity and
 * finishes the current screen; any other state leaves the user in place.
 */
package com.aldevik.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutCallback extends RequestCallBack {
    /**
     * Must be an Activity, because each exit path casts it to finish it; another Context would
     * throw ClassCastException.
     */
    private final Context context;
    private final SpHelper sp;

    LogoutCallback(LogoutHelper logoutHelper, Context context, SpHelper sp) {
        this.context = context;
        this.sp = sp;
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optInt gives 0 when state is missing, so a reply without it is handled like state 0
            // and logs out.
            switch (object.optInt("state")) {
                case 0:
                case 1:
                    Toast.makeText(context, context.getResources().getString(R.string.relogin), Toast.LENGTH_SHORT).show();
                    AppUtils.exitClearData(sp);
                    context.startActivity(new Intent(context, CLogActivity.class));
                    ((Activity) context).finish();
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            Toast.makeText(context, context.getResources().getString(R.string.relogin), Toast.LENGTH_SHORT).show();
            AppUtils.exitClearData(sp);
            context.startActivity(new Intent(context, CLogActivity.class));
            ((Activity) context).finish();
            e.printStackTrace();
        }

        super.onComplete(result);
    }

    @Override
    public void onFail() {
        AppUtils.exitClearData(sp);
        context.startActivity(new Intent(context, CLogActivity.class));
        ((Activity) context).finish();
        super.onFail();
    }
}
