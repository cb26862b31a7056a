package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class WaitEvaluateHandler extends Handler {
    final WaitEvaluateFragment fragment;

    /**
     * Keeps the fragment so that each message can check its paging fields.
     */
    WaitEvaluateHandler(WaitEvaluateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // On any message, removes the footer once pageAll has reached pageCountAll, e.g. page 3 of
        // 3; the message content is ignored.
        if (fragment.pageAll >= fragment.pageCountAll ) {
            fragment.mListView.removeFooterView(fragment.footView);
        }
        super.handleMessage(message);
    }
}
