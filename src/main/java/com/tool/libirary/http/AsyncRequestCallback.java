package com.tool.libirary.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the body on as a JSONObject. No body (the request threw or the status was not 200) gives
 * onError(1); a body that is no JSON object gives onError(2).
 */
public abstract class AsyncRequestCallback extends RequestCallBack {
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_PARSE = 2;

    public abstract void onSuccess(JSONObject result);

    public abstract void onError(int errorCode);

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        if (TextUtils.isEmpty(response)) {
            onError(ERROR_NETWORK);
            return;
        }
        JSONObject result;
        try {
            result = new JSONObject(response);
        } catch (JSONException e) {
            onError(ERROR_PARSE);
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onFail() {
        onError(ERROR_NETWORK);
    }
}
