/*
 * Updates UpdateService's single download notification, id 0, as DownloadThread and downloadFile
 * post messages. It is created inside the service, so it runs on the thread that created the
 * service. what 1 carries the percentage in arg1, 2 marks failure and 3 marks a verified download.
 * Cases 2 and 3 stop the service through the intent it was started with.
 */
package com.aldevik.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.aldevik.R;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 下载进度
                service.updateNotification.flags = Notification.FLAG_NO_CLEAR;

                // 设置progressbar的下载进度
                service.updateNotification.contentView.setProgressBar(R.id.update_progress, 100, msg.arg1, false);
                // Progress keeps FLAG_NO_CLEAR so the notification cannot be swiped away
                // mid-download. For example, arg1 42 sets the bar to 42 of 100 and the text to the
                // APK name plus 42%.
                service.updateNotification.contentView.setTextViewText(R.id.progress_text, service.apkName + "已下载" + msg.arg1 + "%");

                // Reusing id 0 replaces the notification posted in onStart instead of adding a new
                // one.
                service.updateNotificationMgr.notify(0, service.updateNotification);

                break;
            case 2:
                // 下载失败
                service.updateNotification.contentView.setTextViewText(R.id.progress_text, "下载失败");
                service.updateNotification.flags = Notification.FLAG_AUTO_CANCEL;

                service.updateNotificationMgr.notify(0, service.updateNotification);
                service.stopService(service.serviceIntent);

                break;

            case 3:
                // 完成下载
                Uri uri = Uri.fromFile(service.updateFile);

                // The same install intent is attached to the notification, so tapping it opens the
                // installer again, and is also started at once. NEW_TASK is needed because a
                // service has no activity task.
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 设置要安装的文件
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                service.updatePendingIntent = PendingIntent.getActivity(service.context, 0, installIntent, 0);

                service.updateNotification.contentView.setTextViewText(R.id.progress_text, service.apkName + "下载完成  点击可安装");
                // 设置指示灯
                service.updateNotification.defaults = Notification.DEFAULT_LIGHTS;

                // 设置振动的模型
                service.updateNotification.vibrate = new long[]{80, 80};
                service.updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
                service.updateNotification.iconLevel = -1;
                service.updateNotification.contentIntent = service.updatePendingIntent;

                // 最后一次更新通知栏
                service.updateNotificationMgr.notify(0, service.updateNotification);

                // The service is stopped before the installer opens; the notification and the
                // downloaded file remain.
                service.stopService(service.serviceIntent);

                // 启动安装提示界面
                service.startActivity(installIntent);

                break;
            default:
        }
    }
}
