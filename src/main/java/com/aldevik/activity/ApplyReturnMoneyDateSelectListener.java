/*
 * Handles the date filter menu on the return-money list. When a view was clicked and end is null,
 * start goes into date and both range fields become "0". When end is set, start and end become the
 * range. Either way the list refreshes and mFragmentMenuDate is removed. A null view with start
 * "dismiss" only removes the menu and resets the arrow.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class ApplyReturnMoneyDateSelectListener implements OnRvcClickListener {
	final ApplyReturnMoneyListActivity activity;
	ApplyReturnMoneyDateSelectListener(ApplyReturnMoneyListActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String start, String end) {
		if (v != null) {
			if (end == null) {
				activity.date = start;
				activity.mStrDateStar = "0";
				activity.mStrDateEnd = "0";
			} else {
				activity.mStrDateStar = start;
				activity.mStrDateEnd = end;
			}
			// Like the other filter menus, the clicked view's tag is copied onto the header label,
			// so the header holds the index of the current choice.
			activity.mTvDate.setTag(v.getTag());// 保存选中的view的标识
			activity.mLvWorker.setRefreshing(activity.footView);
			activity.onRefresh();
			// Each close needs a fresh FragmentTransaction, because one can be committed only
			// once.
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.ft.commit();
			activity.mTvDateFlag.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvDateFlag.setTag(null);
		} else if (v == null && start.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuDate);
			activity.mFragmentMenuDate = null;
			activity.ft.commit();
			activity.mTvDateFlag.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvDateFlag.setTag(null);
		}
	}
}
