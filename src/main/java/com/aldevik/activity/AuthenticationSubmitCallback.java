/*
 * Handles the reply to the authentication submit request. The server's msg text is toasted
 * whatever the outcome, and a state of 1 locks the card section into its confirmed look and
 * records that in shared preferences.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.Toast;

import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AuthenticationSubmitCallback extends RequestCallBack {
    final AuthenticationActivity activity;

    AuthenticationSubmitCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        try {
            JSONObject object = new JSONObject(response);
            Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_SHORT)
                    .show();
            // Only state 1 changes the screen; any other state leaves the button and card row as
            // they were.
            switch (object.optInt("state")) {
                case 1:
                    // Hiding the button and disabling the card row stops the same card from being
                    // submitted again from this screen.
                    activity.mBtnSure.setVisibility(View.GONE);
                    activity.mRlCard.setEnabled(false);
                    activity.mTvCard.setText(AppUtils.getZizhiState(3,
                            activity.mIvCardState));
                    activity.sp.putString("psdVerifyState", "已确认");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
