/*
 * Click handler that only closes the captcha dialog it was built with. It leaves the activity and
 * its fields untouched.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.CaptchaDialog;

class PhoneVerificationDismissListener implements View.OnClickListener {
    final PhoneVerificationActivity activity;
    private final CaptchaDialog dialog;

    PhoneVerificationDismissListener(PhoneVerificationActivity phoneVerificationActivity, CaptchaDialog captchaDialog) {
        activity = phoneVerificationActivity;
        dialog = captchaDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
