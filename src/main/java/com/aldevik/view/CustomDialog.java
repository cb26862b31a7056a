package com.aldevik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * AlertDialog whose content is a CustomDialogView, installed in onCreate. Title and message are
 * written both to the dialog and to that view.
 */
public class CustomDialog extends AlertDialog {
	private Context mContext;
	public CustomDialogView dialogView;

	public CustomDialog(Context context, final int type) {
		super(context);
		mContext = context;
		dialogView = new CustomDialogView(context);
		// Type 0 shows the single-message block, 1 the upgrade block and 2 the list. Any other
		// value leaves all three as inflated.
		setView(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(dialogView);
	}

	/**
	 * Any key, not only back, cancels the dialog; returning false leaves the key unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.cancel();
		return false;
	}

	public void setDialogMsg1(CharSequence msg) {
		dialogView.setDialogMsg1(msg);
	}

	public void setHeight() {
		dialogView.setHeight();
	}

	public void setLeftBtn(int isShow, String lables,
			android.view.View.OnClickListener listener) {
		dialogView.btnDialogCancel.setVisibility(isShow);
		dialogView.btnDialogCancel.setText(lables);
		dialogView.btnDialogCancel.setOnClickListener(listener);
	}

	@Override
	public void setMessage(CharSequence msg) {
		super.setMessage(msg);
		dialogView.setDialogMsg(msg);
	}

	public void setRightBtn(int isShow, String lables,
			android.view.View.OnClickListener listener) {
		dialogView.btnDialogOk.setVisibility(isShow);
		dialogView.btnDialogOk.setText(lables);
		dialogView.btnDialogOk.setOnClickListener(listener);
	}

	public void setRightBtnTextSize(int size) {
		dialogView.btnDialogOk.setTextSize(size);
	}

	@Override
	public void setTitle(CharSequence msg) {
		super.setTitle(msg);
		dialogView.setDialogTitle(msg);
	}

	public void setUpgradeCon(String msg) {
		dialogView.setUpgradeCon(msg);
	}

	public void setView(final int type) {
		switch (type) {
		case 0:
			dialogView.attenSinglell.setVisibility(View.VISIBLE);
			break;
		case 1:
			dialogView.attenUpgradell.setVisibility(View.VISIBLE);
			break;
		case 2:
			dialogView.mLv.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setWH() {
		dialogView.setWH();
	}

}
