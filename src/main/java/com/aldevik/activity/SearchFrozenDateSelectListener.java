/*
 * Handles picks and dismissal in the date filter popup of SearchFrozenListActivity. A pick sets
 * either a preset date or a start and end range, tags mTvDate with the picked view's tag, and
 * starts a refresh. It then removes mFragmentMenuDate and resets the arrow's icon and tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;

class SearchFrozenDateSelectListener implements OnRvcClickListener {
    final SearchFrozenListActivity activity;

    SearchFrozenDateSelectListener(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String start, String end) {
        if (view != null) {
            // Without an end date the first value is a preset date choice
            if (end == null) {
                this.activity.date = start;
                // Choosing a preset sets both range fields to "0".
                this.activity.mStrDateStar = "0";
                this.activity.mStrDateEnd = "0";
            } else {
                // Choosing a range sets mStrDateStar and mStrDateEnd but leaves date at its last
                // preset value.
                this.activity.mStrDateStar = start;
                this.activity.mStrDateEnd = end;
            }

            this.activity.mTvDate.setTag(view.getTag());
            this.activity.mLvFrozen.setRefreshing(this.activity.footView);
            this.activity.onRefresh();
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentMenuDate);
            this.activity.mFragmentMenuDate = null;
            this.activity.ft.commit();
            this.activity.mTvDateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvDateFlag.setTag(null);
        } else if ((view == null) && (start.equals("dismiss"))) {
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentMenuDate);
            this.activity.mFragmentMenuDate = null;
            this.activity.ft.commit();
            this.activity.mTvDateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvDateFlag.setTag(null);
        }
    }
}
