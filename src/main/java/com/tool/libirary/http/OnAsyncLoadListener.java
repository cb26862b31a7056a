package com.tool.libirary.http;

import android.text.TextUtils;

/**
 * onBegin, onSuccess(body), onFailure and onFinish under their RequestCallBack names. An empty
 * body means the request threw, so it is a failure too. onFinish comes before the result.
 */
public abstract class OnAsyncLoadListener extends RequestCallBack {

    public abstract void onBegin();

    public abstract void onSuccess(String response);

    public abstract void onFailure();

    public abstract void onFinish();

    @Override
    public void onStart() {
        onBegin();
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        if (TextUtils.isEmpty(response)) {
            onFailure();
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onFail() {
        onFailure();
    }

    @Override
    public void onEnd() {
        onFinish();
    }
}
