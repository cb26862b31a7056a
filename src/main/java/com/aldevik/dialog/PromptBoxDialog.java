/*
 * Wraps a CustomDialogView inside an AlertDialog, so the usual setTitle and setMessage calls and
 * the button and layout helpers all drive the custom view. The view object is created in the
 * constructor and attached as content only in onCreate. The type passed to the constructor picks
 * which section of that view is made visible.
 */
package com.aldevik.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.aldevik.view.CustomDialogView;
import com.aldevik.view.OnRvcClickListener;

public class PromptBoxDialog extends AlertDialog {

	private CustomDialogView mDialogView;
	private Context mContext;
	OnRvcClickListener mRvcListener;
	public PromptBoxDialog(Context context,int type) {
		super(context);
		mContext = context;
		mDialogView = new CustomDialogView(mContext);
		setView(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The title is forwarded to the custom view as well, because that view replaces the
		// AlertDialog's own layout once onCreate sets it as content.
		mDialogView.setDialogTitle(title);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		mDialogView.setDialogContent(message);
	}

	public void setLeftBtn(int visibleFlag, String text,
			android.view.View.OnClickListener clickLister) {
		mDialogView.mBtnLeftCancel.setVisibility(visibleFlag);
		mDialogView.mBtnLeftCancel.setText(text);
		mDialogView.mBtnLeftCancel.setOnClickListener(clickLister);

	}

	public void setRightBtn(int visibleFlag, String text,
			android.view.View.OnClickListener clickLister) {
		mDialogView.mBtnRightOk.setVisibility(visibleFlag);
		mDialogView.mBtnRightOk.setText(text);
		mDialogView.mBtnRightOk.setOnClickListener(clickLister);
	}
	public void setRightBtnTextSize(int size){
		mDialogView.mBtnRightOk.setTextSize(size);
	}

	public void setHeight(){
		mDialogView.setHeight();
	}
	public void setWH(){
		mDialogView.setWH();
	}
	public void setDialogMsg1(CharSequence message){
		mDialogView.setDialogContent(message);
	}

	public void setMovementMethod(){
		mDialogView.setMovementMethod();
	}
	/**
	 * Type 0 reveals the single prompt section and type 1 the version section. Any other value
	 * leaves both sections as the custom view set them.
	 */
	public void setView(int type){
		switch (type) {
		case 0:
			mDialogView.mLlPromSingle.setVisibility(View.VISIBLE);
			break;
		case 1:
			mDialogView.mLlVersion.setVisibility(View.VISIBLE);
			break;
		}
	}
	public void setUpgradeCon(String content){
		mDialogView.setUpgradeCon(content);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, cancels the dialog, and returning false leaves the event
		// unconsumed.
		cancel();
		return false;
	}
}
