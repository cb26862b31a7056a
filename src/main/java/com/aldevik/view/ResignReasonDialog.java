/*
 * Title-less dialog that collects a reason text, with a clear control, a finish button and a
 * prompt line naming the subject passed in. Views are inflated and wired in onCreate. There, the
 * finish listener reports the text through clickListener once checkNull passes, and the clear
 * listener empties the box. The heading text is fixed in code rather than taken from the caller.
 */
package com.aldevik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

public class ResignReasonDialog extends Dialog {

	private Context context;
	private Button mBtnFinish;
	EditText mEtContent;
	private TextView mTvClear,mTvNames;
	private TextView mTvTitle;
	private String names;
	ClickCallback clickListener;

	/**
	 * This form sets neither clickListener nor names, so the prompt line shows names as the text
	 * "null".
	 */
	public ResignReasonDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;

	}

	public ResignReasonDialog(Context context, ClickCallback _listener) {
		super(context, R.style.Theme_Dialog_Translucent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.clickListener = _listener;

	}
	
	public ResignReasonDialog(Context context, ClickCallback _listener, String names) {
		super(context, R.style.Theme_Dialog_Translucent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.clickListener = _listener;
		this.names = names;

	}

	/**
	 * Returns true only for non-empty text; a reason made only of spaces passes.
	 */
	boolean checkNull() {

		boolean isTrue = true;
		if (TextUtils.isEmpty(mEtContent.getText().toString())) {
			Toast.makeText(context, "原因不能为空", Toast.LENGTH_SHORT).show();
			isTrue = false;
		}

		return isTrue;
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_resign_reason, null);
		
		mEtContent = (EditText) view.findViewById(R.id.update_name_et);
		mTvClear = (TextView) view.findViewById(R.id.tv_clear);
		mBtnFinish = (Button) view.findViewById(R.id.bt_ok);
		mTvNames = (TextView) view.findViewById(R.id.tv_names);
		mTvTitle = (TextView) view.findViewById(R.id.textView1);
		mTvTitle.setText("未成功入职原因");
		// Views are looked up on the inflated view before it is attached, which works because
		// those lookups search the view itself, not the window.
		setContentView(view);

		mBtnFinish.setOnClickListener(new ResignReasonConfirmClickListener(this));

		mTvClear.setOnClickListener(new ResignReasonClearClickListener(this));
		
		// The names value given at construction is put into the prompt once, here; later changes
		// to the field are not shown.
		mTvNames.setText("确定对‘" + names + "未成功入职？");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView();

	}

}
