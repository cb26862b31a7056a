/*
 * Makes the tapped popup row the single selected item. Every CountItem's flag is cleared, the
 * tapped one is set and the list is redrawn. The position is then stored in the adapter's pos and
 * as the marker view's tag before the callback receives that view and the item's id. Any exception
 * along the way is swallowed, so the remaining steps are skipped without notice.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.CountItem;

class PopItemClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        try
        {
            for(int i = 0; i < adapter.list.size(); i++)
            {
                CountItem item = (CountItem)adapter.list.get(i);
                item.setFlag(false);
            }

            CountItem chosen = (CountItem)adapter.list.get(position);
            chosen.setFlag(true);
            adapter.notifyDataSetChanged();
            viewHolder.flag.setTag(Integer.valueOf(position));
            adapter.pos = position;
            adapter.clickListener2.onRvcClick(viewHolder.flag, popInfo.getId());
        }
        catch(Exception exception) { }
    }

    PopItemClickListener(PopAdapter adapter, int position, PopViewHolder viewHolder, CountItem popInfo)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.popInfo = popInfo;
    }

    final PopAdapter adapter;
    private final CountItem popInfo;
    private final int position;
    private final PopViewHolder viewHolder;
}
