package com.tool.libirary.http;

/**
 * Hands on the raw body, whatever it is: "" when the request threw and null when the status was
 * not 200. The caller reads the result code from it.
 */
public abstract class AsyncRequestListener extends RequestCallBack {

    public abstract void onSuccess(String result);

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        onSuccess(response);
    }

    @Override
    public void onFail() {
        onSuccess(null);
    }
}
