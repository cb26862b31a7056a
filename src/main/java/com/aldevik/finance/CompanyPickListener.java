package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class CompanyPickListener implements ClickCallback {
	final FrozenListActivity activity;

	CompanyPickListener(FrozenListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A non-null v is a pick whose tag is its index in arrayListCom, with where as the company id.
	 * A null v with "dismiss" only closes the list.
	 */
	@Override
	public void onRvcClick(View v, String where) {
		if (v != null) {
			activity.comId = where;
			// An entry containing "所有" shows the generic "企业" label instead of its own name.
			if (((CountItem) activity.arrayListCom.get(((Integer) v.getTag()).intValue()))
					.getCompany().contains("所有"))
				activity.mTvCom.setText("企业");
			else
				activity.mTvCom.setText(((CountItem) activity.arrayListCom.get(
						((Integer) v.getTag()).intValue())).getCompany());
			activity.mTvCom.setTag(v.getTag());
			activity.mLvFrozen.setRefreshing(activity.footView);
			// Reloads the list for the new comId before the picker fragment is removed.
			activity.onRefresh();

			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentCom);
			activity.mFragmentCom = null;
			activity.ft.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.user_chose);
			// Clearing the tag and icon marks the picker as closed for later toggles.
			activity.mTvComFlag.setTag(null);
		} else if (v == null && where.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentCom);
			activity.mFragmentCom = null;
			activity.ft.commit();
			activity.mTvComFlag.setBackgroundResource(R.drawable.user_chose);
			activity.mTvComFlag.setTag(null);
		}

	}

}
