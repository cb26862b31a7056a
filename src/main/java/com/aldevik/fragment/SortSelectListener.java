/*
 * Handles the sort popup of JobListFragment in the same way the recruiter popup is handled.
 * Picking an item stores its id in mStrSortId, updates the sort label, starts a refresh and
 * removes the popup. A null view with "dismiss" only removes the popup.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class SortSelectListener implements ClickCallback{
	
	final JobListFragment jobListFragment;

	SortSelectListener(JobListFragment jobListFragment) {
		this.jobListFragment = jobListFragment;
	}
	@Override
	public void onRvcClick(View view, String objects) {
		// A non-null view means an item was picked; its tag holds that item's index in sortItems.
		if (view != null) {
			jobListFragment.mStrSortId = objects;
			// An entry whose text contains "所有" resets the label to the generic "排序".
			if (jobListFragment.sortItems.get((Integer) view.getTag()).getCompany().contains("所有")) {
				jobListFragment.mTvsort.setText("排序");
			} else {
				jobListFragment.mTvsort.setText(jobListFragment.sortItems.get((Integer) view.getTag())
						.getCompany());
			}
			jobListFragment.mTvsort.setTag(view.getTag());
			jobListFragment.mLVZPall.setRefreshing(jobListFragment.footView);
			jobListFragment.onRefresh();
			// The popup is removed and popFrageSort is set to null. The arrow is reset and its tag
			// cleared.
			jobListFragment.transaction = jobListFragment.fm.beginTransaction();
			jobListFragment.transaction.remove(jobListFragment.popFrageSort);
			jobListFragment.popFrageSort = null;
			jobListFragment.transaction.commit();
			jobListFragment.mTvSortFlag.setBackgroundResource(R.drawable.arrow_down);
			jobListFragment.mTvSortFlag.setTag(null);	
		} else if (view == null && objects.equals("dismiss")) {
			jobListFragment.transaction = jobListFragment.fm.beginTransaction();
			jobListFragment.transaction.remove(jobListFragment.popFrageSort);
			jobListFragment.popFrageSort = null;
			jobListFragment.transaction.commit();
			jobListFragment.mTvSortFlag.setBackgroundResource(R.drawable.arrow_down);
			jobListFragment.mTvSortFlag.setTag(null);
		}

	}
}
