/*
 * Handles the confirm button of the bank-card delete dialog. It closes the dialog, then asks
 * BankCardApi to delete the card by id. The CardDeleteCallback it passes removes the row at the
 * stored position when it is invoked.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.finance.BankCardApi;
import com.aldevik.info.BankCardInfo;
import com.aldevik.view.CustomDialog;

class DialogConfirmListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
        (new BankCardApi()).delete(listener.adapter.mContext, cardInfo.getId(), new CardDeleteCallback(this, position));
    }

    DialogConfirmListener(BankCardDeleteListener listener, CustomDialog dialog, BankCardInfo cardInfo, int position)
    {
        super();
        this.listener = listener;
        this.dialog = dialog;
        this.cardInfo = cardInfo;
        this.position = position;
    }

    final BankCardDeleteListener listener;
    private final CustomDialog dialog;
    private final BankCardInfo cardInfo;
    private final int position;
}
