/*
 * Reacts to picks in the state filter popup of SearchFrozenListActivity. A pick stores the key in
 * stateId, writes the chosen name or a fixed heading into mTvState, and starts a refresh. It then
 * removes mFragmentState and resets the arrow's icon and tag. A null view with "dismiss" runs only
 * the closing steps.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class SearchFrozenStateSelectListener implements ClickCallback {
    final SearchFrozenListActivity activity;

    SearchFrozenStateSelectListener(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String key) {
        if (view != null) {
            this.activity.stateId = key;
            // The view's tag is the row's Integer index into ArrayListState; an entry whose name
            // contains 所有 shows the fixed heading text instead.
            if (((CountItem) this.activity.ArrayListState.get(((Integer) view.getTag()).intValue())).getCompany().contains("所有")) {
                this.activity.mTvState.setText("状态");
            } else {
                this.activity.mTvState.setText(((CountItem) this.activity.ArrayListState.get(((Integer) view.getTag()).intValue())).getCompany());
            }
            // The row index is copied to mTvState's tag, so the heading carries the selected row.
            this.activity.mTvState.setTag(view.getTag());
            // The refresh starts before the popup fragment is removed.
            this.activity.mLvFrozen.setRefreshing(this.activity.footView);
            this.activity.onRefresh();
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentState);
            // mFragmentState is nulled once its removal is queued.
            this.activity.mFragmentState = null;
            this.activity.ft.commit();
            this.activity.mTvStateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvStateFlag.setTag(null);
        } else if ((view == null) && (key.equals("dismiss"))) {
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentState);
            this.activity.mFragmentState = null;
            this.activity.ft.commit();
            this.activity.mTvStateFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvStateFlag.setTag(null);
        }
    }
}
