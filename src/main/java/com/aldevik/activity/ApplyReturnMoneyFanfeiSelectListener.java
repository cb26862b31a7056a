/*
 * Handles the status menu of the return-money list. A click with a view stores content as
 * fanfeiId, shows the chosen arrayListFanfei entry's text, refreshes the list and removes
 * mFragmentMenuFanfei. A null view with "dismiss" only removes the menu. Unlike the company and
 * sender menus, no 所有 check is made.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

/**
 * 返费状态选择
 */
class ApplyReturnMoneyFanfeiSelectListener implements ClickCallback {
	final ApplyReturnMoneyListActivity activity;
	
	ApplyReturnMoneyFanfeiSelectListener(
			ApplyReturnMoneyListActivity argActivity
			) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		if (v != null) {
			// Kept as the raw string; unlike the company id, it is not parsed to an int.
			activity.fanfeiId = content;
			activity.mTvfanfei
					.setText(activity.arrayListFanfei
							.get((Integer) v.getTag()).getCompany());
			activity.mTvfanfei.setTag(v.getTag());//保存选中的view的标识
			activity.mLvWorker.setRefreshing(activity.footView);
			activity.onRefresh();
			// A new transaction is begun because a FragmentTransaction can be committed only once.
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuFanfei);
			activity.mFragmentMenuFanfei = null;
			activity.ft.commit();
			activity.mTvFanfeiFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvFanfeiFlag.setTag(null);
		} else if (v == null && content.equals("dismiss")) {
			activity.ft = activity.fm.beginTransaction();
			activity.ft.remove(activity.mFragmentMenuFanfei);
			activity.mFragmentMenuFanfei = null;
			activity.ft.commit();
			activity.mTvFanfeiFlag
					.setBackgroundResource(R.drawable.arrow_right);
			activity.mTvFanfeiFlag.setTag(null);
		}
	}
}
