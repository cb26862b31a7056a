/*
 * Handles picks from the company drop-down on the bill details screen. A real pick stores the
 * company id, updates the company label, reloads the list and closes the menu; a null view with
 * "dismiss" only closes the menu.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class BillComSelectListener implements ClickCallback {
    final BillDetailsActivity activity;

    BillComSelectListener(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View v, String s) {
        if (v != null) {
            // s must be a numeric id string or Integer.parseInt throws; the view's tag is the
            // Integer position of the entry in arrayListCom.
            activity.comId = Integer.parseInt(s);
            if (activity.arrayListCom.get((Integer) v.getTag()).getCompany()
                    .contains("所有")) {
                activity.mTvCom.setText("企业");
            } else {
                activity.mTvCom.setText(activity.arrayListCom
                        .get((Integer) v.getTag()).getCompany());
            }
            // Keeps the chosen position on the label so it can be read back later.
            activity.mTvCom.setTag(v.getTag());
            activity.mPfListView.setRefreshing(activity.footView);

            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuCom);
            // Nulling the field and the flag's tag marks the menu as closed.
            activity.mFragmentMenuCom = null;
            activity.ft.commit();
            activity.mTvComFlag.setBackgroundResource(R.drawable.icon_list_show);
            activity.mTvComFlag.setTag(null);

        } else if (v == null && s.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuCom);
            activity.mFragmentMenuCom = null;
            activity.ft.commit();
            activity.mTvComFlag.setBackgroundResource(R.drawable.icon_list_show);
            activity.mTvComFlag.setTag(null);
        }
    }
}
