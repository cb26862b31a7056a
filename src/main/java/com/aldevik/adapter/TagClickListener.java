/*
 * Records the clicked tag's position, read from the view's Integer tag, as the adapter's
 * selection, then forwards the click to the registered listener if one exists.
 */
package com.aldevik.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener
{
	final TagAdapter adapter;

	
	TagClickListener(TagAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View view)
	{
		adapter.selectedPos = (Integer)view.getTag();
		adapter.setSelectedPosition(adapter.selectedPos);
		if (adapter.mOnItemClickListener != null)
			adapter.mOnItemClickListener.onItemClick(view, adapter.selectedPos);
	}
}
