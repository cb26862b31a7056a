/*
 * Reacts to the counterparty menu of DealDetailsActivity. A click stores the chosen id, labels the
 * filter, reloads the deal list and removes the menu fragment. A null view with "dismiss" only
 * removes the menu. In both paths the arrow resets to its up drawable.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class SendSelectListener implements ClickCallback
{
final DealDetailsActivity activity;


	     SendSelectListener(DealDetailsActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

	 @Override
            public void onRvcClick(View v, String id) {
                if(v != null)
                {
                    activity.sendid = id;
                    // The view's tag must be an Integer index into arrayListSend; the cast fails
                    // for any other tag. A company name containing "所有" shows the generic label
                    // "对方" instead.
                    if(activity.arrayListSend.get((Integer)v.getTag()).getCompany().contains("所有"))
                {
                    activity.mTvSend.setText("对方");
                }else
                {
                    activity.mTvSend.setText(activity.arrayListSend.get((Integer)v.getTag()).getCompany());
                }
                activity.mTvSend.setTag(v.getTag());
                // sendid is set before the refresh so the new request filters by it.
                activity.PfListView.setRefreshing(activity.footView);
                activity.onRefresh();
                    activity.transaction = activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.mFragmentMenuSend);
                    activity.mFragmentMenuSend = null;
                    activity.transaction.commit();
                    activity.mTvSendFlag.setBackgroundResource(R.drawable.chat_choose_up);
                    activity.mTvSendFlag.setTag(null);
                    
                }else if(v == null && id.equals("dismiss"))
                {
                    activity.transaction = activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.mFragmentMenuSend);
                    activity.mFragmentMenuSend = null;
                    activity.transaction.commit();
                    activity.mTvSendFlag.setBackgroundResource(R.drawable.chat_choose_up);
                    activity.mTvSendFlag.setTag(null);
                }
            }
}
