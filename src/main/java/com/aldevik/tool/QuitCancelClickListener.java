/*
 * Handles the cancel button of the quit date dialog by dismissing whatever dialog WorkerApi
 * currently holds in mDialog.
 */
package com.aldevik.tool;

import android.view.View;

class QuitCancelClickListener implements View.OnClickListener {
    final WorkerApi workerApi;

    QuitCancelClickListener(WorkerApi workerApi) {
        this.workerApi = workerApi;
    }

    @Override
    public void onClick(View v) {
        workerApi.mDialog.dismiss();
    }
}
