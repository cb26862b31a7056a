/*
 * Copies a compound button's checked state into the SlotInfo at the stored position of
 * InfoCheckAdapter's mArrayList, so the selection is kept in the data and not only in the widget.
 */
package com.aldevik.adapter;

import android.widget.CompoundButton;

import com.aldevik.info.SlotInfo;

class PriceCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    PriceCheckListener(InfoCheckAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        ((SlotInfo)adapter.mArrayList.get(position)).setCheck(isChecked);
    }

    final InfoCheckAdapter adapter;
    private final int position;
}
