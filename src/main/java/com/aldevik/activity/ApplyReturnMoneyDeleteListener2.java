/*
 * Routes a click callback from the return-money list to mAdapterWorker.delete() on the owning
 * activity, whatever view or string arrives.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyReturnMoneyDeleteListener2 implements ClickCallback {
    final ApplyReturnMoneyListActivity activity;

    ApplyReturnMoneyDeleteListener2(ApplyReturnMoneyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String string) {
        activity.mAdapterWorker.delete();
    }
}
