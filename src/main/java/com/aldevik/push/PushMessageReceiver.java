/*
 * Receives the push SDK's callbacks and turns them into app state and notifications. Bind results
 * store the channel and user ids in SpHelper and DataManager and set the bound flag through
 * AppUtils, and a successful unbind clears that flag. Pass-through messages are parsed as JSON
 * only while a login token is stored. Their typezp value then decides which notification is
 * raised, each one opening an applicant list screen. Tag, unbind and click callbacks add a
 * timestamped line to the shared AppUtils.logStringCache through updateContent. saveLog writes
 * text to a timestamped file under the AppUtils storage path when external storage is mounted.
 */
package com.aldevik.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.aldevik.activity.ApplyListActivity;
import com.aldevik.activity.ApplyReturnMoneyListActivity;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.NotifyManager;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.SpHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。onBind处理绑定结果； onMessage用来接收透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调； onNotificationClicked在通知被点击时回调；
 * onUnbind是解绑定的回调
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG用来过滤Log */
    public static final String TAG = "FrontiaPushMessageReceiver";

    /**
     * 更新内容
     */
    private void updateContent(Context context, String content) {
        Log.d(TAG, "updateContent");
        // Builds the new cache by adding one line of the form HH-mm-ss: content, with a newline
        // first only when the cache already holds text. For example, a cache of "09-15-02: a" plus
        // "b" at 09:16:40 becomes "09-15-02: a\n09-16-40: b".
        String logText = "" + AppUtils.logStringCache;

        if (!logText.equals(""))
        {
            logText += "\n";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date()) + ": ";
        logText += content;

        AppUtils.logStringCache = logText;
        // The intent names no component or action, so startActivity runs only when resolveActivity
        // finds a match; an intent nothing handles is skipped instead of throwing. NEW_TASK is set
        // because the activity is started from the application context, outside any activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * 绑定请求的结果回调，保存channel id和user id。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {

        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId="
                + channelId + " requestId=" + requestId;
        // The ids are saved before errorCode is checked, so they are written on every bind
        // callback; only errorCode 0 sets the bound flag.
        SpHelper pra = SpHelper.getInstance(context);
        pra.putString("channel_id", channelId);
        pra.putString("user_id", userId);
        // CLogActivity sends the ids it reads from DataManager with the sign-in.
        DataManager.getInstance(context).setChannelId(channelId);
        DataManager.getInstance(context).setBaiduUserId(userId);
        Log.i("URI", responseString);
        if (errorCode == 0) {
            AppUtils.setBind(context, true);
        }
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.i("URI", "透传消息 message=\"" + message + "\" customContentString=" + customContentString);
        //如果用户已登录
        if(!SpHelper.getInstance(context).getString("token").equals("")){
            // A message that is not JSON makes the constructor throw JSONException, which is only
            // printed, so no notification is shown.
            try {
                Intent notifyIntent=null;
                JSONObject msgObj=new JSONObject(message);
                String ZpTitle="";
                SpHelper pra = SpHelper.getInstance(context);
                // optInt gives 0 when typezp is missing or not a number, which falls to the
                // default branch and shows nothing. Types 1 to 3 are all gated by the same
                // notifyApplyOpen preference, which counts as on unless it was stored as false.
                switch (msgObj.optInt("typezp")) {
                    case 1:   //已报名工友提醒
                        if(pra.getBoolean("notifyApplyOpen", true)){
                            // A message naming its recruitment: the person (id) pushed for it, on the current screens.
                            if(msgObj.has("zhaopinid")){
                                NotifyManager.showNewPeople(context, msgObj.optInt("id"), msgObj.optInt("zhaopinid"),
                                        msgObj.optString("title"), msgObj.optString("content"));
                                // This break leaves the whole switch, so the list-screen intent
                                // below is built only for type 1 messages without zhaopinid.
                                break;
                            }
                            // Opens ApplyListActivity with passed set to 1; AppUtils.setZpNotify
                            // receives both this intent and the parsed message.
                            notifyIntent=new Intent(context,ApplyListActivity.class);
                            ZpTitle="已报名工友";
                            notifyIntent.putExtra("ZpTitle", ZpTitle);
                            notifyIntent.putExtra("passed", 1);
                            AppUtils.setZpNotify(context,notifyIntent,msgObj);
                        }
                        break;
                    case 2:   //返费工友提醒
                        if(pra.getBoolean("notifyApplyOpen", true)){
                            // Types 2 and 3 open the same ApplyReturnMoneyListActivity and differ
                            // only in the type extra (2 or 3) and the title. ids carries the
                            // message's id as a string, which is empty when the id is absent.
                            notifyIntent=new Intent(context,ApplyReturnMoneyListActivity.class);
                            notifyIntent.putExtra("type", 2);
                            ZpTitle="提醒返费工友";
                            notifyIntent.putExtra("ZpTitle", ZpTitle);
                            notifyIntent.putExtra("ids", msgObj.optString("id"));
                            AppUtils.setZpNotify(context,notifyIntent,msgObj);
                        }
                        break;
                    case 3:   //强制工友返费提醒
                        if(pra.getBoolean("notifyApplyOpen", true)){
                            notifyIntent=new Intent(context,ApplyReturnMoneyListActivity.class);
                            notifyIntent.putExtra("type", 3);
                            ZpTitle="强制执行工友";
                            notifyIntent.putExtra("ZpTitle", ZpTitle);
                            notifyIntent.putExtra("ids", msgObj.optString("id"));
                            AppUtils.setZpNotify(context,notifyIntent,msgObj);
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
                + customContentString;

        // 读取自定义内容中的mykey
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The click is recorded in the log cache whether or not the custom content parsed.
        updateContent(context, notifyString);
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId)
    {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        // Tag callbacks only log the result and add it to the log cache; errorCode is reported but
        // not acted on.
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Unlike the other tag callbacks, this text leaves out requestId.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }

    /**
     * 解绑定的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功
     * @param requestId
     *            请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            AppUtils.setBind(context, false);
        }
        // Every unbind result is added to the log cache, successful or not.
        updateContent(context, responseString);
    }

    @SuppressLint("SimpleDateFormat")
    public void saveLog(String msg) {
        SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        long time = System.currentTimeMillis();
        // The name joins the formatted local time and the raw millisecond clock, so two logs
        // written in the same second still get different names.
        String filename = "crash-" + sformat.format(new Date()) + "-" + time + ".txt";
        // Nothing is written unless external storage reports MEDIA_MOUNTED, and write errors are
        // only printed.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            try {
                AppUtils app = new AppUtils();
                String path = app.getfile_path(1);// 存储路径
                File f = new File(path);
                if (!f.exists()) {
                    f.mkdir();
                }
                FileOutputStream out = new FileOutputStream(f + filename);
                out.write(msg.getBytes());
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
