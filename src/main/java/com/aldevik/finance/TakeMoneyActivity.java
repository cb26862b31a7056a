/*
 * Withdrawal page. It shows the withdrawable balance passed in the intent, loads bank cards
 * through BankCardApi and lets the user pick a card or add one. Pressing withdraw first checks
 * that an amount was typed, then opens a PayPasswordDialog whose TakeMoneySubmitListener is given
 * this activity. takeMoney takes the password, checks the amount against the balance and posts the
 * request. Results from the picker and add-card pages come back through onActivityResult.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.info.BankCardInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.PayPasswordDialog;
import com.tool.libirary.http.HttpManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class TakeMoneyActivity extends BaseActivity implements OnClickListener {

	/**
	 * 提现页面
	 */
	EditText  mEtTakeMoneyCount;
	private EditText mEtTakeMoneyMark;
	Button mBtnTake;
	TextView mTvBalance;
	/**
	 * Read from the intent with default 0; only the value 1 shows the withdrawal details link in
	 * onResume.
	 */
	int iswithdraw;
	 
	private LinearLayout mLLList;
	LinearLayout mLlBankInfo;
	RelativeLayout loadingNodataRl;
	TextView mtvModataNotice, mTvBankName, mTvBankCard;	
	private LinearLayout mLlmoneyBank;
	LinearLayout mLlbackground;
	private Button mBtnYellowTake;

	private ImageButton mImBack;

	ArrayList<BankCardInfo> list = new ArrayList<BankCardInfo>();
	PayPasswordDialog payPsdDialog;

	/**
	 * Id of the card chosen in SelectBankCardActivity, 0 until one is chosen. It is sent to the
	 * picker as selectPos.
	 */
	private int cardId;
	
	@Override
	protected void setListener() {
		mBtnTake.setOnClickListener(this);
		mImBack.setOnClickListener(this);
		mLLList.setOnClickListener(this);
		mLlmoneyBank.setOnClickListener(this);
		mBtnYellowTake.setOnClickListener(this);
		mLlBankInfo.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mTvBalance = (TextView) findViewById(R.id.tv_takemoney_currentBalance);
		mEtTakeMoneyCount = (EditText) findViewById(R.id.et_takemoney_count);
		mEtTakeMoneyMark = (EditText) findViewById(R.id.edit_takemoney_mark);
		mBtnTake = (Button) findViewById(R.id.btn_takemoney_takemoney);
		mImBack = (ImageButton) findViewById(R.id.imback_takemoney);
		mLLList = (LinearLayout) findViewById(R.id.ll_takeMoney_detail);
		mLlBankInfo = (LinearLayout) findViewById(R.id.ll_takemoney_bank);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rl);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_notice);
		mTvBankName = (TextView) findViewById(R.id.tv_takeMoney_bankName);
		mTvBankCard = (TextView) findViewById(R.id.tv_takeMoney_bankCard);
		mLlmoneyBank = (LinearLayout) findViewById(R.id.ll_takemoney_selectBank);
		mBtnYellowTake = (Button) findViewById(R.id.btn_takemoney_takemoney_new);
		mLlbackground  = (LinearLayout) findViewById(R.id.ll_takemoney_background);
		iswithdraw = getIntent().getIntExtra("iswithdraw", 0);
		
	}

	@Override
	protected void initContent() {
		// The balance text is shown as passed in, and takeMoney later parses this same text as the
		// withdrawal limit.
		mTvBalance.setText(getIntent().getStringExtra("ketixian"));
		new BankCardApi().get(context, list, mLoadingDialog, new TakeMoneyBankInfoListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takemoney);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the card picker: the card number and bank name are shown, cardId is kept, and
		// the holder name goes into the card view's tag, where takeMoney reads it. Code 3 is the
		// add-card page, after which the balance and cards are loaded again.
		if (data != null)
			if (requestCode == 1) {
				mTvBankCard.setText(data.getStringExtra("card"));
				mTvBankCard.setTag(data.getStringExtra("name"));
				mTvBankName.setText(data.getStringExtra("bank"));
				cardId = data.getIntExtra("cardId", 0);
			}else if(requestCode == 3){
				initContent();
			}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// This button opens the add-card page with code 3 rather than withdrawing; the withdraw
		// action is the separate button below.
		case R.id.btn_takemoney_takemoney:
			startActivityForResult(new Intent(context, AddBankCardActivity.class), 3);
			
			break;
		case R.id.ll_takemoney_selectBank:
			Intent selectBankCard = new Intent(context, SelectBankCardActivity.class).putExtra("selectPos", cardId);
			startActivityForResult(selectBankCard, 1);

			break;
		case R.id.imback_takemoney:
			finish();
			break;
		case R.id.ll_takeMoney_detail:
			Intent intent = new Intent(context, DealDetailsActivity.class).putExtra("from", "takemoney");
			startActivity(intent);
			break;
		case R.id.btn_takemoney_takemoney_new:
			//提现
			if(TextUtils.isEmpty(mEtTakeMoneyCount.getText().toString())){
				Toast.makeText(context, "小主，提现金额没填写哦", Toast.LENGTH_SHORT).show();
			}else{
				payPsdDialog = new PayPasswordDialog(context, new TakeMoneySubmitListener(this));
				payPsdDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the details link follows iswithdraw each time the page comes
		// back to the front.
		if(iswithdraw == 1){
			mLLList.setVisibility(View.VISIBLE);
		}else{
			mLLList.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	/**
	 * 提现
	 */
	public void takeMoney(String payPsd) {
		
		try {
			// Commas are stripped before parsing. For example, amount "1,200.5" becomes 1200.5 and
			// balance "1,000" becomes 1000, so the request stops with the insufficient-balance
			// toast. An empty or non-numeric value throws and shows the amount error instead.
			if(Double.parseDouble(mEtTakeMoneyCount.getText().toString().replace(",", "")) > Double.parseDouble(mTvBalance.getText().toString().replace(",", ""))){
				Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			Toast.makeText(context, "提现金额有误", Toast.LENGTH_SHORT).show();
			return;
		}
		// The holder name comes from the card view's tag, and newlines are stripped from name,
		// bank and remark before they are sent.
		RequestParams params = new RequestParams();
		// The request is sent as POST, so the password travels in the body, with a 60 × 1000 ms = 60
		// s timeout.
		params.setUrl(ApiUrls.TAKE_MONEY).setRequestMode(RequestMode.POST)
				.addParams("token", sp.getString("token"))
				.addParams("money",mEtTakeMoneyCount.getText().toString())
				.addParams("card_number", mTvBankCard.getText().toString())
				.addParams("name", mTvBankCard.getTag().toString().replace("\n", ""))
				.addParams("bank", mTvBankName.getText().toString().replace("\n", ""))
				.addParams("remark", mEtTakeMoneyMark.getText().toString().replace("\n", ""))
				.addParams("passwd", payPsd).setTimeout(60 * 1000);
		// The task is registered under this class with HttpManager. TakeMoneyCallback is given
		// this activity to handle the reply, and mLoadingDialog is passed along with the request.
		HttpManager.getInstance().asyncRequest(TakeMoneyActivity.class,
				new RequestAsyncTask(context, params, new TakeMoneyCallback(this), mLoadingDialog));
	}

}
