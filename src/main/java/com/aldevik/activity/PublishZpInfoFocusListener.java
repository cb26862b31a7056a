/*
 * When the field loses focus, requests company info with getComInfo(1). Gaining focus does
 * nothing.
 */
package com.aldevik.activity;

import android.view.View;

class PublishZpInfoFocusListener implements View.OnFocusChangeListener {
    final PublishZpInfoActivity activity;

    PublishZpInfoFocusListener(PublishZpInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.getComInfo(1);
        }
    }
}
