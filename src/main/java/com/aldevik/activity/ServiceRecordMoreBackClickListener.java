/*
 * Click listener that closes ServiceRecordMoreActivity by calling finish() when its view is
 * tapped.
 */
package com.aldevik.activity;

import android.view.View;

class ServiceRecordMoreBackClickListener implements View.OnClickListener {
    final ServiceRecordMoreActivity activity;

    ServiceRecordMoreBackClickListener(ServiceRecordMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
