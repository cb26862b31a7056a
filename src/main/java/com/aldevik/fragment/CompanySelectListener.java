/*
 * Handles the recruiter filter popup of JobListFragment by writing straight into that fragment's
 * fields. Picking an item stores its id, updates the label, starts a refresh and removes the
 * popup. A null view with "dismiss" only removes the popup.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class CompanySelectListener implements ClickCallback{
	
	final JobListFragment jobListFragment;

	CompanySelectListener(JobListFragment jobListFragment) {
		this.jobListFragment = jobListFragment;
	}

	@Override
	public void onRvcClick(View view, String objects) {
		// A non-null view means an item was picked; its tag holds that item's index in
		// arrayListZp.
		if (view != null) {
			jobListFragment.mStrZpid = objects;
			// An entry whose company text contains "所有" resets the label to the generic "招聘方"
			// instead of showing that text.
			if (jobListFragment.arrayListZp.get((Integer) view.getTag()).getCompany().contains("所有")) {
				jobListFragment.mTvZp.setText("招聘方");
			} else {
				jobListFragment.mTvZp.setText(jobListFragment.arrayListZp.get((Integer) view.getTag())
						.getCompany());
			}

			jobListFragment.mTvZp.setTag(view.getTag());
			jobListFragment.mLVZPall.setRefreshing(jobListFragment.footView);
			jobListFragment.onRefresh();
			// The popup is removed in its own transaction and popFrageZp is set to null. The arrow
			// is reset and its tag cleared.
			jobListFragment.transaction = jobListFragment.fm.beginTransaction();
			jobListFragment.transaction.remove(jobListFragment.popFrageZp);
			jobListFragment.popFrageZp = null;
			jobListFragment.transaction.commit();
			jobListFragment.mTvZpFlag.setBackgroundResource(R.drawable.arrow_down);
			jobListFragment.mTvZpFlag.setTag(null);	
		} else if (view == null && objects.equals("dismiss")) {
			jobListFragment.transaction = jobListFragment.fm.beginTransaction();
			jobListFragment.transaction.remove(jobListFragment.popFrageZp);
			jobListFragment.popFrageZp = null;
			jobListFragment.transaction.commit();
			jobListFragment.mTvZpFlag.setBackgroundResource(R.drawable.arrow_down);
			jobListFragment.mTvZpFlag.setTag(null);
		}
		
	}
}
