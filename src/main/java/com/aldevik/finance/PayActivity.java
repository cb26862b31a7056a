/*
 * Recharge screen that collects an amount, phone, remark and contact name and pays through Alipay
 * (zftype 0) or WeChat (zftype 1). onCreate reads the bookid extra. When the zfbCanUse preference
 * is false it hides the Alipay row and forces WeChat. On pay with no bookid, the server is first
 * asked to generate an order of type 1 for Alipay or 5 for WeChat, and PayCallBack handles the
 * reply. With a bookid the payment starts directly through AlipayManager or payForWX. Radio group
 * changes go to PayTypeCheckListener.
 */
package com.aldevik.finance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.manager.AlipayManager;
import com.aldevik.manager.WxPayManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton mImBack;
	private Button mBtnsubmit;
	private TextView mTvTitle;
	EditText mEtMoney;
	private RadioGroup mRgselect;
	private EditText mEtphone;
	private EditText mEtMark;
	private EditText mEtName;
	TextView mTvPayIntro;
	TextView mTvPayIntroWX;
	private TextView mTvbalance;
	int zftype = 0;// 0支付宝 1微信
	String bookid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		bookid = getIntent().getStringExtra("bookid");
		if (!sp.getBoolean("zfbCanUse")) {
			// INVISIBLE keeps the row's space in the layout; checking the WeChat button and
			// setting zftype 1 keep the selection and the field in step.
			findViewById(R.id.ll_zfb).setVisibility(View.INVISIBLE);
			((RadioButton) findViewById(R.id.rb_wx)).setChecked(true);
			zftype = 1;
		}
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.ib_back);
		mBtnsubmit = (Button) findViewById(R.id.btn_pay);
		mEtMoney = (EditText) findViewById(R.id.etpaymoney);
		mRgselect = (RadioGroup) findViewById(R.id.rg_select);
		mEtphone = (EditText) findViewById(R.id.et_phone);
		mEtMark = (EditText) findViewById(R.id.et_mark);
		mEtName = (EditText) findViewById(R.id.et_name);
		mTvPayIntro = (TextView) findViewById(R.id.tv_payintro);
		mTvPayIntroWX = (TextView) findViewById(R.id.tv_payintrowx);
		mTvbalance = (TextView) findViewById(R.id.tv_balance);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("充值");

		mTvbalance.setText(getIntent().getStringExtra("balance"));
		mEtName.setText(sp.getString("name"));
		// Prefills the amount only when the intent carries a non-empty recharge value.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("recharge")))
			mEtMoney.setText(getIntent().getStringExtra("recharge"));
		mEtphone.setText(sp.getString("phone"));
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mBtnsubmit.setOnClickListener(this);
		mRgselect.setOnCheckedChangeListener(new PayTypeCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_pay:
			// check only rejects an empty amount; a non-numeric amount reaches payForWX, which
			// reports it with its own toast.
			if (check()) {
				// The Alipay call receives the amount text as typed, whereas the WeChat path
				// converts it to fen first.
				if (zftype == 0) {
					if (TextUtils.isEmpty(bookid))
						generateOrders(1);
					else
						AlipayManager.getInstance(this).pay(bookid, "充值", "充值", mEtMoney
								.getText().toString(), com.aldevik.tool.ApiUrls.ZFBNotify);
				} else {
					if (TextUtils.isEmpty(bookid))
						generateOrders(5);
					else
						payForWX();
				}
			}
			break;
		}

	}

	private boolean check() {
		if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
			Toast.makeText(context, "小主，您太着急了，充值金额没填写哦", Toast.LENGTH_SHORT)
					.show();
			return false;

		}

		return true;
	}

	/**
	 * type tells the server which channel the order is for: 1 from the Alipay branch, 5 from the
	 * WeChat branch. User text is URL-encoded with the platform default charset, and a
	 * LoadingDialog is shown during the request.
	 */
	private void generateOrders(int type) {
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.GENERATE_ORDERS)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("type", type)
				.addParams("pay",
						URLEncoder.encode(mEtMoney.getText().toString()))
				.addParams("mobile",
						URLEncoder.encode(mEtphone.getText().toString()))
				.addParams("content",
						URLEncoder.encode(mEtMark.getText().toString()))
				.addParams("contacter",
						URLEncoder.encode(mEtName.getText().toString()))
				.setTimeout(60 * 1000);

		BaseApplication.getInstance().mHttpManager.asyncRequest(PayActivity.class,
				new RequestAsyncTask(context, params, new PayCallBack(this),
						new com.aldevik.view.LoadingDialog(context)));
	}

	final void payForWX() {
		// Reads the supported API level of the installed WeChat app through the SDK and compares
		// it against a fixed minimum; below that, a toast is shown instead of paying.
		boolean isPaySupported = (com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID").getWXAppSupportAPI() >= 0x22000001);
		if (isPaySupported) {
			int fen;
			try {
				// Converts yuan to fen, e.g. "12.5" becomes 1250; rounding absorbs float error
				// such as 0.1f * 100 giving 10.000000149, which rounds to 10.
				fen = Math.round(Float.parseFloat(mEtMoney.getText().toString()) * 100);
			} catch (NumberFormatException e) {
				Toast.makeText(context, "充值金额格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			WxPayManager.getInstance(this).pay(bookid, "" + fen, com.aldevik.tool.ApiUrls.WXCallback);
		} else {
			Toast.makeText(context, "对不起，您未安装微信，或者微信版本太低不支持支付。",
					Toast.LENGTH_SHORT).show();
		}
	}
}
