/*
 * Relays the WorkerApi return-money reply: whatever view and string arrive, it calls the
 * ReturnMoneyDialog's clickListener with null and an empty string.
 */
package com.aldevik.view;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ReturnConfirmCallback implements ClickCallback {
    final ReturnConfirmListener listener;

    ReturnConfirmCallback(ReturnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRvcClick(View view, String s) {
        this.listener.dialog.clickListener.onRvcClick(null, "");
    }
}
