/*
 * Receives the text entered in the fail dialog as values and sends it, with the worker's id, to
 * WorkerApi.entryFail. The FailDialogRefreshListener it passes along later closes that dialog and
 * reloads the list.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.ClickCallback;
import com.aldevik.tool.WorkerApi;

class FailRetryListener implements ClickCallback {

    final WorkerActionBinder binder;
    private final WorkerInfo info;

    FailRetryListener(WorkerActionBinder binder, WorkerInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onRvcClick(View v, String values) {
        new WorkerApi(binder.adapter.context).entryFail(info.getId(), values, new FailDialogRefreshListener(this));
    }
}
