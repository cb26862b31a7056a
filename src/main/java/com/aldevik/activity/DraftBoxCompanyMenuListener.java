/*
 * Reacts to the company filter menu on DraftBoxActivity. A click on a row stores that company,
 * updates the label, reloads the list and removes the menu fragment. A null view with "dismiss"
 * only removes the menu. Both paths reset the arrow to searchbtnup and clear its tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class DraftBoxCompanyMenuListener implements ClickCallback {
	final DraftBoxActivity activity;

	DraftBoxCompanyMenuListener(DraftBoxActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name) {
		if (view != null) {
			// The view's tag is the row's Integer index into arrayListCom.
			activity.company = activity.arrayListCom.get((Integer) view.getTag()).getCompany();

			// The catch-all entry, whose name contains 所有, shows the generic 企业 label instead of
			// its own text.
			if ((activity.arrayListCom.get((Integer) view.getTag())).getCompany().contains("所有")) {
				activity.mTvCom.setText("企业");
			} else {
				activity.mTvCom.setText((activity.arrayListCom.get((Integer) view.getTag()))
						.getCompany());
			}

			// The label keeps the chosen index as its tag.
			activity.mTvCom.setTag(view.getTag());
			activity.mLvZP.setRefreshing(activity.footView);
			activity.onRefresh();
			activity.fragmentTransaction = activity.fm.beginTransaction();
			activity.fragmentTransaction.remove(activity.mFragmentMenuCom);
			// mFragmentMenuCom is nulled once removal is scheduled, so the next open creates a
			// fresh menu.
			activity.mFragmentMenuCom = null;
			activity.fragmentTransaction.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.searchbtnup);
			activity.mTvComFlag.setTag(null);

		} else if (view == null && name.equals("dismiss")) {
			activity.fragmentTransaction = activity.fm.beginTransaction();
			activity.fragmentTransaction.remove(activity.mFragmentMenuCom);
			activity.mFragmentMenuCom = null;
			activity.fragmentTransaction.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.searchbtnup);
			activity.mTvComFlag.setTag(null);
		}
	}
}
