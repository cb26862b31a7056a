/*
 * Runs for every message, whatever its what value, and drops the list's load-more footer once
 * pageAll has reached pageCountAll, for example page 5 of 5.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class BillDetailsHandler extends Handler {
    final BillDetailsActivity activity;

    BillDetailsHandler(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.pageAll >= activity.pageCountAll) {
            activity.mPfListView.removeFooterView(activity.footView);
        }
        super.handleMessage(msg);
    }
}
