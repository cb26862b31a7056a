package com.aldevik.finance;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.view.DeleteEditText;

/**
 * 设置支付密码
 * 
 */
public class PayPassWordTosetActivity extends BaseActivity {
	/** 确认提交按钮 */
	private Button mBtnSure;
	/**
	 * Package-private, unlike the confirmation field, so classes in this package can read it.
	 */
	DeleteEditText mEtPaypsd;
	/** 确认支付密码 */
	private DeleteEditText mEtPaypsdAgain;
	private ImageButton mImBtnBack;
	// 页面的名称
	private TextView mTvtitle;

	/**
	 * Same check order as the withdrawal-password screen: empty, empty confirmation, mismatch,
	 * fewer than 6 characters, psdStyle. Only the first failure is toasted, and it returns true
	 * only when every check passes. It is package-private, so other classes in com.aldevik.finance
	 * can call it.
	 */
	final boolean checkNull() {
		boolean validate = false;

		if (TextUtils.isEmpty(mEtPaypsd.getText().toString())){
			Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mEtPaypsdAgain.getText().toString())){
			Toast.makeText(context, "确认支付密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!mEtPaypsd.getText().toString().equals(mEtPaypsdAgain.getText().toString())){
			Toast.makeText(context, "两次支付密码不一致", Toast.LENGTH_SHORT).show();
		}else if(mEtPaypsd.getText().toString().length()<6){
			Toast.makeText(context, "支付密码要六位数以上哦", Toast.LENGTH_SHORT).show();
		}else if (!com.aldevik.tool.AppUtils.psdStyle(mEtPaypsd.getText().toString())) {
			Toast.makeText(context, "支付密码格式不符合", Toast.LENGTH_SHORT).show();
		} else 
			return true;
			return validate;
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("设置支付密码");
	}

	@Override
	protected void initViews() {
		mEtPaypsd = (DeleteEditText) findViewById(R.id.mPayPsdEtPsdFirst);
		mEtPaypsdAgain = (DeleteEditText) findViewById(R.id.mPayPsdEtPsdAgain);
		mBtnSure = (Button) findViewById(R.id.mbtnSetPsdSure);
		mImBtnBack = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_password_tobeset);
	}

	@Override
	protected void setListener() {
		// Both listeners are built with this activity.
		mBtnSure.setOnClickListener(new PayPsdToSetClickListener(this));
		mImBtnBack.setOnClickListener(new PayPsdToSetBackListener(this));
	}

}
