/*
 * Wraps the dialog_custom_view layout in a LinearLayout and exposes its title, message, upgrade
 * section and two buttons, so a caller can fill and trim one dialog. The constructor inflates the
 * layout into this view, looks up the children once and records the screen size. The setters and
 * hide methods then only touch those cached children, and setWH depends on the recorded width.
 */
package com.aldevik.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

public class CustomDialogView extends LinearLayout {

	private TextView mTvPromPtContent;
	public TextView mTvPromptTitle;
	public LinearLayout mLlPromSingle;
	public LinearLayout mLlVersion;
	private TextView mTvVersionContent;
	public FixedListView mLvVersion;

	public Button mBtnLeftCancel;
	public Button mBtnRightOk;

	private int width;
	private int height;
	private Context mContext;

	public CustomDialogView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dialog_custom_view, this);
		mTvPromptTitle = (TextView) findViewById(R.id.dialog_tv_title);
		mTvPromPtContent = (TextView) findViewById(R.id.dialog_tv_alert_content);
		mLlPromSingle = (LinearLayout) findViewById(R.id.dialog_ll_Attentext);

		mLlVersion = (LinearLayout) findViewById(R.id.dialog_ll_Attenupgradell);
		mTvVersionContent = (TextView) findViewById(R.id.dialog_tv_version_content);
		mLvVersion = (FixedListView) findViewById(R.id.dialog_lv_listview);

		mBtnLeftCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		mBtnRightOk = (Button) findViewById(R.id.dialog_btn_ok);
		// The cast throws ClassCastException unless the context passed in is an Activity; the
		// width read here is what setWH later sizes the message from.
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setDialogTitle(CharSequence charSequence) {
		mTvPromptTitle.setText(charSequence);
	}

	public void setDialogContent(CharSequence charSequence) {
		mTvPromPtContent.setText(charSequence);
	}

	public void setMovementMethod() {
		mTvPromPtContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Only the ok and cancel ids have an effect; any other id leaves both buttons visible.
	 */
	public void hiddenButton(int btnid) {
		if (btnid == R.id.dialog_btn_ok) {
			mBtnRightOk.setVisibility(View.GONE);
		} else if (btnid == R.id.dialog_btn_cancel) {
			mBtnLeftCancel.setVisibility(View.GONE);
		}
	}

	public void hiddenAllBtns() {
		mBtnRightOk.setVisibility(View.GONE);
		mBtnLeftCancel.setVisibility(View.GONE);
	}

	/**
	 * Sets 55-pixel left and right margins on the message, reusing its existing params so its
	 * width, height and vertical margins stay as they were.
	 */
	public void setHeight() {
		LayoutParams lpMain = (LayoutParams) mTvPromPtContent.getLayoutParams();
		lpMain.leftMargin = 55;
		lpMain.rightMargin = 55;
		mTvPromPtContent.setLayoutParams(lpMain);
	}

	public void setPromPtContent(CharSequence charSequence) {
		mTvPromPtContent.setText(charSequence);
	}
	
	/**
	 * Replaces the message's params outright. Width is the screen width less a twelfth by integer
	 * division, so a 1080-pixel screen gives 1080 - 90 = 990. Height wraps content, with 20-pixel
	 * top and bottom margins and a 10-pixel left margin, so margins set by setHeight are lost.
	 */
	public void setWH() {
		LayoutParams lpMain = new LayoutParams(width - width / 12,
				LayoutParams.WRAP_CONTENT);
		lpMain.topMargin = 20;
		lpMain.bottomMargin = 20;
		lpMain.leftMargin = 10;
		mTvPromPtContent.setLayoutParams(lpMain);
	}

	public void setUpgradeCon(String content) {
		mTvVersionContent.setText(content);
	}
}
