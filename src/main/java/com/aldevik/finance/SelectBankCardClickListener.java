/*
 * Refreshes the bank card picker from the activity's current list. It ends the pull refresh and
 * redraws the adapter, then shows either the empty-card notice or the list.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.tool.AppUtils;
import com.aldevik.tool.ClickCallback;

class SelectBankCardClickListener implements ClickCallback {

    final SelectBankCardActivity activity;

    SelectBankCardClickListener(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String tag) {
        activity.mLvBank.onRefreshComplete();
        activity.mAdapterSelectBank.notifyDataSetChanged();
        if (activity.list.size() == 0) {
            // 没有银行卡时显示空数据提示
            AppUtils.setNodata(activity.context, 1, activity.loadingRl,
                    activity.loadingNodataRl, activity.loadingNoNetRl);
            activity.mtvModataNotice.setText("小主，赶快添加银行卡吧");
        } else {
            activity.loadingRl.setVisibility(View.GONE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
            // Marks the card chosen earlier, passed in as the selectPos extra; if that extra is
            // absent, position 0 is marked.
            activity.mAdapterSelectBank.setPos(activity.getIntent()
                    .getIntExtra("selectPos", 0));
        }
    }

}
