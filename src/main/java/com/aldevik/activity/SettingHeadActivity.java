/*
 * Offers three choices for a head picture: take a photo with the camera app, pick an image from
 * the gallery, or close the screen. Both picture choices start another app for a result, and each
 * uses its own request code.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

import java.io.File;

public class SettingHeadActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mLLtakepicture;
	private LinearLayout mLLuppicture;
	private TextView mBtncancle;

	@Override
	protected void initContent() {

	}

	@Override
	protected void initViews() {
		mLLtakepicture = (LinearLayout) findViewById(R.id.ll_takepicture);
		mLLuppicture = (LinearLayout) findViewById(R.id.ll_upearnings);

		mBtncancle = (TextView) findViewById(R.id.btn_cancle);

	}

	@Override
	protected void setListener() {

		mLLtakepicture.setOnClickListener(this);
		mLLuppicture.setOnClickListener(this);
		mBtncancle.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_head);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_takepicture:

			// Asks the camera app to write its photo to a file at AppUtils.PATH followed by "/".
			// Request code 2 tells this result apart from the gallery pick.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(com.aldevik.tool.AppUtils.PATH + "/")));
			startActivityForResult(intent, 2);
			break;

		case R.id.ll_upearnings: {
			// Lets the user pick any image type from external storage images. Request code 1 marks
			// this result.
			Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
			innerIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(innerIntent, 1);

		}
			break;

		case R.id.btn_cancle:
			finish();
			break;

		default:
			break;
		}
	}
}
