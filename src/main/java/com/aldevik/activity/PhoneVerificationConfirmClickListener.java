/*
 * Confirm button of the image-captcha dialog. It takes the trimmed text returned by
 * dialog.setEtContent() and, if that text is non-empty, asks the activity to request the SMS code
 * with it and the dialog.
 */
package com.aldevik.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aldevik.view.CaptchaDialog;

class PhoneVerificationConfirmClickListener implements View.OnClickListener {
    final PhoneVerificationActivity activity;
    private final CaptchaDialog dialog;

    PhoneVerificationConfirmClickListener(PhoneVerificationActivity phoneVerificationActivity, CaptchaDialog captchaDialog) {
        activity = phoneVerificationActivity;
        dialog = captchaDialog;
    }

    @Override
    public void onClick(View view) {
        String phone = dialog.setEtContent().trim();
        // Input made only of whitespace trims to empty and gets the toast, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity.context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
        } else {
            activity.getPhoneYzmNet(dialog, phone);
        }
    }
}
