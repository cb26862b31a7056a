package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldevik.R;

/**
 * Input for a note on a worker. The confirm button hands the trimmed text to the listener, which
 * decides whether to dismiss.
 */
public class AddRecordDialog extends Dialog implements View.OnClickListener {

	private EditText mEtContent;
	private Button mBtnOk;
	private OnAddRecordClickListener mListener;

	public AddRecordDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_add_record);
		mEtContent = (EditText) findViewById(R.id.dialog_addrecord_et_content);
		mBtnOk = (Button) findViewById(R.id.dialog_addrecord_btn_ok);
		mBtnOk.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	public void setOnAddRecordClickListener(OnAddRecordClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(mEtContent.getText().toString().trim());
		}
	}

	public static interface OnAddRecordClickListener {
		public void onClick(String content);
	}
}
