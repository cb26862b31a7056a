/*
 * Handles the withdrawal request's reply. It first toasts the server's msg whatever the state. On
 * state 1, it marks the withdrawal as done, lowers the shown balance, opens the detail screen with
 * the current time and closes the password dialog. States -2 and -9 send the password dialog to
 * its reset path; any other state only shows the toast.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Toast;

import com.aldevik.tool.AppUtils;

import com.tool.libirary.http.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class TakeMoneyCallback extends RequestCallBack {

    final TakeMoneyActivity activity;

    TakeMoneyCallback(TakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Toast.makeText(activity.context, json.optString("msg"),
                    Toast.LENGTH_SHORT).show();
            switch (json.optInt("state")) {
                case 1:
                    activity.iswithdraw = 1;
                    // The new balance is the shown balance minus the entered amount, with
                    // thousands commas stripped from both, e.g. "1,200.50" minus "200" gives
                    // 1000.5. That value goes through getData2 and getDollars before display.
                    activity.mTvBalance.setText(AppUtils.getDollars(AppUtils.getData2(Double.parseDouble(activity.mTvBalance.getText().toString().replace(",", "")) - Double.parseDouble(activity.mEtTakeMoneyCount.getText().toString().replace(",", "")))+""));
                    // The time passed to the detail screen is the device's local time when the
                    // reply arrives.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    activity.startActivity(new Intent(activity.context,
                            TakeMoneyDetailActivity.class).putExtra("time",
                            sdf.format(new Date())));
                    if (activity.payPsdDialog != null
                            && activity.payPsdDialog.isShowing()) {
                        activity.payPsdDialog.dismiss();
                    }
                    break;
                case -2:
                case -9:
                    // A wrong password (-2, as the current withdrawal screen reads it; -9 in the
                    // older replies) sends the password dialog to its reset path.
                    activity.payPsdDialog.payPsdErrorToReset();
                    break;
            }
        } catch (Exception e) {
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }

}
