package com.aldevik.tool;

import android.view.View;

/**
 * Cancel button. It closes the dialog WorkerApi.mDialog holds and sends nothing.
 */
class InterviewCancelClickListener implements View.OnClickListener {
    final WorkerApi workerApi;

    InterviewCancelClickListener(WorkerApi workerApi) {
        this.workerApi = workerApi;
    }

    @Override
    public void onClick(View v) {
        workerApi.mDialog.dismiss();
    }
}
