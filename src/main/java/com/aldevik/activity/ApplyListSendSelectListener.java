/*
 * Applies the sender filter chosen on the apply list. A picked row stores its id, may update the
 * label, refreshes the list and removes the menu fragment. A null view with "dismiss" only closes
 * the menu. Both paths reset the arrow flag and clear its tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class ApplyListSendSelectListener implements ClickCallback {
    final ApplyListActivity activity;

    ApplyListSendSelectListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View itemView, String result) {
        if (itemView != null) {
            activity.sendid = result;
            // The label changes only for entries whose name lacks "所有". Picking such an entry
            // keeps mTvSend's previous text, whereas the company filter switches to a fixed label.
            if (!activity.arrayListSend.get(
                            (Integer) itemView.getTag())
                    .getCompany()
                    .contains("所有")) {
                activity.mTvSend.setText(
                        activity.arrayListSend.get(
                                        (Integer) itemView.getTag())
                                .getCompany());
            }
            // The tag records the picked row's index even when the label was left unchanged.
            activity.mTvSend.setTag(itemView.getTag());
            activity.mLvWorker.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuSend);
            activity.mFragmentMenuSend = null;
            activity.ft.commit();

            activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvSendFlag.setTag(null);
        } else if (itemView == null && result.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuSend);
            activity.mFragmentMenuSend = null;
            activity.ft.commit();

            activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvSendFlag.setTag(null);
        }
    }
}
