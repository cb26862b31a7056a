/*
 * Switches EvaluateActivity between its two detail tabs. It calls showDetails with 0 or 1 and
 * moves the highlighted bottom drawable to the checked button, giving the other one the gray
 * version. rb2 always keeps drawableLeft at its left.
 */
package com.aldevik.activity;

import com.aldevik.R;
import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;

class EvaluateTabListener implements
		RadioGroup.OnCheckedChangeListener {
	final EvaluateActivity activity;
	private final Drawable drawableBottom;
	private final Drawable drawableLeft;
	private final Drawable drawableBottomGray;

	EvaluateTabListener(EvaluateActivity activity, Drawable drawableBottom, Drawable drawableLeft, Drawable drawableBottomGray) {
		this.activity = activity;
		this.drawableBottom = drawableBottom;
		this.drawableLeft = drawableLeft;
		this.drawableBottomGray = drawableBottomGray;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// First tab: rb1 gets the active underline and rb2 the gray one.
		case R.id.info_rb1:
			activity.showDetails(0);
			activity.rb1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					drawableBottom);
			activity.rb2.setCompoundDrawablesWithIntrinsicBounds(
					drawableLeft, null, null,
					drawableBottomGray);
			break;

		// Second tab: the underline drawables swap.
		case R.id.info_rb2:
			activity.showDetails(1);
			activity.rb1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					drawableBottomGray);
			activity.rb2.setCompoundDrawablesWithIntrinsicBounds(
					drawableLeft, null, null,
					drawableBottom);
			// Any other checked id leaves the tabs unchanged.
			break;

		}
	}
}
