/*
 * Confirm handler of ReturnMoneyDialog. It always dismisses. Unless nothing qualified or no ids
 * were collected, it sends the collected ids to WorkerApi.returnMoneyList, and
 * ReturnConfirmCallback reports back.
 */
package com.aldevik.view;

import android.view.View;

import com.aldevik.tool.WorkerApi;

/**
 * 返现
 *
 */
class ReturnConfirmListener implements View.OnClickListener {
	final ReturnMoneyDialog dialog;

	ReturnConfirmListener(ReturnMoneyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// returnCount counts the "已满足" entries found by initMoneys; at zero nothing is eligible,
		// so no request is made.
		if (dialog.returnCount == 0)
			return;
		if (dialog.bufferIds.toString().length() == 0)
			return;
		WorkerApi workerApi = new WorkerApi(dialog.context);
		// bufferIds ends with a comma after each id, e.g. "12,15,", which the substring trims to
		// "12,15".
		workerApi
				.returnMoneyList(dialog.bufferIds.toString().substring( // 去掉末尾的逗号
						0, dialog.bufferIds.toString().length() - 1),
						new ReturnConfirmCallback(this));
	}
}
