/*
 * Closes the trace screen by finishing its activity when the bound view is clicked.
 */
package com.aldevik.activity;

import android.view.View;

class TraceBackClickListener implements View.OnClickListener {
    final TraceActivity activity;

    TraceBackClickListener(TraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
