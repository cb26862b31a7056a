/*
 * Handles a pick from the sender filter menu on the frozen list. It stores the chosen id, labels
 * the filter with the picked entry, triggers a refresh, and removes the menu fragment. A null view
 * with "dismiss" only closes the menu.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;

class FrozenSendClickListener implements com.aldevik.tool.ClickCallback {

    final FrozenListActivity activity;

    FrozenSendClickListener(FrozenListActivity activities) {
        activity = activities;
    }

    @Override
    public void onRvcClick(View v, String id) {
        if (v != null) {
            activity.SendId = id;
            // The view's tag is the entry's index in ArrayListSend; an entry whose text contains
            // "所有" puts back the default "经纪人" label instead of its own text.
            if (activity.ArrayListSend.get((Integer) v.getTag()).getCompany().contains("所有")) {
                activity.mTvSend.setText("经纪人");
            } else {
                activity.mTvSend.setText(activity.ArrayListSend.get((Integer) v.getTag())
                        .getCompany());
            }
            activity.mTvSend.setTag(v.getTag());
            activity.mLvFrozen.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentSend);
            // The fragment field is nulled as the fragment is removed, and the flag's tag is
            // cleared, so both record that the sender menu is closed.
            activity.mFragmentSend = null;
            activity.ft.commit();
            activity.mTvSendFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvSendFlag.setTag(null);
        } else if (v == null && id.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentSend);
            activity.mFragmentSend = null;
            activity.ft.commit();
            activity.mTvSendFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvSendFlag.setTag(null);
        }
    }

}
