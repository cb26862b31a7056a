/*
 * Applies corrections to return-money rows. arg1 is the row index and arg2 selects the action: 1
 * and 2 clear a duplicate male or female over day and show a toast, while 3 and 4 clear a male or
 * female apply day with no toast here.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReturnMoneyHandler extends Handler {

	ReturnMoneyActivity activity;
	ReturnMoneyHandler(ReturnMoneyActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 == 2) {
			activity.zpFemaleItem[msg.arg1].setOverDay("");
			Toast.makeText(activity.context, "此天数已填写过", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.arg2 == 1) {
			activity.zpMaleItem[msg.arg1].setOverDay("");
			Toast.makeText(activity.context, "此天数已填写过", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.arg2 == 3) {
			activity.zpMaleItem[msg.arg1].setApplyDay("");
		} else if (msg.arg2 == 4) {
			activity.zpFemaleItem[msg.arg1].setApplyDay("");
		}
	}
}
