/*
 * Closes the head activity as soon as the animation it listens to ends; start and repeat events
 * are ignored.
 */
package com.aldevik.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HeadAnimationListener implements AnimationListener {

	final private HeadActivity activity;

	HeadAnimationListener(HeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
