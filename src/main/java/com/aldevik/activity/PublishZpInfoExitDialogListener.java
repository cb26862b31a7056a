/*
 * Dialog button that, for a new posting, saves the form through saveDataToback and closes the
 * activity. In edit mode it only closes the dialog.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.CustomDialog;

class PublishZpInfoExitDialogListener implements View.OnClickListener {
    final PublishZpInfoActivity activity;
    private final CustomDialog alertDialog;

    PublishZpInfoExitDialogListener(PublishZpInfoActivity publishZpInfoActivity, CustomDialog alertDialog) {
        activity = publishZpInfoActivity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isedit) {
            activity.saveDataToback();
            activity.finish();
        }
        // The dialog is dismissed in both modes, and in the new-posting case this happens after
        // finish().
        alertDialog.dismiss();
    }
}
