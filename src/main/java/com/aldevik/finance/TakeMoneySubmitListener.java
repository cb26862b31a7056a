/*
 * Forwards the callback's tag string unchanged to TakeMoneyActivity.takeMoney and does nothing
 * else.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class TakeMoneySubmitListener implements ClickCallback {

    final TakeMoneyActivity activity;

    TakeMoneySubmitListener(TakeMoneyActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String tag) {
        activity.takeMoney(tag);
    }
}
