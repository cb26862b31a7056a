/*
 * Copies the helper's last stored code into its EditText for any message, on the Looper thread the
 * handler belongs to.
 */
package com.aldevik.tool;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {
    final SmsCodeHelper helper;

    SmsHandler(SmsCodeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        helper.et.setText(helper.strContent);
    }
}
