/*
 * Handles the result of the company filter menu on the apply list. A picked row sets the company
 * id and label, starts a list refresh and removes the menu fragment. A null view with "dismiss"
 * only removes the menu. All state lives in fields of the ApplyListActivity passed in.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class ApplyListComSelectListener implements ClickCallback {
    final ApplyListActivity activity;

    ApplyListComSelectListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View itemView, String result) {
        if (itemView != null) {
            // result carries the company id as decimal text, and parseInt throws
            // NumberFormatException on anything else before any label or list changes.
            activity.comId = Integer.parseInt(result);
            // The row's view tag is its Integer index into arrayListCom. An entry whose name
            // contains "所有" shows the fixed label "企业"; any other entry shows its own name.
            if (activity.arrayListCom
                    .get((Integer) itemView.getTag())
                    .getCompany()
                    .contains("所有")) {
                activity.mTvCom.setText("企业");
            } else {
                activity.mTvCom.setText(
                        activity.arrayListCom.get(
                                        (Integer) itemView.getTag())
                                .getCompany());
            }
            activity.mTvCom.setTag(itemView.getTag());
            activity.mLvWorker.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            // The fragment field is nulled right after its removal is queued. The arrow flag then
            // gets its closed image and loses its tag.
            activity.ft.remove(activity.mFragmentMenuCom);
            activity.mFragmentMenuCom = null;
            activity.ft.commit();
            activity.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvComFlag.setTag(null);
        } else if (itemView == null && result.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuCom);
            activity.mFragmentMenuCom = null;
            activity.ft.commit();
            activity.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvComFlag.setTag(null);
        }
    }
}
