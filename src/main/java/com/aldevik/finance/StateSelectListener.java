/*
 * Reacts to the state menu of DealDetailsActivity. A click parses the chosen id into StateId,
 * labels the filter, reloads via RefreshDealDetail and removes the popState fragment. A null view
 * with "dismiss" only removes the menu and resets the arrow.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class StateSelectListener implements ClickCallback
{
final DealDetailsActivity activity;


	     StateSelectListener(DealDetailsActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

	 @Override
            public void onRvcClick(View v, String id) {
                if(v != null)
                {
                    // The id must be a decimal integer string; anything else throws
                    // NumberFormatException before any view changes.
                    activity.StateId = Integer.parseInt(id);
                    activity.mTvState.setTag(v.getTag());
                    // Unlike the counterparty menu, this is an exact match: only the entry named
                    // exactly "所有" gets the generic label "状态".
                    if(activity.arrayState.get((Integer)v.getTag()).getCompany().equals("所有"))
                    {
                        activity.mTvState.setText("状态");
                    }else
                    {
                        activity.mTvState.setText(activity.arrayState.get((Integer)v.getTag()).getCompany());
                    }
                    // StateId is stored above before the reload starts, so the request sees the
                    // new filter.
                    activity.PfListView.setRefreshing(activity.footView);
                    activity.RefreshDealDetail();
                    activity.transaction = activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.popState);
                    activity.popState = null;
                    activity.transaction.commit();
                    activity.mTvStateFalg.setBackgroundResource(R.drawable.chat_choose_up);
                    activity.mTvStateFalg.setTag(null);
                }else if(v == null && id.equals("dismiss")){
                    activity.transaction = activity.fragmentManager.beginTransaction();
                    activity.transaction.remove(activity.popState);
                    activity.popState = null;
                    activity.transaction.commit();
                    activity.mTvStateFalg.setBackgroundResource(R.drawable.chat_choose_up);
                }
            }
}
