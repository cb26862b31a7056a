/*
 * Click handler that closes the evaluation activity it was built with, whichever view it is
 * attached to.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {

	final private EvaluateActivity activity;

	FinishClickListener(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
