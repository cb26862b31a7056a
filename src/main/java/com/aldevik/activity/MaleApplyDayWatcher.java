/*
 * Watches the apply-day field of one male row and, 1000 ms after the last edit, has the handler
 * clear it if it is nonzero and below that row's over day.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MaleApplyDayWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	private final int index;

	MaleApplyDayWatcher(ReturnMoneyActivity activity, int index) {
		this.activity = activity;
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
		// apply day 3 with over day 7 posts flag 3, and the handler then clears the male apply
		// day. Since delay is shared, the last edited row wins.
		activity.handler.removeCallbacks(activity.delay);
		if (activity.zpMaleItem[index].getApplyDay() != 0
				&& activity.zpMaleItem[index].getApplyDay() < activity.zpMaleItem[index]
						.getOverDay()) {
			activity.delay.setIndex(index);
			activity.delay.setFlag(3);
			activity.handler.postDelayed(activity.delay, 1000);
		}
	}
}
