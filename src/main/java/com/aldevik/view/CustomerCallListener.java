package com.aldevik.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the service number shown on the card, then dismisses the confirm dialog.
 */
class CustomerCallListener implements View.OnClickListener {
    final CustomerView customerView;
    private final String tel;
    private final CustomDialog dialog;

    CustomerCallListener(CustomerView customerView, String tel, CustomDialog dialog) {
        this.customerView = customerView;
        this.tel = tel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        customerView.mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
        dialog.dismiss();
    }
}
