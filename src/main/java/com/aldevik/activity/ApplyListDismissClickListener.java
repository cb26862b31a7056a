/*
 * Closes the given CustomDialog when clicked, with no other effect on the activity.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.CustomDialog;

class ApplyListDismissClickListener implements View.OnClickListener {
    final ApplyListActivity activity;
    private final CustomDialog dialog;

    ApplyListDismissClickListener(
            ApplyListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
