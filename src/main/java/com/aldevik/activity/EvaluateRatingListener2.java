/*
 * Keeps the second score in step with its rating bar: each change stores the value in poi2 and
 * shows it in mTvscore2 with the 分 suffix.
 */
package com.aldevik.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class EvaluateRatingListener2 implements OnRatingBarChangeListener {

	final private EvaluateIngActivity activity;

	EvaluateRatingListener2(EvaluateIngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.poi2 = ratingBar.getRating();
		activity.mTvscore2.setText(rating + "分");
	}

}
