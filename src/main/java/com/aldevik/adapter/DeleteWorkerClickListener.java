/*
 * Confirm action of the delete-worker dialog. It closes the dialog, then sends a delete request
 * for the given worker ids through WorkerApi, with DeleteRefreshListener as the callback that
 * reloads the list.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;

import com.aldevik.tool.WorkerApi;
import com.aldevik.view.CustomDialog;

class DeleteWorkerClickListener implements View.OnClickListener {

    final WorkerListAdapter adapter;
    private final CustomDialog dialog;
    private final Context context;
    private final String ids;

    DeleteWorkerClickListener(WorkerListAdapter adapter, CustomDialog dialog, Context context, String ids) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the request starts, so it closes whatever the request's
        // outcome.
        dialog.dismiss();
        new WorkerApi(context).delete(ids, new DeleteRefreshListener(this, context));
    }
}
