/*
 * Handler for SearchZpListActivity that, for any message, removes the load-more footer from
 * mLVZPall once pageAll has reached pageCountAll.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class SearchZpListHandler extends Handler {
    final SearchZpListActivity activity;

    SearchZpListHandler(SearchZpListActivity activity) {
        this.activity = activity;
    }

    /**
     * The message's what value is not checked.
     */
    public void handleMessage(Message message) {
        // Drop the load-more footer once the last page is loaded
        if (this.activity.pageAll >= this.activity.pageCountAll) {
            this.activity.mLVZPall.removeFooterView(this.activity.footView);
        }
        super.handleMessage(message);
    }
}
