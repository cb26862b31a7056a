/*
 * Clears the company short name, area detail, company intro and area fields of
 * PublishZpInfoActivity on any message. The message's what and args are not read.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class PublishZpInfoClearHandler extends Handler {
    final PublishZpInfoActivity activity;

    PublishZpInfoClearHandler(PublishZpInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.mEtComSimName.setText("");
        activity.mEtAreaDetail.setText("");
        activity.mTvComIntro.setText("");
        // The area tag is reset together with its text, so both end up empty.
        activity.mTvArea.setTag("");
        activity.mTvArea.setText("");
        super.handleMessage(message);
    }
}
