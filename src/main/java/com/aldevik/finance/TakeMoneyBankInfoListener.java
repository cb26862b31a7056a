/*
 * Fills the withdrawal screen's bank section from the activity's card list. With no cards, it
 * hides the card info, shows the button relabelled as "add now", and shows the no-data notice on
 * the alternate background. Otherwise it shows the first card's bank name and number.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

class TakeMoneyBankInfoListener implements ClickCallback {

    final TakeMoneyActivity activity;

    TakeMoneyBankInfoListener(TakeMoneyActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String tag) {
        if (activity.list.isEmpty()) {
            activity.mLlBankInfo.setVisibility(View.GONE);
            activity.mBtnTake.setVisibility(View.VISIBLE);
            activity.mBtnTake.setText("立即添加");
            activity.loadingNodataRl.setVisibility(View.VISIBLE);
            activity.mLlbackground
                    .setBackgroundResource(R.drawable.already_take_money_kuang);
            activity.mtvModataNotice.setText(Html.fromHtml("抱歉:您没有可提现的银行卡信息，请立即添加！"));
        } else {
            activity.mLlBankInfo.setVisibility(View.VISIBLE);
            activity.mBtnTake.setVisibility(View.GONE);
            activity.mLlbackground
                    .setBackgroundResource(R.drawable.take_money_kuang);
            activity.loadingNodataRl.setVisibility(View.GONE);
            // Only the first card in the list is shown; any further cards are not used here.
            activity.mTvBankName.setText(activity.list.get(0).getBankName());
            activity.mTvBankCard.setText(activity.list.get(0).getIdstr());
            // The holder's name is stored in the card number view's tag, so it can be read back
            // from that view without the list entry.
            activity.mTvBankCard.setTag(activity.list.get(0).getName());
        }
    }
}
