/*
 * Click handler that dismisses the activity's dialog; every click on a view it is attached to
 * closes that dialog.
 */
package com.aldevik.finance;

import android.view.View;

class PayPassWordForgetDismissListener implements View.OnClickListener {

    final PayPassWordForgetActivity activity;

    PayPassWordForgetDismissListener(PayPassWordForgetActivity activities) {
        activity = activities;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
