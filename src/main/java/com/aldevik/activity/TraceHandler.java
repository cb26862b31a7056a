/*
 * On any message, removes the trace list's footer view once page has reached or passed pageCount,
 * e.g. page 3 of 3.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class TraceHandler extends Handler {
    final TraceActivity activity;

    TraceHandler(TraceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.page >= activity.pageCount) {
            activity.mLvService.removeFooterView(activity.footView);
        }
        super.handleMessage(msg);
    }
}
