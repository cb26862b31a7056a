/*
 * On any message, drops the job list's footer view once page is at or beyond pageCount, so page 5
 * of 5 and page 6 of 5 both remove it.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ZpmeListHandler extends Handler {
    final ZpmeListActivity activity;

    ZpmeListHandler(ZpmeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.page >= activity.pageCount) {
            activity.mLvZP.removeFooterView(activity.footView);
        }
        super.handleMessage(msg);
    }
}
