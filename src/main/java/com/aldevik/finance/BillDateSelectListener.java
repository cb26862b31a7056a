/*
 * Applies a date choice to BillActivity and refreshes its list; a null view only closes the open
 * fragments.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.fragment.OnRvcClickListener;

class BillDateSelectListener implements OnRvcClickListener {
    private final BillActivity activity;

    BillDateSelectListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String strS, String strE) {
        if (view != null) {
            // A null end means a single date was picked: it goes to date, and both range bounds
            // reset to "0". Otherwise strS and strE become the start and end of the range.
            if (strE == null) {
                activity.date = strS;
                activity.mStrDateStar ="0";
                activity.mStrDateEnd = "0";
            } else {
                activity.mStrDateStar = strS;
                activity.mStrDateEnd = strE;
            }
            activity.mPfListView.setRefreshing(activity.footView);
            activity.onRefresh();
        }
        activity.topll.closeAllFragment();
    }
}
