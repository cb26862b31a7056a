/*
 * Removes the feedback list's footer whenever a message arrives and the fragment's page is at or
 * beyond pageCount, for example 2 of 2; the message contents are not read.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class FeedbackHandler extends Handler {
    final FeedbackFragment2 feedbackFragment;

    FeedbackHandler(FeedbackFragment2 feedbackFragment2) {
        this.feedbackFragment = feedbackFragment2;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.feedbackFragment.page >= this.feedbackFragment.pageCount) {
            this.feedbackFragment.mLvtake.removeFooterView(this.feedbackFragment.footView);
        }
        super.handleMessage(message);
    }
}
