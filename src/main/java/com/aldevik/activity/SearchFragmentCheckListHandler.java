/*
 * Handler for SearchFragmentCheckListActivity that, for any message, removes the load-more footer
 * from mPlistView once page has reached pageCount.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class SearchFragmentCheckListHandler extends Handler {
    final SearchFragmentCheckListActivity activity;

    SearchFragmentCheckListHandler(SearchFragmentCheckListActivity activity) {
        this.activity = activity;
    }

    /**
     * The message's what value is not checked, so every message runs the same test.
     */
    public void handleMessage(Message message) {
        // Drop the load-more footer once the last page is loaded
        if (this.activity.page >= this.activity.pageCount) {
            this.activity.mPlistView.removeFooterView(this.activity.footView);
        }
        super.handleMessage(message);
    }
}
