/*
 * Reads each message in an SMS broadcast and skips those with no sender address. For a body that
 * holds a bracketed code, it stores the code on the helper and posts message 1 to the helper's
 * handler.
 */
package com.aldevik.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class SmsReceiver extends BroadcastReceiver {
    final SmsCodeHelper helper;

    SmsReceiver(SmsCodeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu(((byte[]) pdu));
            String message = sms.getMessageBody();
            String from = sms.getOriginatingAddress();
            // 只处理有发送方号码的短信
            if (!TextUtils.isEmpty(from)) {
                String code = helper.patternCode(message);
                if (!TextUtils.isEmpty(code)) {
                    helper.strContent = code;
                    // When one broadcast carries several parts, each code found overwrites
                    // strContent, so the handler may show only the last one.
                    helper.handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
