/*
 * Button listener for the price-change notice that only dismisses its dialog; the helper reference
 * is kept but never read here.
 */
package com.aldevik.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChangePriceDialogHelper helper;
    private final CustomDialog dialog;
    DismissClickListener(ChangePriceDialogHelper changePriceDialogHelper,CustomDialog dialog){
        this.helper = changePriceDialogHelper;
        this.dialog =dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
