/*
 * Shows a title-less dialog with a code entry field, an image that ImageManager fills using mImei,
 * and two buttons the caller can relabel and rewire. The views exist only after onCreate runs
 * init, so setLeftBtn, setRightBtn and setEtContent must be called after the dialog has been
 * created or shown. Tapping the image or the prompt text asks ImageManager again for a fresh
 * image.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.manager.ImageManager;

public class MobileCodeDialog extends Dialog implements View.OnClickListener{

	private EditText mEtCode;
	private ImageView mIvCode;
	private Button mBtnLeft, mBtnRight;
	private TextView mTvPrompt;
	private LinearLayout mLlCode;
	private String mImei;
	private boolean flag2;
	private Context context;
	
	public MobileCodeDialog(Context context, String imei) {
		super(context);
		// requestWindowFeature has to run before any content is set, which is why it sits in the
		// constructor and not in init.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
		mImei = imei;
        this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mobilecode, null);
		setContentView(view);
		mEtCode = (EditText) view.findViewById(R.id.code_et_pic);
		mIvCode = (ImageView) view.findViewById(R.id.code_iv_getpic);
		mBtnLeft = (Button) view.findViewById(R.id.code_btn_customdialog_btncancel_pay);
		mBtnRight = (Button) view.findViewById(R.id.code_btn_customdialog_btnok_pay); 
		mTvPrompt = (TextView) view.findViewById(R.id.code_tv_getbtn);
		mLlCode = (LinearLayout) view.findViewById(R.id.code_ll_relative);
		
		mIvCode.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		mTvPrompt.setOnClickListener(this);
		mIvCode.setOnClickListener(this);
		
		// This is the first image load; onClick repeats the same call to refresh it.
		ImageManager.getInstance(context).showMoblieCode(mIvCode,mImei);
		
	}
	
	/**
	 * Returns the entered code with surrounding whitespace trimmed, so " 1234 " yields "1234".
	 */
	public String setEtContent() {
		return mEtCode.getText().toString().trim();
	}
	
	public void setLeftBtn(int visibleFlag, String text, android.view.View.OnClickListener clickLister) {
		mBtnLeft.setVisibility(visibleFlag);
		mBtnLeft.setText(text);
		// This replaces the dialog as the click handler, so the built-in dismiss in onClick no
		// longer runs for the left button.
		mBtnLeft.setOnClickListener(clickLister);
	}
	
	public void setRightBtn(int visibleFlag, String text, android.view.View.OnClickListener clickLister) {
		mBtnRight.setVisibility(visibleFlag);
		mBtnRight.setText(text);
		mBtnRight.setOnClickListener(clickLister);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_iv_getpic:
		case R.id.code_tv_getbtn:
			ImageManager.getInstance(context).showMoblieCode(mIvCode, mImei);
			break;
		case R.id.code_btn_customdialog_btncancel_pay:
			dismiss();
			break;
		// The right button ends up here and does nothing until setRightBtn gives it its own
		// listener.
		default:
			break;
		}
	}
	
}
