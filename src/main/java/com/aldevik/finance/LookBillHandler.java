package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

/**
 * Receives message 1 from LookBillListCallBack after every parsed load; the message's content is
 * never inspected.
 */
class LookBillHandler extends Handler {

    final LookBillListActivity activity;

    LookBillHandler(LookBillListActivity activities) {
        activity = activities;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drop the load-more footer once the last page has been loaded
        if (activity.pageAll >= activity.pageCountAll) {
            activity.mPflistView.removeFooterView(activity.footView);
        }
        super.handleMessage(msg);
    }
}
