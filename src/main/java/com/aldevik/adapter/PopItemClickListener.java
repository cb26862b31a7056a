package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.CountItem;

/**
 * Makes the clicked item the only flagged one, redraws the list, then reports the item's id.
 */
class PopItemClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        try
        {
            // Clears every flag first so that exactly one item stays selected.
            for(int i = 0; i < adapter.list.size(); i++)
            {
                CountItem countitem = (CountItem)adapter.list.get(i);
                countitem.setFlag(false);
            }

            CountItem countitem1 = (CountItem)adapter.list.get(position);
            countitem1.setFlag(true);
            adapter.notifyDataSetChanged();
            // Tags the flag view with the clicked position before it is handed to the callback.
            viewHolder.flag.setTag(Integer.valueOf(position));
            adapter.pos = position;
            adapter.clickListener2.onRvcClick(viewHolder.flag, popInfo.getId());
        }
        catch(Exception exception) { }
    }

    PopItemClickListener(PopAdapter popadapter, int i, PopViewHolder popviewholder, CountItem countitem)
    {
        super();
        adapter = popadapter;
        position = i;
        viewHolder = popviewholder;
        popInfo = countitem;
    }

    final PopAdapter adapter;
    private final CountItem popInfo;
    private final int position;
    private final PopViewHolder viewHolder;
}
