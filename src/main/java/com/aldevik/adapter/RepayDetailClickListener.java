/*
 * Opens RepayDetailsActivity for one payment record. It passes the record's time under the key
 * "date", its repay amount string under "totalMoney" and its sender name under "title", starting
 * the activity from the adapter's context.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;

import com.aldevik.finance.RepayDetailsActivity;
import com.aldevik.info.PaymentRecord;

class RepayDetailClickListener implements View.OnClickListener {

    final RepayListAdapter adapter;
    private final PaymentRecord info;

    RepayDetailClickListener(RepayListAdapter adapter, PaymentRecord info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, RepayDetailsActivity.class)
                .putExtra("date", info.getTime())
                .putExtra("totalMoney", info.getRepayMoneyInt())
                .putExtra("title", info.getSendNameStr())
        );
    }
}
