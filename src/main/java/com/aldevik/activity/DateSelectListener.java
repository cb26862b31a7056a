/*
 * Handles results from the date filter menu of SearchDraftBoxActivity by applying either a single
 * date or a start/end range, then refreshing the list and removing the menu fragment. A null view
 * with "dismiss" only removes the menu and resets the flag view.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class DateSelectListener implements OnRvcClickListener {

	SearchDraftBoxActivity activity;
	DateSelectListener(SearchDraftBoxActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRvcClick(View view, String date, String endDate) {

		if (view != null) {
			// A null endDate means a single date, and both range fields are reset to "0".
			// Otherwise date and endDate become the range and the single date field keeps its old
			// value.
			if (endDate == null) {
				activity.date = date;
				activity.mStrDateStar = "0";
				activity.mStrDateEnd = "0";
			} else {
				activity.mStrDateStar = date;
				activity.mStrDateEnd = endDate;
			}

			activity.mTvDate.setTag(view.getTag());
			activity.mLvZP.setRefreshing(activity.footView);
			activity.onRefresh();
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.ft.commit();
			activity.mTvDateFlag.setBackgroundResource(R.drawable.rz_1);
			activity.mTvDateFlag.setTag(null);
		} else if (view == null && date.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.ft.commit();
			activity.mTvDateFlag.setBackgroundResource(R.drawable.rz_1);
			activity.mTvDateFlag.setTag(null);
		}
	}
}
