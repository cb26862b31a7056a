/*
 * Rejects an over-day value in one male row that repeats another row's value. The duplicate is
 * reported to the activity handler with arg2 1, which clears the field and shows a toast.
 */
package com.aldevik.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class MaleOverDayWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	private final int index;

	MaleOverDayWatcher(ReturnMoneyActivity activity, int index) {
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
		// The loop skips null slots and the row itself, and a zero over day never matches. It
		// stops at the first match, so at most one message is sent per edit.
		for (int i = 0; i < activity.zpMaleItem.length; i++) {
			if (activity.zpMaleItem[i] != null) {
				if (i != index) {
					if (activity.zpMaleItem[i].getOverDay() != 0
							&& activity.zpMaleItem[i].getOverDay() == activity.zpMaleItem[index]
									.getOverDay()) {
						Message msg = activity.handler.obtainMessage();
						msg.arg1 = index;
						msg.arg2 = 1;
						activity.handler.sendMessage(msg);
						break;
					}
				}
			}
		}
	}
}
