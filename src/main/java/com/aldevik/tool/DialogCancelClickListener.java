/*
 * Handles the cancel button of ActionHelper's call dialog, and clicking it does nothing but
 * dismiss the dialog it was built with.
 */
package com.aldevik.tool;

import android.view.View;

import com.aldevik.view.CustomDialog;

class DialogCancelClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final ActionHelper actionHelper;

    DialogCancelClickListener(ActionHelper actionHelper, CustomDialog dialog) {
        this.actionHelper = actionHelper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
