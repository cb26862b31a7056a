/*
 * Closes the delete confirmation dialog when its cancel button is tapped, sending no request and
 * leaving the job list and its rows as they are.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.view.CustomDialog;

class CancelClickListener implements View.OnClickListener {
    final DeleteClickListener2 deleteListener;
    private final CustomDialog dialog;

    CancelClickListener(DeleteClickListener2 deleteListener, CustomDialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
