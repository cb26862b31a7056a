/*
 * Click listener that only dismisses the dialog it was given; the CustomerView reference is stored
 * but never read here.
 */
package com.aldevik.view;

import android.view.View;

class CustomerDismissListener implements View.OnClickListener {
    final CustomerView customerView;
    private final CustomDialog dialog;

    CustomerDismissListener(CustomerView customerView,CustomDialog dialog){
        this.customerView = customerView;
        this.dialog =dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
