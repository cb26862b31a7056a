/*
 * Handles the add-service-record reply: toasts the server's msg, and for state 1 refreshes the
 * hosting ServiceRecordMoreActivity and closes the dialog. It then lets the base class finish.
 */
package com.aldevik.view;

import android.widget.Toast;

import com.aldevik.activity.ServiceRecordMoreActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceRecordCallback extends RequestCallBack {
    final ServiceRecordDialog dialog;

    ServiceRecordCallback(ServiceRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject object = new JSONObject(result);
            Toast.makeText(this.dialog.context, object.optString("msg"), Toast.LENGTH_SHORT).show();
            // Any state other than 1, including a missing one read as 0, leaves the dialog open
            // for another try.
            switch (object.optInt("state")) {
                case 1:
                    ((ServiceRecordMoreActivity) this.dialog.context).onRefresh();
                    this.dialog.dismiss();
                    break;
                default:
                    break;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
