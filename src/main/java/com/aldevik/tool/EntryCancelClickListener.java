/*
 * Handles the cancel button of the entry date dialog by dismissing whatever dialog WorkerApi
 * currently holds in mDialog.
 */
package com.aldevik.tool;

import android.view.View;

class EntryCancelClickListener implements View.OnClickListener {
    final WorkerApi workerApi;

    EntryCancelClickListener(WorkerApi workerApi) {
        this.workerApi = workerApi;
    }

    @Override
    public void onClick(View v) {
        workerApi.mDialog.dismiss();
    }
}
