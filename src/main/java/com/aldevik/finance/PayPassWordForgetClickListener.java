/*
 * Marks the pay password as set for the current user by storing 1 under the saved name plus
 * "paypsd_isset", then closes the activity.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class PayPassWordForgetClickListener implements ClickCallback {

    final PayPassWordForgetActivity activity;

    PayPassWordForgetClickListener(PayPassWordForgetActivity activities) {
        activity = activities;
    }

    @Override
    public void onRvcClick(View v, String content) {
        activity.sp.putInt(activity.sp.getString("name")
                + "paypsd_isset", 1);
        activity.finish();
    }

}
