/*
 * Downloads an app update and shows its progress in a notification. Started with an apk_name
 * extra, the service prepares the target file under the AppUtils storage path, posts a
 * notification and hands the work to DownloadThread. downloadFile streams the HTTP response into
 * that file on that thread and posts progress and failure messages to UpdateHandler. UpdateHandler
 * shares this object's notification, file and intent fields. onStartCommand must store apkName
 * before onStart runs, which holds because the default onStartCommand calls onStart.
 */
package com.aldevik.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.aldevik.R;
import com.aldevik.tool.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    Context context;
    Intent serviceIntent;
    NotificationManager updateNotificationMgr;
    Notification updateNotification;
    private Intent updateIntent;
    PendingIntent updatePendingIntent;
    File updateFile;
    private String sdPath;
    /**
     * These what codes must match the cases in UpdateHandler and the values DownloadThread posts.
     */
    private final int DOWNLOAD_PROGRESS = 1;
    private final int DOWNLOAD_FAIL = 2;
    private final int DOWNLOAD_SUCCESS = 3;

    String apkName = "";

    /**
     * Created with the service instance, so messages posted from the download thread are handled
     * on the thread that created the service.
     */
    Handler handler = new UpdateHandler(this);

    public UpdateService() {
        updateNotificationMgr = null;
        updateNotification = null;
        updateIntent = null;
        updatePendingIntent = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The intent is kept so UpdateHandler can stop this service when the download ends.
        serviceIntent = intent;

        AppUtils app = new AppUtils();
        sdPath = app.getfile_path(1);
        // The storage path is first treated as a directory and created if missing; updateFile is
        // then replaced by the APK file inside it.
        updateFile = new File(sdPath);

        if (!updateFile.exists()) {
            updateFile.mkdirs();
        }

        if (sdPath != null) {
            // The extension is added only when absent, so app becomes app.apk while app.apk is
            // left as is.
            if (!this.apkName.contains(".apk")) {
                this.apkName += ".apk";
            }

            updateFile = new File(sdPath + "/" + this.apkName);

            updateNotificationMgr = (NotificationManager) this
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            updateNotification = new Notification();

            updateNotification.icon = R.drawable.icon_down;
            updateNotification.defaults = Notification.DEFAULT_LIGHTS;
            updateNotification.tickerText = "正在下载新版本...";
            updateNotification.flags = Notification.FLAG_AUTO_CANCEL;

            // The notification's content intent is an empty Intent until a successful download
            // replaces it with the install intent.
            updateIntent = new Intent();

            updatePendingIntent = PendingIntent.getActivity(context, 0,
                    updateIntent, 0);

            updateNotification.contentView = new RemoteViews(getPackageName(),
                    R.layout.update_notification);
            updateNotification.contentIntent = updatePendingIntent;

            updateNotificationMgr.notify(0, updateNotification);

        }

        // DownloadThread reads updateFile and apkName set above, so it must start after them.
        DownloadThread t = new DownloadThread(this);
        t.start();

        super.onStart(intent, startId);
    }

    /**
     * Returns the number of bytes written, or 0 after any error, in which case a DOWNLOAD_FAIL
     * message has already been posted. A 404 response is turned into an exception and so goes down
     * that failure path.
     */
    final long downloadFile(String url, File file) throws IOException {
        HttpURLConnection urlConn = null;
        InputStream in = null;
        FileOutputStream out = null;

        long byteSum = 0;

        try {
            URL httpUrl = new URL(url);

            urlConn = (HttpURLConnection) httpUrl.openConnection();

            // 头信息
            urlConn.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConn.setConnectTimeout(120000);// 2分钟连接超时
            urlConn.setReadTimeout(120000);

            // 获取文件大小
            int fileSize = urlConn.getContentLength();

            // http的响应码为404表示网络读取错误
            if (urlConn.getResponseCode() == 404) {
                throw new Exception("conection net 404！");
            }

            int byteRead = 0;

            in = urlConn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 8];

            int roundProgress = 0;
            int currentPercent = 0;

            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
                byteSum += byteRead;

                // The percentage comes from the running total and the Content-Length; for example,
                // 250,000 of 1,000,000 bytes gives 25.
                currentPercent = (int) (100 * byteSum / fileSize);

                // A progress message is sent while the last sent value is still 0 or when the
                // percentage rises. After the first nonzero value, the handler therefore gets at
                // most one update per percent.
                if(roundProgress == 0 || currentPercent > roundProgress){
                    Message msg = handler.obtainMessage();
                    msg.what = DOWNLOAD_PROGRESS;
                    msg.arg1 = currentPercent;
                    handler.sendMessage(msg);

                    roundProgress = currentPercent;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            byteSum = 0;// 标记文件下载失败

            Message msg = handler.obtainMessage();
            msg.what = DOWNLOAD_FAIL;
            handler.sendMessage(msg);

        } finally {
            // Resources are closed on both paths; an IOException from close propagates to
            // DownloadThread, which then reports failure.
            if (urlConn != null)
                urlConn.disconnect();
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }

        return byteSum;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand calls onStart, so apkName is set before onStart builds the
        // file name from it.
        this.apkName = intent.getStringExtra("apk_name");
        return super.onStartCommand(intent, flags, startId);
    }

}
