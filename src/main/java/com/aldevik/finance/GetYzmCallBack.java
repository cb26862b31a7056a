/*
 * Handles the reply to a verification-code request. On state 1 it calls getYzm on the Context when
 * that is PayPassWordForgetActivity, AddBankCardActivity or PayPassWordModifyActivity. Any other
 * state toasts the server msg.
 */
package com.aldevik.finance;

import android.content.Context;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class GetYzmCallBack extends RequestCallBack {
    private final Context context;
    GetYzmCallBack(Context context) {
        this.context = context;
    }
    @Override
    public void onComplete(String result) {
        // Unlike the other callbacks in this package, the parent callback runs before the reply is
        // parsed.
        super.onComplete(result);
        try {
            JSONObject jo = new JSONObject(result);
            switch (jo.optInt("state")) {
            case 1:
                // On success, a Context of any other type is ignored without notice.
                if (context instanceof PayPassWordForgetActivity) {
                    ((PayPassWordForgetActivity)context).getYzm();
                } else if (context instanceof AddBankCardActivity) {
                    ((AddBankCardActivity)context).getYzm();
                } else if (context instanceof PayPassWordModifyActivity) {
                    ((PayPassWordModifyActivity) context).getYzm();
                }
                break;
            default:
                Toast.makeText(context, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                break;
            }
        } catch (Exception e) {
            // A malformed body is only logged; no toast is shown.
            e.printStackTrace();
        }
    }
}
