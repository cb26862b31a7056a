/*
 * Recharge screen: it shows the balance passed in the "pay" extra, pre-fills name and phone from
 * DataManager, and lets the user enter an amount and pick one of two payment channels. The
 * recharge button checks that an amount was typed and asks RequestManager to create an order. When
 * the reply has state 1, the returned order number goes to AlipayManager or WxPayManager,
 * depending on the selected radio. A broadcast receiver for the pay-success action closes the
 * screen once payment is reported.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.AlipayManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.WxPayManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class PayActivity extends BindActivity  implements View.OnClickListener{

	@Bind(id=R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.title_Content)
	private TextView mTvTite;
	
	@Bind(id = R.id.pay_tv_available_pay)
	private TextView mTvAvailablePay;
	
	@Bind(id = R.id.pay_radio_et_congzi_pay)
	private EditText mEtRechargePay;
	
	@Bind(id = R.id.pay_radio_et_phone)
	private EditText mEtPhone;
	
	@Bind(id = R.id.pay_radio_et_mark)
	private EditText mEtMark;
	
	@Bind(id = R.id.pay_radio_et_name)
	private EditText mEtName;
	
	@Bind(id = R.id.pay_radio_btn_chongzi)
	private Button mBtnRecharge;
	
	@Bind(id=R.id.pay_radio_zfb)
	private RadioButton mRadioBtnZfb;
	@Bind(id=R.id.pay_radio_wx)
	private RadioButton mRadioBtnWx;
	@Bind(id=R.id.pay_radio_zfb_group)
	private RadioGroup mRadioGroup;
	
	@Bind(id=R.id.pay_radio_tv_zfb_title)
	private TextView mTvZfbTitle;
	@Bind(id=R.id.pay_radio_tv_wx_title)
	private TextView mTvWxTitle;
	
	private LoadingDialog mLoadingDialog;
	/**
	 * Local channel flag, 0 for the first radio and 1 for the second. onClick maps it to the
	 * server codes 1 and 5. It starts at 0, so the first channel applies until the radio group
	 * changes.
	 */
	private int PayType=0;
	private String mBookId;
	
	/**
	 * Created with the activity so that the same instance is registered in initContent and
	 * unregistered in onDestroy.
	 */
	private Receiver mReceiver = new Receiver();
	
	/**
	 * Listens for the pay-success action and just closes the screen, so the user returns to the
	 * caller after paying.
	 */
	private class Receiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
		
	}
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pay;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initContent; unregistering an instance that was
		// never registered would throw.
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void initContent() {
		IntentFilter filter = new IntentFilter();
		// PaymentActivity listens for this same action string, so one success broadcast reaches
		// whichever of the two screens is open.
		filter.addAction("com.aldevik.pay.success.Action");
		registerReceiver(mReceiver, filter);
		mTvAvailablePay.setText(Utils.getDollars(getIntent().getStringExtra("pay")));//余额
		mEtName.setText(DataManager.getInstance(mContext).getTrueName());
		mEtPhone.setText(DataManager.getInstance(mContext).getMobile());
		mLoadingDialog = new LoadingDialog(mContext);
		mTvTite.setText("充值");
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnRecharge.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than the first radio selects the second channel.
						if(checkedId == R.id.pay_radio_zfb){
							PayType = 0;
							mTvZfbTitle.setText("支付宝是国内领先的独立第三方支付平台，致力于为中国电子商务提供简单、安全、快速的在线支付解决方案");
							mTvZfbTitle.setVisibility(View.VISIBLE);
							mTvWxTitle.setVisibility(View.GONE);
						}else{
							PayType = 1;
							mTvZfbTitle.setText("微信支付是由腾讯公司知名移动社交通讯软件微信及第三方支付平台财付通联合推出的移动支付创新产品");
							mTvZfbTitle.setVisibility(View.GONE);
							mTvWxTitle.setVisibility(View.VISIBLE);
						}
					}
				});
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.pay_radio_btn_chongzi:
			if(check()){
				if(PayType==0){
					getpayOrders(1);//type=1:支付宝，5:微信
				}else{
					getpayOrders(5);//type=1:支付宝，5:微信
				}
			}
			break;
			
		}
	}
	
	private boolean check() {
		// Only emptiness is checked here; the amount is trimmed later when it is sent and parsed.
		if (TextUtils.isEmpty(mEtRechargePay.getText().toString())) {
			Toast.makeText(mContext, "小主，您太着急了，充值金额没填写哦", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private void getpayOrders(int type) {
		// The dialog is dismissed in the relogin and error callbacks and in the state-1 branch of
		// onResult.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getCreateOrders(mEtRechargePay.getText().toString().trim(), type, mEtPhone.getText().toString().trim(),
				mEtMark.getText().toString().trim(), mEtName.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {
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
						
						// The server message is shown for every reply, whatever its state.
						Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
						switch (result.optInt("state")) {
						case 1:
							mLoadingDialog.dismiss();
							
							mBookId = result.optString("bianhao");
							if(PayType==0){
								// The typed amount string is passed on as it is, with the notify
								// address that RequestManager supplies for recharges.
								AlipayManager.getInstance(mActivity).pay(mBookId, "星程招聘充值", "星程招聘充值",
										mEtRechargePay.getText().toString().trim(), RequestManager.getInstance(mContext)
												.getZFBPayNotify());
							}else{
								// The wallet call takes an integer scaled by 100. Rounding keeps
								// floating-point error from dropping a unit, e.g. "0.1" gives
								// 10.000000000000002, which rounds to 10, and "12.5" gives 1250.
								int money = (int) Math.round(Double.parseDouble(mEtRechargePay.getText().toString().trim()) * 100);
								WxPayManager.getInstance(mActivity).pay(mBookId, ""+money, RequestManager.getInstance(mContext)
										.getWxPayNotify());
							}
							break;
						}
					}
				});
		
	}

}
