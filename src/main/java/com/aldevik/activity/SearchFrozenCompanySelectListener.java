/*
 * Reacts to picks in the company filter popup of SearchFrozenListActivity. A pick stores the key
 * in comId, writes the chosen name or a fixed heading into mTvCom, and starts a refresh with the
 * new filter. It then removes the popup fragment and resets the arrow's icon and tag.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class SearchFrozenCompanySelectListener implements ClickCallback {
    final SearchFrozenListActivity activity;

    SearchFrozenCompanySelectListener(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String key) {
        // A null view with "dismiss" only closes the popup
        if (view != null) {
            this.activity.comId = key;
            // The view's tag is the row's Integer index into arrayListCom; an entry whose name
            // contains 所有 shows the fixed heading text instead of its own name.
            if (((CountItem) this.activity.arrayListCom.get(((Integer) view.getTag()).intValue())).getCompany().contains("所有")) {
                this.activity.mTvCom.setText("企业");
            } else {
                this.activity.mTvCom.setText(((CountItem) this.activity.arrayListCom.get(((Integer) view.getTag()).intValue())).getCompany());
            }
            // The row index is copied to mTvCom's tag, so the heading carries the selected row.
            this.activity.mTvCom.setTag(view.getTag());
            // The refresh starts before the popup fragment is removed.
            this.activity.mLvFrozen.setRefreshing(this.activity.footView);
            this.activity.onRefresh();

            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentCom);
            // mFragmentCom is nulled once its removal is queued, and the arrow's tag is cleared
            // along with its closed icon.
            this.activity.mFragmentCom = null;
            this.activity.ft.commit();
            this.activity.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvComFlag.setTag(null);
        } else if ((view == null) && (key.equals("dismiss"))) {
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentCom);
            this.activity.mFragmentCom = null;
            this.activity.ft.commit();
            this.activity.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvComFlag.setTag(null);
        }
    }
}
