/*
 * Sets the CustomerView's mAnimIsRunning while the animation runs; at the end it makes
 * mLayoutCustomerRoot INVISIBLE, so the layout keeps its space, and clears the flag.
 */
package com.aldevik.view;

import android.view.View;
import android.view.animation.Animation;

class LayoutAnimationListener implements Animation.AnimationListener{
    final CustomerView customerView;

    LayoutAnimationListener( CustomerView customerView) {
        this.customerView = customerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        customerView.mAnimIsRunning = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        customerView.mLayoutCustomerRoot.setVisibility(View.INVISIBLE);
        customerView.mAnimIsRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
