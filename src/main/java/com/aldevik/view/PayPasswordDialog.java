/*
 * Title-less dialog that asks for a payment password. Views are built in onCreate, and the confirm
 * and left-button listeners read this dialog's fields directly. checkNull shows a toast and
 * returns false on empty input. payPsdErrorToReset sets the left button label to the exact string
 * the forget listener compares against, then clears the box.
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
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.tool.ClickCallback;

public class PayPasswordDialog extends Dialog {

	Context context;
	Button mLetfBt;
	DeleteEditText mEtPaypsd;
	private Button mRightBt;
	private TextView mTvContent;
	ClickCallback clickListener;

	/**
	 * This form leaves clickListener null, so confirming never reports the password.
	 */
	public PayPasswordDialog(Context context) {
		super(context);
		// Must precede setContentView, which comes later in onCreate; requesting a window feature
		// after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;

	}

	public PayPasswordDialog(Context context, ClickCallback _listener) {
		super(context, R.style.Theme_Dialog_Translucent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.clickListener = _listener;

	}

	/**
	 * Returns true only when the box holds text; text made only of spaces still counts.
	 */
	final boolean checkNull() {

		boolean isTrue = true;
		if (TextUtils.isEmpty(mEtPaypsd.getText().toString())) {
			Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_SHORT).show();
			isTrue = false;
		}

		return isTrue;
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_paypassword_layout, null);
		setContentView(view);
		mEtPaypsd = (DeleteEditText) view.findViewById(R.id.et_paypsd);
		mLetfBt = (Button) view.findViewById(R.id.btn_paypsd_left);
		mRightBt = (Button) view.findViewById(R.id.btn_paypsd_right);
		mTvContent = (TextView) view
				.findViewById(R.id.tv_date_chooser_dialog_content);

		mLetfBt.setOnClickListener(new PayPasswordForgetClickListener(this));

		mRightBt.setOnClickListener(new PayPasswordConfirmClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView();

	}
	
	/**
	 * Needs the dialog to have been created once, since the button and box are assigned in
	 * onCreate.
	 */
	public void payPsdErrorToReset(){
		mLetfBt.setText("忘记密码");
		mEtPaypsd.setHint("提现密码错误，请重试");
		mEtPaypsd.setText("");
	}

}
