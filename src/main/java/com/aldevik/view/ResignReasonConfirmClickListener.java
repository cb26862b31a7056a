package com.aldevik.view;

import android.view.View;

class ResignReasonConfirmClickListener implements View.OnClickListener {
	final ResignReasonDialog resignReasonDialog;
	
	ResignReasonConfirmClickListener(ResignReasonDialog resignReasonDialog) {
		this.resignReasonDialog = resignReasonDialog;
	}

	public void onClick(View v) {

		// Passes null as the first argument and the raw reason text as the second, once it is
		// non-empty.
		if (resignReasonDialog.checkNull()) {
			resignReasonDialog.clickListener.onRvcClick(null, resignReasonDialog.mEtContent.getText().toString());
		}
	}
	
}
