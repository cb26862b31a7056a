/*
 * Applies the choice made in the fanfei menu of the apply list. A picked row stores its id, shows
 * that entry's name, refreshes the list and removes the menu fragment. A null view with "dismiss"
 * only removes the menu and resets the arrow flag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class ApplyListFanfeiSelectListener implements ClickCallback {
    final ApplyListActivity activity;

    ApplyListFanfeiSelectListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View itemView, String result) {
        if (itemView != null) {
            // Unlike the company filter, the id is kept as text with no parsing, and each entry's
            // name is shown as-is.
            activity.fanfeiId = result;
            activity.mTvfanfei.setText(
                    activity.arrayListFanfei.get(
                            (Integer) itemView.getTag()).getCompany());
            // The view tag is the row's Integer index into arrayListFanfei, and it is stored on
            // mTvfanfei alongside the label.
            activity.mTvfanfei.setTag(itemView.getTag());
            activity.mLvWorker.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuFanfei);
            activity.mFragmentMenuFanfei = null;
            activity.ft.commit();
            activity.mTvFanfeiFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvFanfeiFlag.setTag(null);
        } else if (itemView == null && result.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuFanfei);
            activity.mFragmentMenuFanfei = null;
            activity.ft.commit();
            activity.mTvFanfeiFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvFanfeiFlag.setTag(null);
        }
    }
}
