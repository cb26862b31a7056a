/*
 * Handles a pick from the date filter menu on the frozen list. It stores either a single preset
 * date or a start and end range on the activity, copies the picked view's tag onto the date label,
 * triggers a refresh, and removes the menu fragment. A null view with "dismiss" only closes the
 * menu.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;

class FrozenDateClickListener implements com.aldevik.fragment.OnRvcClickListener {

    final FrozenListActivity activity;

    FrozenDateClickListener(FrozenListActivity activities) {
        activity = activities;
    }

    @Override
    public void onRvcClick(View v, String datestar, String dateend) {
        if (v != null) {
            // Without an end date the first value is a preset date choice rather than a range start
            if (dateend == null) {
                activity.date = datestar;
                // Both range fields are reset to "0", so an earlier range does not stay on the
                // activity next to the preset date.
                activity.mStrDateStar = "0";
                activity.mStrDateEnd = "0";
            } else {
                activity.mStrDateStar = datestar;
                activity.mStrDateEnd = dateend;
            }
            activity.mTvDate.setTag(v.getTag());
            activity.mLvFrozen.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            // The fragment field is nulled as the fragment is removed, and the flag icon's tag is
            // cleared, so both record that no date menu is open.
            activity.ft.remove(activity.mFragmentMenuDate);
            activity.mFragmentMenuDate = null;
            activity.ft.commit();
            activity.mTvDateFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvDateFlag.setTag(null);
        } else if (v == null && datestar.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentMenuDate);
            activity.mFragmentMenuDate = null;
            activity.ft.commit();
            activity.mTvDateFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvDateFlag.setTag(null);
        }
    }

}
