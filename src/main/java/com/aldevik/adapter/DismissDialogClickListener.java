/*
 * Cancel action for a dialog built by WorkerListAdapter. It only dismisses the dialog and leaves
 * the worker list unchanged.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.view.CustomDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final WorkerListAdapter adapter;
    private final CustomDialog dialog;

    DismissDialogClickListener(WorkerListAdapter adapter, CustomDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
