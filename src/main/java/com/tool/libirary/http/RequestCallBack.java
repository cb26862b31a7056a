/*
 * Base listener whose hooks RequestAsyncTask calls through a request's life; each hook does
 * nothing by default. onComplete keeps the body so the two parse methods can read it later, which
 * requires overriding subclasses to call super.
 */
package com.tool.libirary.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestCallBack {
    private String mResponse;

    public void onStart() {
    }

    public void onComplete(String response) {
        this.mResponse = response;

    }

    public void onFail() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }

    public void onDoInBackground(String response) {
    }

    public JSONObject toJsonObject() throws JSONException {
        return mResponse == null ? null : new JSONObject(mResponse);
    }

    public JSONArray toJsonArray() throws JSONException {
        return mResponse == null ? null : new JSONArray(mResponse);
    }
}
