/*
 * Reacts to the date menu of DealDetailsActivity. A click on an item stores either one date or a
 * start/end range, reloads the deal list and closes the menu fragment. A null view with "dismiss"
 * only closes the menu. Either way the arrow icon goes back to its up drawable and its tag is
 * cleared.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class DateSelectListener implements OnRvcClickListener
{
final DealDetailsActivity activity;


	     DateSelectListener(DealDetailsActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

	 @Override
            public void onRvcClick(View v, String dateStar, String dateEnd) {
                if(v != null)
                {
                    // A null end marks a single-date pick: the date goes to date, and both range
                    // fields are set to "0" so that the range is not used alongside it.
                    if(dateEnd == null)
                    {
                        activity.date = dateStar;
                        activity.mStrDateStar = "0";
                        activity.mStrDateEnd = "0";
                    }else
                    {
                        activity.mStrDateStar = dateStar;
                        activity.mStrDateEnd = dateEnd;
                    }
                    
                    // The chosen item's tag is copied to the date label so the menu can tell which
                    // item is selected next time it opens.
                    activity.mTvDate.setTag(v.getTag());
                    // The filters are set before the refresh, because onRefresh reads them when it
                    // builds the new request.
                    activity.PfListView.setRefreshing(activity.footView);
                    activity.onRefresh();
                    activity.transaction =activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.mFragmentMenuDate);
                    activity.mFragmentMenuDate = null;
                    activity.transaction.commit();
                    activity.mTvDateFlag.setBackgroundResource(R.drawable.chat_choose_up);
                    activity.mTvDateFlag.setTag(null);
                    
                }else if(v == null && dateStar.equals("dismiss"))
                {
                    activity.transaction = activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.mFragmentMenuDate);
                    activity.mFragmentMenuDate = null;
                    activity.transaction.commit();
                    activity.mTvDateFlag.setBackgroundResource(R.drawable.chat_choose_up);
                    activity.mTvDateFlag.setTag(null);
                }
            }
}
