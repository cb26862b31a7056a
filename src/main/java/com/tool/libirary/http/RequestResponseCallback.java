package com.tool.libirary.http;

import android.content.Context;
import android.text.TextUtils;

/**
 * onExcecuteSuccess(body) for a non-empty body, onExcecuteFaildWithError otherwise, and
 * onExcecuteFaildWithCancel when the task is cancelled. The callback holds no Context, so the
 * cancel hook is given null.
 */
public abstract class RequestResponseCallback extends RequestCallBack {

    public abstract void onExcecuteSuccess(String result);

    public abstract void onExcecuteFaildWithError(Exception e);

    public abstract void onExcecuteFaildWithCancel(Context context);

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        if (TextUtils.isEmpty(response)) {
            onExcecuteFaildWithError(new HttpException("Request failed"));
        } else {
            onExcecuteSuccess(response);
        }
    }

    @Override
    public void onFail() {
        onExcecuteFaildWithError(new HttpException("Request failed"));
    }

    @Override
    public void onCancel() {
        onExcecuteFaildWithCancel(null);
    }
}
