/*
 * An AlertDialog whose content is a CustomDialogView that is built in the constructor and
 * installed in onCreate. The setters pass titles, messages and button settings on to that view's
 * widgets, so they can be called before show(). The type given at construction picks which section
 * of the view becomes visible.
 */
package com.aldevik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class CustomDialog extends AlertDialog {
	private Context mContext;
	public CustomDialogView dialogView;

	public CustomDialog(Context context, final int type) {
		super(context);
		mContext = context;
		dialogView = new CustomDialogView(context);
		setView(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(dialogView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press cancels the dialog directly, whatever setCancelable was given, and
		// returning false leaves the event unconsumed.
		this.cancel();
		return false;
	}

	public void setDialogMsg1(CharSequence msg) {
		dialogView.setPromPtContent(msg);
	}

	public void setHeight() {
		dialogView.setHeight();
	}

	public void setLeftBtn(int isShow, String lables,
			android.view.View.OnClickListener listener) {
		dialogView.mBtnLeftCancel.setVisibility(isShow);
		dialogView.mBtnLeftCancel.setText(lables);
		dialogView.mBtnLeftCancel.setOnClickListener(listener);
	}

	@Override
	public void setMessage(CharSequence msg) {
		// The text goes to both the base AlertDialog and the custom view that setContentView
		// installs.
		super.setMessage(msg);
		dialogView.setDialogContent(msg);
	}

	public void setRightBtn(int isShow, String lables,
			android.view.View.OnClickListener listener) {
		dialogView.mBtnRightOk.setVisibility(isShow);
		dialogView.mBtnRightOk.setText(lables);
		dialogView.mBtnRightOk.setOnClickListener(listener);
	}

	public void setRightBtnTextSize(int size) {
		dialogView.mBtnRightOk.setTextSize(size);
	}

	@Override
	public void setTitle(CharSequence msg) {
		super.setTitle(msg);
		dialogView.setDialogTitle(msg);
	}

	public void setUpgradeCon(String msg) {
		dialogView.setUpgradeCon(msg);
	}

	/**
	 * Type 0 shows the single-prompt section, and 1 and 2 show the version sections; any other
	 * type leaves all three as they were.
	 */
	public void setView(final int type) {
		switch (type) {
		case 0:
			dialogView.mLlPromSingle.setVisibility(View.VISIBLE);
			break;
		case 1:
			dialogView.mLlVersion.setVisibility(View.VISIBLE);
			break;
		case 2:
			dialogView.mLvVersion.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setWH() {
		dialogView.setWH();
	}

}
