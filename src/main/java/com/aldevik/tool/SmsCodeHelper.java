/*
 * Fills an EditText with a code taken from an incoming SMS, and can ask the server to reset that
 * code. The four-argument constructor registers an SmsReceiver, which extracts the code with
 * patternCode, stores it in strContent and signals SmsHandler to copy it into et. GetYzn sends the
 * reset request, and ResetCodeCallBack reports its reply.
 */
package com.aldevik.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.aldevik.activity.FindPsdActivity;
import com.tool.libirary.http.HttpManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

/**
 * 监听收到的短信，取出括号中的验证码填入输入框；
 * 也可请求重置验证码
 */
public class SmsCodeHelper {
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    String strContent;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * EditText is updated on that thread. Building the helper on a thread with no Looper throws.
     */
    Handler handler = new SmsHandler(this);
    EditText et;
    public BroadcastReceiver smsReceiver;
    private IntentFilter filter2;

    public SmsCodeHelper() {
    }

    // 取出短信中第一对括号内的内容，没有括号时返回null
    final String patternCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int start = str.indexOf("(");
        int end = str.indexOf(")");
        // Example: "code (123456) sent" gives "123456", while ")x(" gives null because end (0) is
        // not after start (2).
        return start < 0 || end <= start ? null : str.substring(start + 1, end);
    }

    public SmsCodeHelper(Context context, String patternCoder, HttpManager httpManager, EditText et) {
        this.et = et;
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver(this);
        // The receiver stays registered until someone passes smsReceiver to unregisterReceiver.
        context.registerReceiver(smsReceiver, filter2);
    }

    public void GetYzn(Context context, String id, String yzm1, String yzm2, HttpManager httpManager) {
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.FORGET_PSD_RESETYZM).setRequestMode(RequestMode.GET)
                .addParams("userid", id)
                .addParams("device", yzm1)
                .addParams("yzm", yzm2)
                .addParams("source", "android")
                .setTimeout(60000);
        httpManager.asyncRequest(FindPsdActivity.class, new RequestAsyncTask(context, params, new ResetCodeCallBack(this, context), null));
    }
}
