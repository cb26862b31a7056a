/*
 * Toggles the checked state of one payment record and redraws the list. The redraw also recomputes
 * the checked total when RepayListAdapter has a total label set.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.PaymentRecord;

class RepayCheckClickListener implements View.OnClickListener {

    final RepayListAdapter adapter;
    private final PaymentRecord info;

    RepayCheckClickListener(RepayListAdapter adapter, PaymentRecord info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.setCheck(!info.isCheck());
        adapter.notifyDataSetChanged();
    }
}
