/*
 * Handles a pick from the state filter menu on the frozen list. It stores the chosen id, labels
 * the filter with the picked entry, triggers a refresh, and removes the menu fragment. A null view
 * with "dismiss" only closes the menu.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;

class FrozenStateClickListener implements com.aldevik.tool.ClickCallback {

    final FrozenListActivity activity;

    FrozenStateClickListener(FrozenListActivity activities) {
        activity = activities;
    }

    @Override
    public void onRvcClick(View v, String id) {
        if (v != null) {
            activity.stateId = id;
            // The view's tag is the entry's index in ArrayListState; an entry whose text contains
            // "所有" puts back the default "冻结状态" label instead of its own text.
            if (activity.ArrayListState.get((Integer) v.getTag()).getCompany().contains("所有")) {
                activity.mTvState.setText("冻结状态");
            } else {
                activity.mTvState.setText(activity.ArrayListState.get((Integer) v.getTag())
                        .getCompany());
            }
            activity.mTvState.setTag(v.getTag());
            activity.mLvFrozen.setRefreshing(activity.footView);
            activity.onRefresh();
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentState);
            // The fragment field is nulled as the fragment is removed, and the flag's tag is
            // cleared, so both record that the state menu is closed.
            activity.mFragmentState = null;
            activity.ft.commit();
            activity.mTvStateFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvStateFlag.setTag(null);
        } else if (v == null && id.equals("dismiss")) {
            activity.ft = activity.fm.beginTransaction();
            activity.ft.remove(activity.mFragmentState);
            activity.mFragmentState = null;
            activity.ft.commit();
            activity.mTvStateFlag.setBackgroundResource(R.drawable.filter_down_off);
            activity.mTvStateFlag.setTag(null);
        }
    }

}
