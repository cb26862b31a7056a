/*
 * Turns a click callback on the return-money list into a delete on the activity's adapter worker;
 * the clicked view and string are ignored.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyReturnMoneyDeleteListener implements ClickCallback {
    final ApplyReturnMoneyListActivity activity;

    ApplyReturnMoneyDeleteListener(ApplyReturnMoneyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View v, String s) {
        activity.mAdapterWorker.delete();
    }
}
