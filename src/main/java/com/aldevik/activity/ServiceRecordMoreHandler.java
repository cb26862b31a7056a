/*
 * Handler for ServiceRecordMoreActivity that, for any message, removes the load-more footer from
 * mLvService once page has reached pageCount.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ServiceRecordMoreHandler
        extends Handler {
    final ServiceRecordMoreActivity activity;

    ServiceRecordMoreHandler(ServiceRecordMoreActivity activity) {
        this.activity = activity;
    }

    /**
     * The message's what value is not checked.
     */
    public void handleMessage(Message message) {
        // Drop the load-more footer once the last page is loaded
        if (this.activity.page >= this.activity.pageCount) {
            this.activity.mLvService.removeFooterView(this.activity.footView);
        }
        super.handleMessage(message);
    }
}
