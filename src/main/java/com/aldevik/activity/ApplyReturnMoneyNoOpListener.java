/*
 * Click callback tied to the return-money list activity whose handler does nothing, so a click
 * routed here has no effect.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyReturnMoneyNoOpListener implements ClickCallback {
    final ApplyReturnMoneyListActivity activity;

    ApplyReturnMoneyNoOpListener(ApplyReturnMoneyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String string) {
    }
}
