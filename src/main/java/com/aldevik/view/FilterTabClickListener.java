/*
 * Click handler for one tab of a FilterLinearlayout. It records the clicked tab's index, resets
 * the underline and arrow of every other tab, and toggles the tab's fragment. Before showing it,
 * every fragment in the layout's list is hidden; clicking the tab whose fragment is open hides it
 * again. All fragment changes go into one transaction that is committed at the end.
 */
package com.aldevik.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.aldevik.R;

class FilterTabClickListener implements android.view.View.OnClickListener {
	final FilterLinearlayout filterLinearlayout;
	private final View clickedView;
	private final View bottomLine;
	private final View downView;
	private final Fragment fragment;
	
	FilterTabClickListener(FilterLinearlayout filterLinearlayout, Fragment fragment, View clickedView, View bottomLine, View downView) {
		this.filterLinearlayout = filterLinearlayout;
		this.fragment = fragment;
		this.clickedView = clickedView;
		this.bottomLine = bottomLine;
		this.downView = downView;
	}

    public void onClick(View v)
    {
        // With no fragment the click does nothing at all, not even a highlight change.
        if(fragment != null)
        {
            // A fresh transaction is stored on the layout each click, since a committed
            // transaction cannot be reused.
            filterLinearlayout.ft = filterLinearlayout.fm.beginTransaction();
            //将所有的箭头设置为向下。
            for(int i=0;i<filterLinearlayout.mLLLayout.getChildCount();i++)
            {
            	if(filterLinearlayout.mLLLayout.getChildAt(i) == clickedView)
            	{
            		// Set only when the clicked view is a direct child of the row; otherwise the
            		// stored index keeps its old value.
            		filterLinearlayout.mIntselect = i;
            	}
            	else
            	{
                    filterLinearlayout.mLLLayout.getChildAt(i).findViewById(R.id.iv_bottom_line_selection).setVisibility(View.INVISIBLE);
                    //下拉箭头
                    filterLinearlayout.mLLLayout.getChildAt(i).findViewById(R.id.iv_down).setBackgroundResource(R.drawable.selection_down);
            	}
            }
            //获得焦点 显示底部点击线 下拉线
            bottomLine.setVisibility(View.VISIBLE);
            if (fragment.isHidden())
            {
                //下拉的箭头
            	downView.setBackgroundResource(R.drawable.selection_down_hightlen);
                for (int i = 0; i < filterLinearlayout.list.size(); i++)
                {
                	filterLinearlayout.ft.hide(filterLinearlayout.list.get(i));
                }
                filterLinearlayout.ft.show(fragment);
            }
            else
            {
            	filterLinearlayout.ft.hide(fragment);
            	downView.setBackgroundResource(R.drawable.selection_down);
            }
            filterLinearlayout.ft.commit();
        }
    }
}
