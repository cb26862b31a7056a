/*
 * On any message, removes the list footer once page has reached pageCount and a footer is still
 * attached, e.g. page 4 of 4; the message content is ignored.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class ReturnMoneyWorkerHandler extends Handler {

    final ReturnMoneyWorkerListActivity activity;

    ReturnMoneyWorkerHandler(ReturnMoneyWorkerListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {

        if (activity.page >= activity.pageCount
                && activity.mLvWorker.getFooterViewsCount() > 0) {
            activity.mLvWorker.removeFooterView(activity.footView);
        }

        super.handleMessage(msg);
    }

}
