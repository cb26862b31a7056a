/*
 * Handles a tap on one bank-card row. It records that row as the adapter's selection, redraws the
 * list and passes the chosen card to the hosting SelectBankCardActivity, so the adapter's context
 * must be that activity or the cast throws.
 */
package com.aldevik.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aldevik.finance.SelectBankCardActivity;
import com.aldevik.info.BankCardInfo;

class BankCardClickListener implements View.OnClickListener {

    final BankCardAdapter adapter;
    private final int position;
    private final ImageView checkView;
    private final BankCardInfo bankCard;

    BankCardClickListener(BankCardAdapter adapter, int position, ImageView checkView, BankCardInfo bankCard) {
        this.adapter = adapter;
        this.position = position;
        this.checkView = checkView;
        this.bankCard = bankCard;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPos = position;
        adapter.notifyDataSetChanged();
        checkView.setVisibility(View.VISIBLE);
        ((SelectBankCardActivity) adapter.mContext).setBankInfos(bankCard);
    }
}
