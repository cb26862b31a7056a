/*
 * Passes every touch on the attached view to the CustomerView's gesture detector and returns its
 * result as whether the event was consumed.
 */
package com.aldevik.view;

import android.view.MotionEvent;
import android.view.View;

class CustomerTouchListener implements View.OnTouchListener {
    final CustomerView customerView;

    CustomerTouchListener( CustomerView customerView) {
        this.customerView = customerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return customerView.mGestureDetectorCompat.onTouchEvent(event);
    }
}
