package com.aldevik.adapter;

import android.widget.CompoundButton;

import com.aldevik.info.SlotInfo;

/**
 * Copies a checkbox's new state into the SlotInfo at the position captured when this listener was
 * created.
 */
class PriceCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    PriceCheckListener(InfoCheckAdapter infocheckadapter, int i)
    {
        super();
        adapter = infocheckadapter;
        position = i;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        ((SlotInfo)adapter.mArrayList.get(position)).setCheck(flag);
    }

    final InfoCheckAdapter adapter;
    private final int position;
}
