/*
 * Cancel listener for TagAddDialog that only dismisses it and never calls its clickListener.
 */
package com.aldevik.view;

import android.view.View;

class InputDismissListener implements View.OnClickListener {
    final TagAddDialog dialog;

    InputDismissListener(TagAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
