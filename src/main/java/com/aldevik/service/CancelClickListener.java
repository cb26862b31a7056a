/*
 * Click handler that closes the given update dialog; VersionChecker attaches it to the cancel
 * button, which it then hides.
 */
package com.aldevik.service;

import android.view.View;

import com.aldevik.view.CustomDialog;

class CancelClickListener implements View.OnClickListener {
    private final CustomDialog cDialog;
    final VersionChecker versionChecker;

    CancelClickListener(VersionChecker versionChecker, CustomDialog cDialog) {
        this.versionChecker = versionChecker;
        this.cDialog = cDialog;
    }

    @Override
    public void onClick(View v) {
        this.cDialog.dismiss();
    }
}
