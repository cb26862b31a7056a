/*
 * Confirm listener for TagAddDialog: dismisses it, then hands the text of its three fields to the
 * dialog's clickListener.
 */
package com.aldevik.view;

import android.view.View;

class InputConfirmListener implements View.OnClickListener {
    final TagAddDialog dialog;

    InputConfirmListener(TagAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The view argument is null and the texts are passed untrimmed, in field order 1, 2, 3.
        dialog.clickListener.onRvcClick(null, dialog.mEtContent1.getText().toString(), dialog.mEtContent2.getText().toString(), dialog.mEtContent3.getText().toString());
    }
}
