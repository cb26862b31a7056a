/*
 * On any message, removes the job list footer once pageAll has reached pageCountAll; the message
 * content itself is ignored.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class JobListHandler extends Handler {
    final JobListFragment fragment;

    JobListHandler(JobListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {

        if (fragment.pageAll >= fragment.pageCountAll)
            fragment.mLVZPall.removeFooterView(fragment.footView);
        super.handleMessage(message);
    }
}
