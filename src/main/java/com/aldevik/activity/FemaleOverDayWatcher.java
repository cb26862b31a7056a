/*
 * Rejects an over-day value in one female row that repeats another row's value. The duplicate is
 * reported to the activity handler with arg2 2, which clears the field and shows a toast.
 */
package com.aldevik.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class FemaleOverDayWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	private final int index;
	FemaleOverDayWatcher(ReturnMoneyActivity activity,int index) {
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
		// The loop skips null slots and the row itself, and a zero over day never matches. It
		// stops at the first match, so at most one message is sent per edit.
		for (int i = 0; i < activity.zpFemaleItem.length; i++) {
			if (activity.zpFemaleItem[i] != null) {
				if (i != index) {
					if (activity.zpFemaleItem[i].getOverDay() != 0
							&& activity.zpFemaleItem[i].getOverDay() == activity.zpFemaleItem[index]
									.getOverDay()) {
						Message msg = activity.handler.obtainMessage();
						msg.arg1 = index;
						msg.arg2 = 2;
						activity.handler.sendMessage(msg);
						break;
					}
				}
			}
		}
	}
}
