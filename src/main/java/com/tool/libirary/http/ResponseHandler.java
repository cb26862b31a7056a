package com.tool.libirary.http;

import android.text.TextUtils;

/**
 * onSuccess(body) for a non-empty body, which the caller parses; OnFailure(1), a network error,
 * when the request threw or the status was not 200.
 */
public abstract class ResponseHandler extends RequestCallBack {
    private static final int ERROR_NETWORK = 1;

    public abstract void onSuccess(String result);

    public abstract void OnFailure(int errorCode);

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        if (TextUtils.isEmpty(response)) {
            OnFailure(ERROR_NETWORK);
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onFail() {
        OnFailure(ERROR_NETWORK);
    }
}
