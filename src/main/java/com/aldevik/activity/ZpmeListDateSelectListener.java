/*
 * Applies the date filter picked on the job list, then refreshes the list and removes the date
 * menu fragment. A null view with "dismiss" only removes the menu.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class ZpmeListDateSelectListener implements OnRvcClickListener {
    final ZpmeListActivity activity;

    ZpmeListDateSelectListener(ZpmeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View itemView, String result, String result2) {
        if (itemView != null) {
            // With a null result2 the choice is a preset: date takes result and both range fields
            // become "0". Otherwise result and result2 set the start and end, and date keeps its
            // previous value.
            if (result2 == null) {
                activity.date = result;
                activity.mStrDateStar = "0";
                activity.mStrDateEnd = "0";
            } else {
                activity.mStrDateStar = result;
                activity.mStrDateEnd = result2;
            }
            activity.mTvDate.setTag(itemView.getTag());
            activity.mLvZP.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            // The fragment field is nulled straight after its removal is queued, and the arrow
            // flag goes back to its closed image with no tag.
            activity.ft.remove(activity.mFragmentMenuDate);
            activity.mFragmentMenuDate = null;
            activity.ft.commit();
            activity.mTvDateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvDateFlag.setTag(null);
        } else if (itemView == null && result.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuDate);
            activity.mFragmentMenuDate = null;
            activity.ft.commit();
            activity.mTvDateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            activity.mTvDateFlag.setTag(null);
        }
    }
}
