package com.aldevik.view;

import android.content.Context;

/**
 * The image-captcha confirmation of CaptchaDialog under the name the bank card screen uses.
 */
public class ConfirmDialog extends CaptchaDialog {

	public ConfirmDialog(Context context, String imei) {
		super(context, imei);
	}
}
