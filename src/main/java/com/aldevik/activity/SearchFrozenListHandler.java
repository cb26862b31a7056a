/*
 * Handler for SearchFrozenListActivity that, for any message, removes the load-more footer from
 * mLvFrozen once page has reached pageCount.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class SearchFrozenListHandler
        extends Handler {
    final SearchFrozenListActivity activity;

    SearchFrozenListHandler(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Drop the load-more footer once the last page is loaded
        if ((this.activity.page >= this.activity.pageCount) && (this.activity.mLvFrozen.getFooterViewsCount() > 0)) {
            // The footer-count check skips removal when no footer is attached, for example after
            // SearchFrozenRequestCallback.onFail has already removed it.
            this.activity.mLvFrozen.removeFooterView(this.activity.footView);
        }
        super.handleMessage(message);
    }
}
