/*
 * Key listener for the update dialog that consumes every key event, so the back key cannot dismiss
 * the dialog.
 */
package com.aldevik.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockKeyListener implements DialogInterface.OnKeyListener {
    final VersionChecker versionChecker;

    BlockKeyListener(VersionChecker versionChecker) {
        this.versionChecker = versionChecker;
    }

    @Override
    public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
        // 不允许点击后退键隐藏dialog
        return true;
    }
}
