/*
 * Checks for a newer app version. check reads the installed versionName as a number into version,
 * then sends an asynchronous GET for the version file through HttpManager, with
 * VersionCheckCallBack as the callback. When the callback finds a newer verCode, it calls
 * versionDialog. That method builds a modal update dialog whose confirm button starts the
 * download.
 */
package com.aldevik.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.aldevik.activity.CLogActivity;
import com.aldevik.view.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.HttpManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestCallBack;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class VersionChecker {

    Double version = 1.0;

    public void check(HttpManager httpManager, Context context, LoadingDialog loadingDialog) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A versionName that is not a plain decimal throws here, and the catch below skips the
            // request entirely.
            this.version = Double.parseDouble(packInfo.versionName);

            String url = "http://www.recruit.example/down/client/zhao/ver.txt";
            RequestParams requestParams = new RequestParams();
            requestParams.setUrl(url).setRequestMode(RequestMode.GET).setTimeout(60000);

            RequestCallBack requestCallBack = new VersionCheckCallBack(this, loadingDialog, context);

            RequestAsyncTask task = new RequestAsyncTask(context, requestParams, requestCallBack, loadingDialog);
            // The task is handed to HttpManager under CLogActivity.class.
            httpManager.asyncRequest(CLogActivity.class, task);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void versionDialog(String versionCode, String content, String apkName, Context context) {

        CustomDialog cDialog = new CustomDialog(context, 1);
        cDialog.setTitle("版本更新提醒");
        cDialog.setCanceledOnTouchOutside(false);
        // For example, a server text of a|b shows as two lines.
        content = content.replace("|", "\n");// 替换换行符

        cDialog.setUpgradeCon(content);

        cDialog.setRightBtnTextSize(16);

        // The cancel button is hidden. Together with the disabled outside-touch cancel and the key
        // listener below, this leaves the confirm button as the only way out.
        cDialog.setLeftBtn(View.GONE, "取消",
                new CancelClickListener(this, cDialog));

        cDialog.setRightBtn(View.VISIBLE, "确认更新",
                new UpdateClickListener(this, cDialog, context, versionCode, apkName));

        cDialog.show();

        cDialog.setOnKeyListener(new BlockKeyListener(this));
    }
}
