/*
 * Background thread that downloads the update APK into UpdateService.updateFile and reports the
 * result to the service's handler. It takes the byte count from downloadFile. It then checks that
 * the downloaded archive has the app's own package name and the same signature set as the
 * installed app. If so it posts what 3 to start installation; otherwise it posts 2 to report
 * failure.
 */
package com.aldevik.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class DownloadThread extends Thread {
    Message msg;

    final UpdateService service;
    DownloadThread(UpdateService service) {
        this.service = service;
        // The message is obtained once here and sent at most once from run.
        msg = this.service.handler.obtainMessage();
    }

    @Override
    public void run() {
        try {
            if (!this.service.updateFile.exists()) {
                this.service.updateFile.createNewFile();
            }

            long filelength = this.service.downloadFile("http://images.recruit.example/project/zhao/down/" + this.service.apkName, this.service.updateFile);

            // A zero count means downloadFile caught an error and already posted the failure
            // message, so nothing more is sent here.
            if (filelength > 0) {

                if (isSignedAsInstalledApp(this.service.updateFile)) {
                    msg.what = 3;
                } else {
                    msg.what = 2;
                }
                this.service.handler.sendMessage(msg);

            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
            this.service.handler.sendMessage(msg);

        }

    }

    private boolean isSignedAsInstalledApp(File apk) {
        try {
            PackageManager pm = this.service.getPackageManager();
            String ownPackage = this.service.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ownPackage.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order does not matter, but each certificate on
            // one side must appear on the other. For example, an archive signed with a different
            // key yields false, and the handler shows the download as failed.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
