/*
 * Handles the company filter menu on the return-money list. A click with a view stores the company
 * id, updates mTvCom, starts a refresh and closes the menu fragment. A null view with content
 * "dismiss" only closes the menu. Closing removes mFragmentMenuCom in a new transaction, sets the
 * field to null and resets the arrow indicator and its tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

/**
 * 企业选择
 */
class ApplyReturnMoneyComSelectListener implements ClickCallback {
	final ApplyReturnMoneyListActivity activity;
	
	ApplyReturnMoneyComSelectListener(ApplyReturnMoneyListActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		if (v != null) {
			// content carries the id as a decimal string, so a non-numeric value throws
			// NumberFormatException.
			activity.comId = Integer.parseInt(content);
			// The view tag is the index into arrayListCom. An entry whose name contains 所有 is
			// shown as the generic label 企业 instead of its own text.
			if(activity.arrayListCom.get((Integer) v.getTag()).getCompany().contains("所有")){
				activity.mTvCom.setText("企业");
			}else{
				activity.mTvCom
				.setText(activity.arrayListCom
						.get((Integer) v.getTag()).getCompany());
			}
			activity.mTvCom.setTag(v.getTag());//保存选中的view的标识
			activity.mLvWorker.setRefreshing(activity.footView);
			activity.onRefresh();
			// A FragmentTransaction can be committed only once, so each close begins a new one and
			// stores it in ft.
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuCom);
			activity.mFragmentMenuCom = null;
			activity.ft.commit();
			activity.mTvComFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvComFlag.setTag(null);
		} else if (v == null && content.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuCom);
			activity.mFragmentMenuCom = null;
			activity.ft.commit();
			activity.mTvComFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvComFlag.setTag(null);
		}
	}
}
