/*
 * Handles the response to the version request sent by VersionChecker.check. It closes the loading
 * dialog, reads verCode from the JSON body and records in SpHelper whether a newer version exists.
 * If one does, it has VersionChecker show the update dialog.
 */
package com.aldevik.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldevik.tool.SpHelper;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class VersionCheckCallBack extends RequestCallBack {
    private final LoadingDialog loadingDialog;
    private final Context context;
    final VersionChecker versionChecker;

    VersionCheckCallBack(VersionChecker versionChecker, LoadingDialog loadingDialog, Context context) {
        this.versionChecker = versionChecker;

        this.loadingDialog = loadingDialog;
        this.context = context;
    }

    @Override
    public void onComplete(String response) {
        if (this.loadingDialog != null)
            loadingDialog.dismiss();

        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = new JSONObject(response);

                SpHelper pra = SpHelper.getInstance(this.context);
                // 判断版本号
                double newVersion = obj.optDouble("verCode");// 最新版本号

                // Both sides are decimals: installed 1.2 against verCode 1.3 shows the dialog,
                // while 1.3 against 1.3 stores false. A missing verCode gives NaN, which compares
                // false and so counts as up to date.
                if (this.versionChecker.version < newVersion) {
                    pra.putBoolean("newVersion", true);
                    // 显示提示框，提示用户更新软件
                    this.versionChecker.versionDialog(obj.optString("verCode"),
                            obj.optString("content"), obj.optString("apkname"),
                            this.context);
                } else {
                    pra.putBoolean("newVersion", false);
                    // The up-to-date toast appears only when a loading dialog was passed in, so
                    // checks run without one stay silent.
                    if (this.loadingDialog!=null)
                        Toast.makeText(this.context, "当前为最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
        // Parse errors are swallowed, so the base callback is still reached.
        super.onComplete(response);
    }

    @Override
    public void onFail() {
        if (this.loadingDialog != null)
            loadingDialog.dismiss();
        super.onFail();
    }
}
