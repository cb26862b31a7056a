/*
 * Reacts to the date filter menu on DraftBoxActivity. A row click stores the choice, reloads the
 * list and removes the menu fragment, while a null view with "dismiss" only removes the menu. Both
 * paths reset mTvDateFlag's background and clear its tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class DraftBoxDateMenuListener implements OnRvcClickListener {
	final DraftBoxActivity activity;

	DraftBoxDateMenuListener(DraftBoxActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String value, String end) {
		if (view != null) {
			// A null end means a single preset date in value, and the range fields are reset to
			// "0"; otherwise value and end become the range and date keeps its last value.
			if (end == null) {
				activity.date = value;
				activity.mStrDateStar = "0";
				activity.mStrDateEnd = "0";
			} else {
				// 范围日期
				activity.mStrDateStar = value;
				activity.mStrDateEnd = end;
			}
			// The row's tag is copied to the date label so the current choice is remembered.
			activity.mTvDate.setTag(view.getTag());
			activity.mLvZP.setRefreshing(activity.footView);
			activity.onRefresh();
			activity.fragmentTransaction = activity.fm.beginTransaction();
			activity.fragmentTransaction.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.fragmentTransaction.commit();
			activity.mTvDateFlag.setBackgroundResource(R.drawable.searchbtnup);
			activity.mTvDateFlag.setTag(null);

		} else if (view == null && value.equals("dismiss")) {

			activity.fragmentTransaction = activity.fm.beginTransaction();
			activity.fragmentTransaction.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.fragmentTransaction.commit();

			activity.mTvDateFlag.setBackgroundResource(R.drawable.searchbtnup);
			activity.mTvDateFlag.setTag(null);
		}
	}
}
