/*
 * On the first global layout only, records the CustomerView's measured height in mHeight and then
 * calls init(); the mIsGetHeight flag makes later layout passes do nothing.
 */
package com.aldevik.view;

import android.view.ViewTreeObserver;

class CustomerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final CustomerView customerView;

    CustomerLayoutListener(CustomerView customerView) {
        this.customerView = customerView;
    }

    @Override
    public void onGlobalLayout() {
        if(!customerView.mIsGetHeight) {
            customerView.mIsGetHeight = true;
            customerView.mHeight = customerView.getMeasuredHeight();
            customerView.init();
        }
    }
}
