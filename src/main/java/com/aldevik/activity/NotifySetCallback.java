/*
 * Request callback for the notification settings page. Completion parses the response and reads
 * its state, then defers to the base RequestCallBack, and failure goes straight to the base.
 */
package com.aldevik.activity;

import android.annotation.SuppressLint;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class NotifySetCallback extends RequestCallBack {
    final NotifySetActivity activity;

    NotifySetCallback(NotifySetActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onComplete(String response) {
        try {
            // A reply that is not valid JSON is caught here, so super.onComplete still runs.
            new JSONObject(response).optInt("state");
        } catch (Exception e) {
        }
        super.onComplete(response);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
