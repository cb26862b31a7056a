/*
 * A title-less dialog that shows a server-generated captcha image for one device id, with a field
 * for the answer and two buttons. onCreate inflates the layout, wires the clicks and loads the
 * first image. Tapping the image or the change link fetches a new one. setLeftBtn and setRightBtn
 * touch views that init creates, so they must be called after onCreate has run, for example after
 * show().
 */
package com.aldevik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;

public class CaptchaDialog extends Dialog implements View.OnClickListener {

	private EditText mEtYzm;
	private ImageView mIvYzm;
	private Button mLetfBt;
	private Button mRightBt;

	private String mImei;
	private Context context;

	public CaptchaDialog(Context context, String mIme) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mImei = mIme;
		this.context = context;
	}

	/**
	 * Builds the image address as the captcha endpoint plus "?device=" and the id, then lets
	 * ImageLoaderDownloader load it into mIvYzm with the app-wide captcha display options.
	 */
	private void getPicturnYzm() {
		ImageLoaderDownloader instance = ImageLoaderDownloader.getInstance(context);
		StringBuffer url = new StringBuffer(ApiUrls.GET_PICTURE_YZM);
		url.append("?device=").append(mImei);
		instance.displayImage(url.toString(),mIvYzm,BaseApplication.getInstance().mImageZymOptions);
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_picture_yzm, null);
		setContentView(view);

		mEtYzm = (EditText) view.findViewById(R.id.dialog_picture_ed);
		mIvYzm = (ImageView) view.findViewById(R.id.dialog_picture_img);
		mLetfBt = (Button) view.findViewById(R.id.dialog_picture_left);
		mRightBt = (Button) view.findViewById(R.id.dialog_picture_right);

		mIvYzm.setOnClickListener(this);
		mLetfBt.setOnClickListener(this);
		mRightBt.setOnClickListener(this);
		view.findViewById(R.id.dialog_picture_yzm_change).setOnClickListener(
				this);

		getPicturnYzm();

	}

	@Override
	public void onClick(View v) {
		// By default the left button dismisses. The right button has no case here, so it does
		// nothing until setRightBtn gives it a listener.
		switch (v.getId()) {
		case R.id.dialog_picture_img:
		case R.id.dialog_picture_yzm_change:
			getPicturnYzm();
			break;
		case R.id.dialog_picture_left:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Despite the name, it only returns the entered text, trimmed of surrounding whitespace.
	 */
	public String setEtContent() {
		return mEtYzm.getText().toString().trim();
	}

	public void setLeftBtn(int visibility, String name,
			android.view.View.OnClickListener listener) {
		mLetfBt.setVisibility(visibility);
		mLetfBt.setText(name);
		// Replaces the dialog itself as listener, so the default dismiss on the left button is
		// lost once this is called.
		mLetfBt.setOnClickListener(listener);
	}

	public void setRightBtn(int visibility, String name,
			android.view.View.OnClickListener listener) {
		mRightBt.setVisibility(visibility);
		mRightBt.setText(name);
		mRightBt.setOnClickListener(listener);
	}

}
