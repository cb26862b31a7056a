/*
 * Removes the list footer once page reaches pageCount. For example, page 5 of 5 removes it and
 * page 4 of 5 keeps it. The message contents are ignored.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ReceivedListHandler extends Handler {
    final ReceivedListActivity activity;

    ReceivedListHandler(ReceivedListActivity receivedListActivity) {
        activity = receivedListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (activity.page >= activity.pageCount) {
            activity.mLVReceived.removeFooterView(activity.footView);
        }
        super.handleMessage(message);
    }
}
