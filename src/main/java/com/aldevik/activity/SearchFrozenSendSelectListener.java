/*
 * Reacts to picks in the sender filter popup of SearchFrozenListActivity. A pick stores the key in
 * SendId, writes the chosen name or a fixed heading into mTvSend, and starts a refresh. It then
 * removes mFragmentSend and resets the arrow's icon and tag. A null view with "dismiss" runs only
 * the closing steps.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class SearchFrozenSendSelectListener implements ClickCallback {
    final SearchFrozenListActivity activity;

    SearchFrozenSendSelectListener(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String key) {
        if (view != null) {
            this.activity.SendId = key;
            // The view's tag is the row's Integer index into ArrayListSend; an entry whose name
            // contains 所有 shows the fixed heading text instead.
            if (((CountItem) this.activity.ArrayListSend.get(((Integer) view.getTag()).intValue())).getCompany().contains("所有")) {
                this.activity.mTvSend.setText("经纪人");
            } else {
                this.activity.mTvSend.setText(((CountItem) this.activity.ArrayListSend.get(((Integer) view.getTag()).intValue())).getCompany());
            }
            // The row index is copied to mTvSend's tag, so the heading carries the selected row.
            this.activity.mTvSend.setTag(view.getTag());
            // The refresh starts before the popup fragment is removed.
            this.activity.mLvFrozen.setRefreshing(this.activity.footView);
            this.activity.onRefresh();
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentSend);
            // mFragmentSend is nulled once its removal is queued.
            this.activity.mFragmentSend = null;
            this.activity.ft.commit();
            this.activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvSendFlag.setTag(null);
        } else if ((view == null) && (key.equals("dismiss"))) {
            this.activity.ft = this.activity.fm.beginTransaction();
            this.activity.ft.remove(this.activity.mFragmentSend);
            this.activity.mFragmentSend = null;
            this.activity.ft.commit();
            this.activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.activity.mTvSendFlag.setTag(null);
        }
    }
}
