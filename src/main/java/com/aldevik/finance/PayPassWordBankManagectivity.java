/*
 * Manages the user's bank cards in a pull-to-refresh list backed by list and BankCardAdapter2.
 * onRefresh fetches the saved cards through BankCardApi, passing in list. It runs on every
 * onResume, on pull-down and on taps on the loading views. The add button opens
 * AddBankCardActivity with request code 4, and the delete button toggles the adapter's check mode.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.view.pullFreshListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PayPassWordBankManagectivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.OnRefreshListener {
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	com.aldevik.adapter.BankCardAdapter2 mAdapterBank;
	private TextView mTvtitle;
	private ImageButton mImback;
	/**
	 * 商家银行卡列表
	 */
	pullFreshListView mLvBank;
	/**
	 * 删除按钮
	 */
	public static TextView mBtnDelete;
	/**
	 * 添加按钮
	 */
	private Button mBtnAdd;
	ArrayList<com.aldevik.info.BankCardInfo> list = new ArrayList<com.aldevik.info.BankCardInfo>();
	TextView mtvModataNotice;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypsd_bank_manage);
	}

	@Override
	protected void initViews() {
		mImback = (ImageButton) findViewById(R.id.ib_bank_manage_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mLvBank = (pullFreshListView) findViewById(R.id.lv_setbank);
		loadingRl = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_nodata_ll);
		mtvModataNotice = (TextView) findViewById(R.id.loading_nodata_notice);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnDelete = (TextView) findViewById(R.id.btn_delete);
	}

	@Override
	protected void initContent() {
		mAdapterBank = new com.aldevik.adapter.BankCardAdapter2(context, R.layout.item_bank_listview,
				list);
		mLvBank.setAdapter(mAdapterBank);
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mLvBank.setOnRefreshListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mBtnAdd.setClickable(true);

	}

	/**
	 * 向银行卡列表中添加信息
	 * 
	 * @param bankInfo
	 */
	@SuppressLint("NewApi")
	public void addBankInfo(com.aldevik.info.BankCardInfo bankInfo) {
		// Appends the card, marks the bankaddState preference as added and shows the delete
		// button; after an add the list is never empty, so the button always becomes visible.
		list.add(bankInfo);
		sp.putString("bankaddState", "已添加");
		if (list.size() > 0) {
			mBtnDelete.setVisibility(View.VISIBLE);
		}
		mAdapterBank.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_bank_manage_back:
			finish();
			break;
		case R.id.rl_loading:
		case R.id.loading_nodata:
		case R.id.loading_nodata_ll:
			onRefresh();
			break;
		case R.id.btn_add:
			// 添加银行卡
			startActivityForResult(new Intent(context, AddBankCardActivity.class),
					4);

			break;
		case R.id.btn_delete:
			// Each tap flips the adapter's check flag to its opposite.
			mAdapterBank.setCheck(!mAdapterBank.isCheck());
			break;
		}
	}

	/**
	 * Passes list itself, the same list the adapter displays, together with a
	 * BankManageClickListener tied to this screen.
	 */
	@Override
	public void onRefresh() {
		// 获取已添加银行卡列表
		new BankCardApi().get(
				context,
				list,
				null, new BankManageClickListener(this));

	}

	@Override
	protected void onResume() {
		// Refreshing on each resume also reloads the cards after AddBankCardActivity closes.
		onRefresh();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, including the super call; request code 4 is
		// the add-card request started in onClick.
		if (data != null) {
			if (4==requestCode) {
			sp.putString("bankaddState","已添加");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
