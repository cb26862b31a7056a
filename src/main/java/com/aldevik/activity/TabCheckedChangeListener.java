/*
 * Switches the feedback screen between its two tabs. The checked radio button selects page 0 or 1
 * through showDetails, turns blue and gets drawableBottom beneath it. The other button turns gray
 * and gets drawableBottomGray. rb2 keeps drawableLeft on its left side in both states, while rb1
 * never has a left drawable.
 */
package com.aldevik.activity;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.aldevik.R;

class TabCheckedChangeListener implements OnCheckedChangeListener {

	final private FeedBackActivity activity;
	private final Drawable drawableBottom;
	private final Drawable drawableLeft;
	private final Drawable drawableBottomGray;

	TabCheckedChangeListener(FeedBackActivity activity,
			Drawable drawableBottom, Drawable drawableLeft,
			Drawable drawableBottomGray) {
		this.activity = activity;
		this.drawableBottom = drawableBottom;
		this.drawableLeft = drawableLeft;
		this.drawableBottomGray = drawableBottomGray;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 after clearCheck, matches no case and changes
		// nothing.
		switch (checkedId) {
		case R.id.rb_feedback_sendback:// 将数据显示在当前页
			activity.showDetails(0);
			activity.rb1.setTextColor(activity.getResources().getColor(
					R.color.light_dlut_blue));
			activity.rb2.setTextColor(activity.getResources().getColor(
					R.color.dlut_gray));
			// Both calls reset all four drawables per button, so leftover drawables from the
			// previous tab are replaced each time.
			activity.rb1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, drawableBottom);
			activity.rb2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
					null, null, drawableBottomGray);
			break;
		case R.id.rb_feedback_feedback:
			activity.showDetails(1);
			activity.rb2.setTextColor(activity.getResources().getColor(
					R.color.light_dlut_blue));
			activity.rb1.setTextColor(activity.getResources().getColor(
					R.color.dlut_gray));
			activity.rb1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, drawableBottomGray);
			activity.rb2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
					null, null, drawableBottom);
			break;
		}
	}
}
