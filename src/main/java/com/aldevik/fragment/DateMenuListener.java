/*
 * Receives the date panel's result for a CheckListFragment and writes straight into its fields. A
 * non-null view is a pick: with no end time the start value becomes the single "date" filter and
 * both range bounds become "0"; otherwise the range is stored. The chosen tag is kept, the list
 * reloads from page 1 and the panel closes. A null view with "dismiss" only closes the panel.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;

class DateMenuListener implements OnRvcClickListener {
	final CheckListFragment checkListFragment;

	DateMenuListener(CheckListFragment checkListFragment) {
		this.checkListFragment = checkListFragment;

	}

	@Override
	public void onRvcClick(View v, String starTime, String endTime) {
		if (v != null) {
			if (endTime == null) {
				checkListFragment.date = starTime;
				checkListFragment.mStrDateStar="0";
				checkListFragment.mStrDateEnd="0";
			} else {
				checkListFragment.mStrDateStar = starTime;
				checkListFragment.mStrDateEnd = endTime;
			}
			// This tag becomes the preselected index the next time the date panel opens.
			checkListFragment.mTvDate.setTag(v.getTag());
			checkListFragment.mLvCheckList.setRefreshing(checkListFragment.footView);
			checkListFragment.onRefresh();

			checkListFragment.ft = checkListFragment.fm.beginTransaction();
			checkListFragment.ft.remove(checkListFragment.mFragmentMenuDate);
			checkListFragment.mFragmentMenuDate = null;
			checkListFragment.ft.commit();
			checkListFragment.mTvDateFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
			checkListFragment.mTvDateFlag.setTag(null);
		} else if (v == null && starTime.equals("dismiss")) {

			checkListFragment.ft = checkListFragment.fm.beginTransaction();
			checkListFragment.ft.remove(checkListFragment.mFragmentMenuDate);
			checkListFragment.mFragmentMenuDate = null;
			checkListFragment.ft.commit();
			checkListFragment.mTvDateFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
			checkListFragment.mTvDateFlag.setTag(null);
		}
	}

}
