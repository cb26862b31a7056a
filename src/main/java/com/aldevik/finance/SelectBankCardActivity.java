/*
 * Lists the user's bank cards in a pull-to-refresh list and returns the picked card to the caller.
 * onRefresh empties the shared list and has BankCardApi refill it, with
 * SelectBankCardClickListener given this activity. A card added through AddBankCardActivity is
 * appended locally. setBankInfos ends the page with the chosen card as its result.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.adapter.BankCardAdapter;
import com.aldevik.info.BankCardInfo;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.pullFreshListView;

import java.util.ArrayList;

public class SelectBankCardActivity extends BaseActivity implements OnClickListener, OnRefreshListener {

	private ImageButton mImback;
	private TextView mTvtitle;
	private Button mBtnAdd;
	pullFreshListView mLvBank;
	/**
	 * Backing data shared by the adapter and BankCardApi; it is emptied at the start of each
	 * refresh.
	 */
	ArrayList<BankCardInfo> list = new ArrayList<BankCardInfo>();


	BankCardAdapter mAdapterSelectBank;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mLvBank.setOnRefreshListener(this);
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mImback = (ImageButton) findViewById(R.id.imback);
		mTvtitle = (TextView) findViewById(R.id.tvtitle);
		mLvBank = (pullFreshListView) findViewById(R.id.lv_bank);
		loadingRl = (RelativeLayout) findViewById(R.id.loading_rl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_noNet_rl);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_notice);
		mBtnAdd = (Button) findViewById(R.id.btn_addBankCard);
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("选择银行卡");
		mAdapterSelectBank = new BankCardAdapter(context, R.layout.layout_bank_item, list);
		mLvBank.setAdapter(mAdapterSelectBank);
		// The first load runs once the adapter is attached to the list view, so fetched cards land
		// in the list the view shows.
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectbankcard);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Code 4 matches the request started by the add-card button. The new card is built
			// from its extras and added without fetching the list again.
			if (requestCode == 4) {
				BankCardInfo bank = new BankCardInfo();
				bank.setBankName(data.getStringExtra("bank"));
				bank.setName(data.getStringExtra("name"));
				bank.setIdstr(data.getStringExtra("card"));
				list.add(bank);
				mAdapterSelectBank.notifyDataSetChanged();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imback:
			finish();
			break;
		// Any of the three loading overlays acts as a retry and reloads the list.
		case R.id.loading_noNet_rl:// 重新加载
		case R.id.loading_nodata_rl:
		case R.id.loading_rl:
			onRefresh();
			break;
		case R.id.btn_addBankCard:// 添加银行卡
			Intent addBank = new Intent(context, AddBankCardActivity.class);
			startActivityForResult(addBank, 4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		list.clear();
		new BankCardApi().get(context, list, mLoadingDialog, new SelectBankCardClickListener(this));
	}

	/**
	 * 将选中的银行卡信息返回给调用页面
	 */
	public void setBankInfos(BankCardInfo info) {
		Intent intent = new Intent();
		intent.putExtra("bank", info.getBankName());
		intent.putExtra("card", info.getIdstr());
		intent.putExtra("name", info.getName());
		// cardId is an int when the card has an id and an empty string otherwise. Reading a string
		// extra as an int, like TakeMoneyActivity's getIntExtra with default 0, yields that
		// default.
		intent.putExtra("cardId", info.getId() != null?Integer.parseInt(info.getId()):"");
		setResult(RESULT_OK,intent);
		finish();
	}

}
