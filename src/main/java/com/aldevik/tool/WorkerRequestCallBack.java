/*
 * Handles responses to WorkerApi requests: it toasts msg and, when state is 1 and a callback was
 * given, calls onRvcClick(null, "1"). A body that is not JSON is only logged.
 */
package com.aldevik.tool;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WorkerRequestCallBack extends RequestCallBack {
    final WorkerApi workerApi;
    private final ClickCallback checkRvc;

    WorkerRequestCallBack(WorkerApi workerApi, ClickCallback checkRvc) {
        this.workerApi = workerApi;
        this.checkRvc = checkRvc;
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Toast.makeText(workerApi.context, json.optString("msg"),
                    Toast.LENGTH_SHORT).show();
            // A missing state reads as 0 through optInt, so it is treated as not successful.
            switch (json.optInt("state")) {
                case 1:
                    if (checkRvc != null) {
                        checkRvc.onRvcClick(null, "1");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
