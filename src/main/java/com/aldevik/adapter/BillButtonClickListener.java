/*
 * Forwards a pay-button tap to the BillActivity that hosts the adapter, passing the bill date and
 * the row position. The cast throws ClassCastException if the adapter's context is any other type.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.finance.BillActivity;
import com.aldevik.info.BillInfo;

class BillButtonClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        BillActivity activity = (BillActivity)adapter.context;
        activity.startActitityFromAdapter(info.getBillDate(), position);
    }

    BillButtonClickListener(BillAdapter2 adapter, BillInfo info, int position)
    {
        super();
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    final BillAdapter2 adapter;
    private final BillInfo info;
    private final int position;
}
