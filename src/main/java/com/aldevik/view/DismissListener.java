/*
 * Close listener that dismisses the given ReturnMoneyDialog and does nothing else.
 */
package com.aldevik.view;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final ReturnMoneyDialog dialog;

	DismissListener(ReturnMoneyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
