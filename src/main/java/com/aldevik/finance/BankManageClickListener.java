/*
 * Refreshes the bank card list screen after the card list changes. It ends the pull-to-refresh,
 * redraws the adapter, and then switches between an empty state and the list depending on the
 * activity's list. It records in preferences whether any card exists and shows the delete button
 * only when one does.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.tool.AppUtils;
import com.aldevik.tool.ClickCallback;

class BankManageClickListener implements ClickCallback {

    final PayPassWordBankManagectivity activity;

    BankManageClickListener(PayPassWordBankManagectivity activities) {
        activity = activities;
    }

    @Override
    public void onRvcClick(View v, String str) {
        activity.mLvBank.onRefreshComplete();
        activity.mAdapterBank.notifyDataSetChanged();
        if (activity.list.size() == 0) {
            // bankaddState is written in both branches, so readers of this preference see the
            // outcome of the last refresh.
            activity.sp.putString("bankaddState", "未添加");
            PayPassWordBankManagectivity.mBtnDelete.setVisibility(View.GONE);
            AppUtils.setNodata(
                               activity.context,
                               1,
                               activity.loadingRl,
                            activity.loadingNodataRl,
                            activity.loadingNoNetRl);
            // The notice text is set after setNodata has run for page 1.
            activity.mtvModataNotice.setText("小主，赶快添加银行卡吧");
        } else {
            activity.sp.putString("bankaddState", "已添加");
            PayPassWordBankManagectivity.mBtnDelete.setVisibility(View.VISIBLE);
            activity.loadingRl.setVisibility(View.GONE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
    }

}
