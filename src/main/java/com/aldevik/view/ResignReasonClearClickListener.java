/*
 * Empties the reason box of a ResignReasonDialog when clicked, leaving the rest of the dialog as
 * it is.
 */
package com.aldevik.view;

import android.view.View;

class ResignReasonClearClickListener implements View.OnClickListener {
	final ResignReasonDialog resignReasonDialog;
	
	ResignReasonClearClickListener(ResignReasonDialog resignReasonDialog) {
		this.resignReasonDialog = resignReasonDialog;
	}

	public void onClick(View v) {
		resignReasonDialog.mEtContent.setText("");
	}
	
}
