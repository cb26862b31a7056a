/*
 * Takes a repayment amount, contact details and a note, then either creates a server-side order or
 * pays an existing one at once. onCreate reads the bookid extra and may force the second payment
 * option, and the radio group keeps zftype in step with the chosen option. The submit button
 * branches on zftype and on whether bookid is empty. getRepayInfo runs from initContent, and
 * RePayInfoCallBack and RePaySubmitCallBack handle the replies.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Repayment screen. It loads the amounts due, then repays from the balance, or pays the rest
 * through WxPayManager when zftype is 1 and through AlipayManager otherwise.
 */
public class GoRePayActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton mImBack;
	private Button mBtnsubmit;
	private EditText mEtMark,mEtphone,mEtName;
	EditText mEtMoney;
	private TextView mTvTitle;
	TextView mTvbalance,mTvPayIntro,mTvPayIntroWX,mBoxRegisterMoney,mBoxAccountMoney;
	LinearLayout mLlRechargeType,mLlFormMoney,mLlRepayInfo;
	private RadioGroup mRgselect;
	/**
	 * -1 means no option picked, 0 means rb_alpay and 1 means rb_weixin.
	 */
	int zftype = -1;
	/**
	 * Empty means no order exists yet, so submit creates one; getStringExtra can also return null,
	 * which TextUtils.isEmpty treats the same way.
	 */
	String bookid="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goback_money);
		bookid=getIntent().getStringExtra("bookid");
		// When the zfbCanUse preference is false, the first option is hidden and the second is
		// preselected. zftype is assigned directly because setChecked only updates it through the
		// group listener if that listener is already attached.
		if(!sp.getBoolean("zfbCanUse")){
			findViewById(R.id.reply_tv).setVisibility(View.INVISIBLE);
			((RadioButton)findViewById(R.id.rb_weixin)).setChecked(true);
			zftype=1;
		}
	}
	/**
	 * Requests the repayment summary for the datetime extra, with a LoadingDialog shown while the
	 * request runs.
	 */
	private void getRepayInfo(){
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.REPAY_INDEX)
			.setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.addParams("datetime",getIntent().getStringExtra("datetime"))
			.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(GoRePayActivity.class,
				new RequestAsyncTask(context, params,new RePayInfoCallBack(GoRePayActivity.this), new com.aldevik.view.LoadingDialog(context)));
	}
	
	//生成订单
	private void generateOrders(int classify) {
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.REPAY_GENERATE_ORDERS)
			.setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.addParams("type", classify) 
			.addParams("pay", URLEncoder.encode(mEtMoney.getText().toString()))
			.addParams("mobile", URLEncoder.encode(mEtphone.getText().toString()))
			.addParams("content", URLEncoder.encode(mEtMark.getText().toString()))
			.addParams("contacter", URLEncoder.encode(mEtName.getText().toString()))
			.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(GoRePayActivity.class,
				new RequestAsyncTask(context, params, new RePaySubmitCallBack(GoRePayActivity.this), new com.aldevik.view.LoadingDialog(context)));
	}

	
	final void payForWX() {//支付逻辑的封装
			// 570425345 是支持支付的最低微信 SDK 版本
			boolean isPaySupported = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID").getWXAppSupportAPI() >= 570425345;
			if (isPaySupported) {
				float money;
				try {
					// An empty or non-numeric amount fails here and stops with a toast before any
					// payment call.
					money = Float.parseFloat(mEtMoney.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
					return;
				}
				// The amount is passed in hundredths: 12.34 becomes 1234. Math.round is used
				// instead of a cast so that float error such as 1233.9999 is not cut down to 1233.
				WxPayManager.getInstance(GoRePayActivity.this).pay(bookid, "" + Math.round(money * 100), com.aldevik.tool.ApiUrls.REPAY_WX_YIBU);
			} else {
				Toast.makeText(context, "对不起，您未安装微信，或者微信版本太低不支持支付。", Toast.LENGTH_SHORT).show();
			}
	}
	
	 /**
	  * Sends the caller its own pos extra (-1 if none was given) with RESULT_OK, then closes the
	  * screen.
	  */
	 public void setResultto() {
		 setResult(RESULT_OK, new Intent().putExtra("pos", getIntent().getIntExtra("pos", -1)));
		 finish();
	  }
	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title_base_head_title);
		mImBack = (ImageButton) findViewById(R.id.ibtn_title_base_head_back);
		mBtnsubmit = (Button) findViewById(R.id.btn_goback_money_submit);
		mEtMoney = (EditText) findViewById(R.id.et_goback_money);
		mRgselect = (RadioGroup) findViewById(R.id.rg_gb_select);
		mEtphone = (EditText) findViewById(R.id.et_goback_phone);
		mEtMark = (EditText) findViewById(R.id.et_goback_mark);
		mEtName = (EditText) findViewById(R.id.et_goback_name);
		mTvPayIntro = (TextView) findViewById(R.id.tv_gb_introduc);
		mTvPayIntroWX = (TextView) findViewById(R.id.tv_gb_introduc_wx);
		mTvbalance = (TextView) findViewById(R.id.payPage_tv_details);
		mBoxRegisterMoney = (TextView) findViewById(R.id.gb_money_agreement);
		mBoxAccountMoney = (TextView) findViewById(R.id.gb_money_total);
		mLlRepayInfo = (LinearLayout) findViewById(R.id.ll_gb_mid);
		mLlRechargeType = (LinearLayout) findViewById(R.id.ll_gb_select);
		mLlFormMoney = (LinearLayout) findViewById(R.id.ll_rp_void_money);
	}
	@Override
	protected void initContent() {
		mTvTitle.setText("还款");
		mEtName.setText(sp.getString("name"));
		// A non-empty recharge extra fills in the amount in advance.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("recharge"))){
			mEtMoney.setText(getIntent().getStringExtra("recharge"));
		}
		getRepayInfo();
	}
	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mBtnsubmit.setOnClickListener(this);
		mRgselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId) {
				switch (checkedId) {
					case R.id.rb_alpay:
					case R.id.rb_weixin:
						// Only the two payment buttons change zftype; any other id leaves it as it
						// is.
						zftype=checkedId==R.id.rb_alpay?0:1;
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_title_base_head_back:
				finish();
				break;
			case R.id.btn_goback_money_submit://提交
				switch (zftype) {
					case 0:
						// With no bookid an order is created first; with one, AlipayManager is
						// called at once with the amount text unparsed.
						if(TextUtils.isEmpty(bookid)){
							generateOrders(1);
						}else{
							AlipayManager.getInstance(GoRePayActivity.this).pay(bookid, "充值", "充值", mEtMoney.getText().toString(), com.aldevik.tool.ApiUrls.REPAY_ZFB_YIBU);
						}
						break;
					case 1:
						// With no bookid an order of type 5 is created; with one, payForWX checks
						// the amount and starts payment.
						if(TextUtils.isEmpty(bookid)){
							generateOrders(5);
						}else{
							payForWX();
						}
						break;
					// With no option chosen, submit sends the same type-1 order request as the
					// first option does without a bookid.
					case -1:
						generateOrders(1);
						break;
				}
				break;
			default:
				break;
	}
	}
}
