/*
 * Handles the server reply to an add-card request. It parses the JSON body and shows its msg as a
 * short toast. On state 1 it reports success through the stored ClickCallback with both arguments
 * null. A body that fails to parse is ignored without notice.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.aldevik.tool.ClickCallback;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AddBankCallBack extends RequestCallBack {
    private final ClickCallback clickListener;
    private final Context context;

    AddBankCallBack(Context context, ClickCallback clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onComplete(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            Toast.makeText(context, jo.optString("msg"), Toast.LENGTH_SHORT).show();
            int state = jo.optInt("state");
            switch (state) {
            case 1:
                // Any state other than 1 leaves only the toast; the caller is not notified.
                clickListener.onRvcClick(null, null);
                break;
            default:
                break;
            }
        } catch (Exception e) {
        }
        // The parent callback runs on every completed reply, even when parsing threw.
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
