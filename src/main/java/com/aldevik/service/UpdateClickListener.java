/*
 * Handles the confirm button of the update dialog: it closes the dialog and starts UpdateService
 * with the version and APK name from the server response. If AppUtils reports the download service
 * already running, a tap only shows a toast instead, so a second download is not started from
 * here.
 */
package com.aldevik.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.aldevik.tool.AppUtils;
import com.aldevik.view.CustomDialog;

class UpdateClickListener implements View.OnClickListener {
    private final CustomDialog cDialog;
    private final Context context;
    private final String version;
    private final String apkName;
    final VersionChecker versionChecker;

    UpdateClickListener(VersionChecker versionChecker, CustomDialog cDialog, Context context, String version, String apkName) {
        this.versionChecker = versionChecker;
        this.cDialog = cDialog;
        this.context = context;
        this.version = version;
        this.apkName = apkName;
    }

    @Override
    public void onClick(View v) {
        cDialog.dismiss();

        if (AppUtils.isDolwanServiceWorked()) {
            Toast.makeText(this.context, "正在下载中···", Toast.LENGTH_SHORT).show();
        } else {
            this.context.startService(new Intent(this.context.getApplicationContext(),
                    UpdateService.class)
                    .putExtra("version_name", this.version).putExtra("apk_name", this.apkName));
        }
    }
}
