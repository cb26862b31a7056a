/*
 * Runs when BankCardApi invokes the delete callback. It removes the row at the stored position
 * from the bank-card adapter's list, redraws the list, and hides the screen's shared delete button
 * once no cards remain.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.finance.PayPassWordBankManagectivity;
import com.aldevik.tool.ClickCallback;

class CardDeleteCallback
    implements ClickCallback
{

    CardDeleteCallback(DialogConfirmListener confirmListener, int position)
    {
        super();
        this.confirmListener = confirmListener;
        this.position = position;
    }

    public void onRvcClick(View view, String s)
    {
        confirmListener.listener.adapter.list.remove(position);
        confirmListener.listener.adapter.notifyDataSetChanged();
        if(confirmListener.listener.adapter.list.size() <= 0)
            PayPassWordBankManagectivity.mBtnDelete.setVisibility(View.GONE);
    }

    final DialogConfirmListener confirmListener;
    private final int position;
}
