/*
 * Ends the card-adding screen with RESULT_OK and an empty Intent each time the callback fires, so
 * the screen that started it gets a success result with no extras.
 */
package com.aldevik.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class AddBankCardClickListener implements ClickCallback {

    final AddBankCardActivity activity;

    AddBankCardClickListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    public void onRvcClick(View view, String tag) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
