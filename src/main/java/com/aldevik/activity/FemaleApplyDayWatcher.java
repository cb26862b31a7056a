/*
 * Watches the apply-day field of one female row and, 1000 ms after the last edit, has the handler
 * clear it if it is nonzero and below that row's over day.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FemaleApplyDayWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	private final int index;
	FemaleApplyDayWatcher(ReturnMoneyActivity activity,int index) {
		this.activity=activity;
		this.index = index;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cancelling first debounces typing, because each edit restarts the timer. For example,
		// apply day 5 with over day 10 posts flag 4, and the handler then clears the apply day.
		// Since delay is shared, the last edited row wins.
		activity.handler.removeCallbacks(activity.delay);
		if (activity.zpFemaleItem[index].getApplyDay() != 0
				&& activity.zpFemaleItem[index].getApplyDay() < activity.zpFemaleItem[index]
						.getOverDay()) {
			activity.delay.setIndex(index);
			activity.delay.setFlag(4);
			activity.handler.postDelayed(activity.delay, 1000);
		}
	}
}
