/*
 * On every message, whatever its content, removes the footer view from BillActivity's list once
 * pageAll is at least pageCountAll.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class BillHandler extends Handler {
    private final BillActivity activity;

    BillHandler(BillActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.pageAll >= activity.pageCountAll) {
            activity.mPfListView.removeFooterView(activity.footView);
        }
        super.handleMessage(msg);
    }
}
