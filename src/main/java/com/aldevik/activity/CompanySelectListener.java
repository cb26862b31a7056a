/*
 * Handles picks from the company filter menu of SearchDraftBoxActivity. A non-null view means a
 * company was chosen: its id becomes the filter, the label updates, the list refreshes and the
 * menu fragment is removed. A null view with the value "dismiss" only removes the menu. Both paths
 * reset the flag view's background and clear its tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class CompanySelectListener implements ClickCallback {

	SearchDraftBoxActivity activity;
	CompanySelectListener(SearchDraftBoxActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRvcClick(View view, String companyid) {

		if (view != null) {
			// parseInt throws NumberFormatException on a non-numeric id. The view's tag must be an
			// Integer index into arrayListCom, or the cast and get below fail.
			activity.comId = (Integer.parseInt(companyid));
			if (activity.arrayListCom.get((Integer) view.getTag()).getCompany()
					.contains("所有")) {
				activity.mTvCom.setText("企业");
			} else {
				activity.mTvCom.setText(activity.arrayListCom.get(
						(Integer) view.getTag()).getCompany());
			}
			activity.mTvCom.setTag(view.getTag());
			activity.mLvZP.setRefreshing(activity.footView);
			activity.onRefresh();
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuCom);
			activity.mFragmentMenuCom = null;
			activity.ft.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.rz_1);
			activity.mTvComFlag.setTag(null);
		} else if (view == null && companyid.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuCom);
			activity.mFragmentMenuCom = null;
			activity.ft.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.rz_1);
			activity.mTvComFlag.setTag(null);
		}
	}
}
