package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldevik.R;

/**
 * Prompt with a title, a message (or an input field for ContentType.EDITTEXT, the message being its
 * hint) and a left and a right button. Both buttons report to the listener, which dismisses the
 * dialog itself.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView mTvTitle;
	private TextView mContentView;
	private Button mBtnLeft;
	private Button mBtnRight;
	private ContentType mContentType;
	private OnCustomDialogClickListener mListener;

	public CustomDialog(Context context) {
		this(context, ContentType.TEXT);
	}

	public CustomDialog(Context context, ContentType contentType) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_custom);
		mContentType = contentType;
		mTvTitle = (TextView) findViewById(R.id.dialog_custom_tv_title);
		mBtnLeft = (Button) findViewById(R.id.dialog_custom_btn_left);
		mBtnRight = (Button) findViewById(R.id.dialog_custom_btn_right);
		// The content view exists before init, so callers can set its input type or filters.
		mContentView = contentType == ContentType.EDITTEXT ? new EditText(context) : new TextView(context);
		mContentView.setTextColor(Color.BLACK);
		((FrameLayout) findViewById(R.id.dialog_custom_fl_content)).addView(mContentView);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	public CustomDialog init(String title, CharSequence content, String left, String right,
			OnCustomDialogClickListener listener) {
		mTvTitle.setText(title);
		if (mContentType == ContentType.EDITTEXT) {
			mContentView.setHint(content);
		} else {
			mContentView.setText(content);
		}
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		mListener = listener;
		return this;
	}

	/**
	 * Hides the button of the given side, leaving a one-button prompt.
	 */
	public void setDismissButton(Type type) {
		(type == Type.LEFT ? mBtnLeft : mBtnRight).setVisibility(View.GONE);
	}

	/**
	 * The message TextView, or the EditText for ContentType.EDITTEXT.
	 */
	public View getContentView() {
		return mContentView;
	}

	public String getEtContent() {
		return mContentView.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(this, v == mBtnLeft ? Type.LEFT : Type.RIGHT);
		}
	}

	public static enum Type {
		LEFT, RIGHT
	}

	public static enum ContentType {
		TEXT, EDITTEXT
	}

	public static interface OnCustomDialogClickListener {
		public void onClick(CustomDialog dialog, Type type);
	}
}
