/*
 * Opens a ServiceRecordDialog for the user id found in the activity's launching intent under
 * "userid". A new dialog is built on every click.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.ServiceRecordDialog;

class ServiceRecordMoreClickListener implements View.OnClickListener {
    final ServiceRecordMoreActivity activity;

    ServiceRecordMoreClickListener(ServiceRecordMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceRecordDialog dialog = new ServiceRecordDialog(
                activity.context);
        dialog.setUserId(
                activity.getIntent().getStringExtra("userid")).show();
    }
}
