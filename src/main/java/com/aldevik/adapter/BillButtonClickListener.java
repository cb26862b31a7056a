package com.aldevik.adapter;

import android.view.View;

import com.aldevik.finance.BillActivity;
import com.aldevik.info.BillInfo;

class BillButtonClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The adapter's context must be a BillActivity, or this cast throws ClassCastException.
        BillActivity billactivity = (BillActivity)adapter.context;
        billactivity.startActitityFromAdapter(info.getBillDate(), position);
    }

    BillButtonClickListener(BillAdapter2 billadapter2, BillInfo billinfo, int i)
    {
        super();
        adapter = billadapter2;
        info = billinfo;
        position = i;
    }

    final BillAdapter2 adapter;
    private final BillInfo info;
    private final int position;
}
