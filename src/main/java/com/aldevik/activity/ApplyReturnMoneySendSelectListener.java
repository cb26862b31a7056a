/*
 * Handles the sender menu on the return-money list. A click with a view stores content as sendid,
 * copies the chosen entry's text into mTvSend unless it contains 所有, refreshes the list and
 * removes mFragmentMenuSend. A null view with "dismiss" only removes the menu and resets its
 * arrow.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

/**
 * 送人选择
 */
class ApplyReturnMoneySendSelectListener implements ClickCallback {
	final ApplyReturnMoneyListActivity activity;
	
	ApplyReturnMoneySendSelectListener(ApplyReturnMoneyListActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		if (v != null) {
			activity.sendid = content;
			// For an entry containing 所有 the label keeps its previous text, whereas the company
			// menu switches to a generic label.
			if(!activity.arrayListSend.get((Integer) v.getTag()).getCompany().contains("所有")){
				activity.mTvSend.setText(activity.arrayListSend
						.get((Integer) v.getTag()).getCompany());
			}
			activity.mTvSend.setTag(v.getTag());
			activity.mLvWorker.setRefreshing(activity.footView);
			activity.onRefresh();
			// A FragmentTransaction can be committed only once, so a new one is begun for each
			// close.
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuSend);
			activity.mFragmentMenuSend = null;
			activity.ft.commit();
			activity.mTvSendFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvSendFlag.setTag(null);
		} else if (v == null && content.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuSend);
			activity.mFragmentMenuSend = null;
			activity.ft.commit();
			activity.mTvSendFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvSendFlag.setTag(null);
		}
	}
}
