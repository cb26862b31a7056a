/*
 * Keeps the first score in step with its rating bar: each change stores the value in poi1 and
 * shows it in mTvScore1 with the 分 suffix.
 */
package com.aldevik.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class EvaluateRatingListener1 implements OnRatingBarChangeListener {

	final private EvaluateIngActivity activity;

	EvaluateRatingListener1(EvaluateIngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.poi1 = ratingBar.getRating();
		activity.mTvScore1.setText(rating + "分");
	}
}
