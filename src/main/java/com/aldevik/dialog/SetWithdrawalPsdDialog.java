/*
 * Asks for the withdrawal password and passes the entered text to an OnRvcClickListener, leaving
 * the dialog open so the caller can react. The views are inflated in onCreate, so
 * payPsdErrorToReset must be called only after the dialog has been created. After a wrong password
 * the caller calls payPsdErrorToReset, which relabels the left button so that it opens
 * UpdataOutPayPsd instead of only closing.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.UpdataOutPayPsd;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.OnRvcClickListener;

public class SetWithdrawalPsdDialog extends Dialog {
	private Context context;
	private DeleteEditText mEtPaypsd;
	private Button mLetfBt, mRightBt;
	private TextView mTvContent;
	OnRvcClickListener clickListener;
	
	public SetWithdrawalPsdDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
		this.context = context;
	}

	/**
	 * Only this constructor sets the listener and the dialog_style theme. With the single-argument
	 * constructor, the right button still validates the input but reports to no one.
	 */
	public SetWithdrawalPsdDialog(Context context,
			OnRvcClickListener clickListener) {
		super(context,R.style.dialog_style);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_take_money_pay_psd, null);
		setContentView(v);
		mEtPaypsd = (DeleteEditText) v.findViewById(R.id.setpaypsd);
		mLetfBt = (Button) v.findViewById(R.id.customdialog_btncancel);
		mRightBt = (Button) v.findViewById(R.id.customdialog_btnok);
		mTvContent = (TextView) v.findViewById(R.id.alert_content);
		mLetfBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label decides the action: after payPsdErrorToReset, the button starts
				// UpdataOutPayPsd with flag 3 before dismissing.
				if (mLetfBt.getText().toString().equals("忘记密码")) {
					Intent intent = new Intent(context, UpdataOutPayPsd.class);
					intent.putExtra("flag", 3);
					context.startActivity(intent);
				}
				SetWithdrawalPsdDialog.this.dismiss();
			}
		});
		mRightBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkNull() && clickListener != null) {
					// The first argument is always null, only the password text carries data, and
					// the dialog is not dismissed here.
					clickListener.onRvcClick(null,mEtPaypsd.getText().toString());
				}
			}
		});
	}

	private boolean checkNull() {
		if (TextUtils.isEmpty(mEtPaypsd.getText().toString())) {
			Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public void payPsdErrorToReset() {
		mLetfBt.setText("忘记密码");
		mEtPaypsd.setHint("提现密码错误，请重试");
		// Clears the field so the error hint is visible for the retry.
		mEtPaypsd.setText("");
	}
}
