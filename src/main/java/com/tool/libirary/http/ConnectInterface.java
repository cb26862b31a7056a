package com.tool.libirary.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * operateInfo(true, body) when the body is a JSON object; operateInfo(false, null) when there is
 * no body or it is not JSON.
 */
public abstract class ConnectInterface extends RequestCallBack {

    public abstract void operateInfo(boolean isSuccess, JSONObject jsonObj);

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        JSONObject jsonObj = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                jsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        operateInfo(jsonObj != null, jsonObj);
    }

    @Override
    public void onFail() {
        operateInfo(false, null);
    }
}
