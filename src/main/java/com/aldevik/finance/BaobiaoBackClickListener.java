/*
 * Closes the given BaobiaoListActivity by calling its finish method whenever the attached view is
 * clicked.
 */
package com.aldevik.finance;

import android.view.View;

class BaobiaoBackClickListener implements View.OnClickListener{
    private final BaobiaoListActivity activity;

    BaobiaoBackClickListener(BaobiaoListActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
