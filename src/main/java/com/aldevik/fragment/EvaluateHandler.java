/*
 * Removes the evaluation list's loading footer whenever a message arrives and the fragment's page
 * has reached or passed the page count, for example page 3 of 3; the message contents are not
 * read.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class EvaluateHandler extends Handler {
    final EvaluateFragment evaluateFragment;

    EvaluateHandler(EvaluateFragment evaluateFragment) {
        this.evaluateFragment = evaluateFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.evaluateFragment.pageAll >= this.evaluateFragment.pageCountAll) {
            this.evaluateFragment.mListView.removeFooterView(this.evaluateFragment.footView);
        }
        super.handleMessage(message);
    }
}
