/*
 * Handles picks from the sender drop-down on the bill details screen in the same way as the
 * company picker. A pick stores the sender id, may update the label, reloads and closes the menu;
 * a null view with "dismiss" only closes it.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class BillSendSelectListener implements ClickCallback {
    final BillDetailsActivity activity;

    BillSendSelectListener(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View v, String s) {
        if (v != null) {
            // s is stored as a string, so unlike the company id it is not parsed.
            activity.sendid = s;
            // When the picked entry's name contains 所有, mTvSend keeps whatever text it already
            // had; other entries show their own name.
            if (!activity.arrayListSend.get((Integer) v.getTag()).getCompany()
                    .contains("所有")) {
                activity.mTvSend.setText(activity.arrayListSend
                        .get((Integer) v.getTag()).getCompany());
            }
    
            // The tag holds the Integer position of the pick in arrayListSend.
            activity.mTvSend.setTag(v.getTag());
            activity.mPfListView.setRefreshing(activity.footView);

            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuSend);
            activity.mFragmentMenuSend = null;
            activity.ft.commit();
            activity.mTvSendFlag.setBackgroundResource(R.drawable.icon_list_show);
            activity.mTvSendFlag.setTag(null);
        } else if (v == null && s.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuSend);
            activity.mFragmentMenuSend = null;
            activity.ft.commit();
            activity.mTvSendFlag.setBackgroundResource(R.drawable.icon_list_show);
            activity.mTvSendFlag.setTag(null);
        }
    }
}
