/*
 * Click listener that closes ServiceNoticeActivity by calling finish() when its view is tapped.
 */
package com.aldevik.activity;

import android.view.View;

class ServiceNoticeBackClickListener implements View.OnClickListener {
    final ServiceNoticeActivity activity;

    ServiceNoticeBackClickListener(ServiceNoticeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
