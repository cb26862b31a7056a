/*
 * Applies a choice from BillActivity's account picker. When a view is given, it stores the parsed
 * id as billId, sets the top-bar title and starts a refresh. With a null view it only closes the
 * open fragments.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class BillAccountClickListener implements ClickCallback{
    private final BillActivity activity;

    BillAccountClickListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String str) {
        if (view != null) {
            // str must be a decimal integer and the view tag an Integer index into arrayListBill,
            // or this throws.
            activity.billId = Integer.parseInt(str);
            // A company name containing 所有 gets the fixed title 所有账单.
            if (((CountItem) activity.arrayListBill.get((Integer) view.getTag())).getCompany()
                    .contains("所有")) {
                activity.topll.setName("所有账单");
            } else {
                activity.topll.setName(
                        ((CountItem) activity.arrayListBill.get((Integer) view.getTag())).getCompany());
            }
            activity.mPfListView.setRefreshing(activity.footView);
            activity.onRefresh();
        }
        activity.topll.closeAllFragment();
    }

   }
