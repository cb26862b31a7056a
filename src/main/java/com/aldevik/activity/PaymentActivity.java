/*
 * Repayment screen: initContent registers a success receiver and calls getGoPay. That call fetches
 * the amount due and the available cash for the "ids" and "money" extras, then preselects options:
 * when cash covers the amount, the cash box is ticked and the radios cleared; otherwise the first
 * channel is chosen. The confirm button works out the repayment amount and calls sendGoPay with
 * type 0 (cash only), 1 or 5. An empty order number in the reply is treated as finished; otherwise
 * the server's type and amount start an external payment. A success broadcast sends the user to
 * HomeActivity.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.AlipayManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.WxPayManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class PaymentActivity extends BindActivity implements View.OnClickListener{

	@Bind(id=R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id=R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	//还款金额
	@Bind(id=R.id.payment_tv_pay)
	private TextView mTvRepayment;//还款金额
	//现金金额
	@Bind(id=R.id.payment_tv_cash_pay)
	private TextView mTvCash;
	//点击支付
	@Bind(id=R.id.payment_tv_sure_pay)
	@OnClick
	private TextView mTvSurePay;
	//复选框
	@Bind(id=R.id.payment_box)
	private CheckBox mBoxPay;
	//支付宝
	@Bind(id=R.id.payment_btn_zfb)
	@OnClick
	private RadioButton mRadioZFBBtn;
	//微信
	@Bind(id=R.id.payment_btn_wx)
	@OnClick
	private RadioButton mRadioWXBtn;
	//支付方式
	@Bind(id=R.id.payment_radio_group)
	@OnClick
	private RadioGroup mRadioGroup;
	
	/**
	 * Holds the server's type codes directly, unlike PayActivity.
	 */
	private int PayType = 1;//1支付宝支付，5微信支付
	private LoadingDialog mLoadingDialog;
	
	/**
	 * pay keeps the cash figure from the server's "xianjin" field, which the checkbox copies into
	 * payCash.
	 */
	private String mBookId,pay;//订单号
	
	/**
	 * Cash portion sent to the server, set only by the checkbox listener, so it stays null until
	 * the box's checked state first changes.
	 */
	private String payCash;
	
	private Receiver mReceiver = new Receiver();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_payment;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("支付");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.aldevik.pay.success.Action");
		registerReceiver(mReceiver, filter);
		mLoadingDialog = new LoadingDialog(mContext);
		getGoPay();
	}
	//1:支付宝，5:微信
	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mTvSurePay.setOnClickListener(this);
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId ==R.id.payment_btn_zfb){
					PayType = 1;
				}else{
					PayType = 5;
				}
			}
		});
		
		mBoxPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							payCash = pay;
						}else{
							payCash = "0";
						}
					}
				});
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_Imback:
			finish();
			break;
		case R.id.payment_tv_sure_pay:
			// The "flag" extra decides whether the shown repayment amount or "0" is sent.
			if(getIntent().getBooleanExtra("flag", false)){
				huankuan = mTvRepayment.getText().toString().trim();
			}else{
				huankuan = "0";
			}
			if(mBoxPay.isChecked()){
				// With the box ticked and both values present, cash below the amount uses the
				// chosen channel. Otherwise type 0 pays from cash alone: e.g. cash "50.00" against
				// 80 uses PayType, while "100.00" against 80 sends 0. If either value is empty,
				// nothing is sent.
				if(!TextUtils.isEmpty(payCash)&&!TextUtils.isEmpty(huankuan)){
					if(Double.parseDouble(payCash)<Double.parseDouble(huankuan)){
						if(PayType==1){
							sendGoPay(PayType,huankuan);//支付宝支付
						}else{
							sendGoPay(PayType,huankuan);//微信支付
						}
					}else{
						sendGoPay(0,huankuan);//余额支付
					}
				}
			}else{
				if(PayType==1){
					sendGoPay(PayType,huankuan);//支付宝支付
				}else{
					sendGoPay(PayType,huankuan);//微信支付
				}
			}
			break;
		}
	}
	
	/**
	 * Overwritten on each confirm click before sendGoPay reads it.
	 */
	private String huankuan = "0";

	private void getGoPay(){
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getGoPay(getIntent().getStringExtra("ids"), getIntent().getStringExtra("money"), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:
					mLoadingDialog.dismiss();
					// With the flag set, the caller's "money" extra is shown; otherwise it is the
					// server's due amount.
					if(getIntent().getBooleanExtra("flag", false)){
						mTvRepayment.setText(getIntent().getStringExtra("money"));//还款金额
					}else{
						mTvRepayment.setText(result.optString("yinghuankuanmoney"));//还款金额
					}
					mTvCash.setText(Html.fromHtml("使用现金支付<font color='#FF6100'> "+result.optString("xianjin")+" </font>元"));
					//判断现金足够还款，根据复选框分写
					pay = result.optString("xianjin");
					if(!TextUtils.isEmpty(mTvRepayment.getText().toString().trim())){
						double result2 = Double.parseDouble(mTvRepayment.getText().toString().trim()) ;
						// Example: due 80 with cash 100 posts to the handler; due 80 with cash
						// "0.00" selects the first channel and unticks the box, and any other cash
						// value ticks it.
						if(result2 <= result.optDouble("xianjin")){
							// The handler is built with the activity on the main thread, so this
							// runs after the callback returns.
							handler.sendEmptyMessage(1);
						}else{
							if(pay.equals("0.00")){
								mRadioZFBBtn.setChecked(true);//如果现金金额为0，则选择支付宝支付
								mBoxPay.setChecked(false);
								PayType = 1;
							}else{
								mRadioZFBBtn.setChecked(true);
								mBoxPay.setChecked(true);
								PayType = 1;
							}
						}
					}
					break;
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError(String message) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
		});
	}

	private Handler handler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticking the box fires its listener, which copies pay into payCash.
			mBoxPay.setChecked(true);//如果现金大于等于所需金额，则默认包含复选选中
			mRadioZFBBtn.setChecked(false);
			mRadioWXBtn.setChecked(false);
		}
	};

	private void sendGoPay(int type,String huankuan){
		mLoadingDialog.show();
		// Sends the selected order ids, the cash portion, the repayment amount and the type code.
		RequestManager.getInstance(mContext).sendGoPay(getIntent().getStringExtra("ids"), payCash, huankuan, type, new RequestCallBack<JSONObject>() {

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError(String message) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:
					mLoadingDialog.dismiss();
					mBookId = result.optString("bianhao");
					String pay = result.optString("pay");
					
					// An empty order number means no external payment is needed, so the screen
					// goes straight to HomeActivity.
					if(TextUtils.isEmpty(mBookId)){
						Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
						Toast.makeText(mContext, "还款成功", Toast.LENGTH_SHORT).show();
						startActivity(new Intent(mContext,HomeActivity.class));
						finish();
						return;
					}
					
					// The channel follows the type in the reply, not the local PayType, and the
					// amount is the server's "pay" field.
					switch (result.optInt("type")) {
					case 1://支付宝支付
						AlipayManager.getInstance(mActivity).pay(mBookId, "星程招聘还款","星程招聘还款",
								pay, RequestManager.getInstance(mContext).getZFBGoPayNotify());
						break;
					case 5://微信支付
						// Scaled by 100 and cast to int, e.g. "12.50" gives 1250.
						int money = (int) (Double.parseDouble(pay) * 100);
						WxPayManager.getInstance(mActivity).pay(mBookId, ""+money, RequestManager.getInstance(mContext).getWxPayNotify());
						break;
					}					
					break;
				}
			}
		});
	}
	
	/**
	 * Shares its action string with PayActivity; on success it opens HomeActivity and closes this
	 * screen.
	 */
	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(mContext, "还款成功", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(mContext,HomeActivity.class));
			finish();
		}
	}
}
