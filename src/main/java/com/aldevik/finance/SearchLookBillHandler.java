/*
 * On any message, removes the list footer once pageAll has reached pageCountAll, e.g. page 3 of 3;
 * the message content plays no part in the check.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class SearchLookBillHandler extends Handler {

    final SearchLookBillListActivity activity;

    SearchLookBillHandler(SearchLookBillListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // 所有页加载完毕后移除底部的加载视图
        if (activity.pageAll >= activity.pageCountAll) {
            activity.mPflistView.removeFooterView(activity.footView);
        }

        super.handleMessage(msg);
    }

}
