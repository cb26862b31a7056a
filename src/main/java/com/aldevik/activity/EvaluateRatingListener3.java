/*
 * Keeps the third score in step with its rating bar: each change stores the value in poi3 and
 * shows it in mTvscore3 with the 分 suffix.
 */
package com.aldevik.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class EvaluateRatingListener3 implements OnRatingBarChangeListener {

	final private EvaluateIngActivity activity;

	EvaluateRatingListener3(EvaluateIngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.poi3 = ratingBar.getRating();
		activity.mTvscore3.setText(rating + "分");
	}
}
