/*
 * Handles the add-sub-account reply: toasts the server's msg, and for state 1 has the first
 * fragment of the hosting AccountManageActivity reload its list and closes the dialog.
 */
package com.aldevik.view;

import android.widget.Toast;

import com.aldevik.activity.AccountManageActivity;
import com.aldevik.fragment.SonAccountFragment;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AddAccountCallback extends RequestCallBack {
    final AccountEditDialog dialog;

    AddAccountCallback(AccountEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // Any exception, such as unparsable JSON or a context that is not an
        // AccountManageActivity, is caught and ignored, so nothing after it runs.
        try {
            JSONObject object = new JSONObject(result);
            Toast.makeText(this.dialog.context, object.optString("msg"), Toast.LENGTH_SHORT).show();
            switch (object.optInt("state")) {
                // A missing state reads as 0 through optInt, so like any other non-1 state it
                // leaves the dialog open after the toast.
                case 1:
                    ((SonAccountFragment) ((AccountManageActivity) this.dialog.mContext).fragments.get(0)).getSonAccountNet();
                    this.dialog.dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
