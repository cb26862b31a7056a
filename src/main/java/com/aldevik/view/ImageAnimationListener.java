/*
 * Tracks an animation on the CustomerView: mAnimIsRunning is true from start to end, and at the
 * end the mIvCustomer image is made INVISIBLE, so it keeps its layout space.
 */
package com.aldevik.view;

import android.view.View;
import android.view.animation.Animation;

class ImageAnimationListener implements Animation.AnimationListener {
    final CustomerView customerView;

    ImageAnimationListener( CustomerView customerView) {
        this.customerView = customerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        customerView.mAnimIsRunning = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        customerView.mIvCustomer.setVisibility(View.INVISIBLE);
        customerView.mAnimIsRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
