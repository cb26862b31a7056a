/*
 * Shows a pull-to-refresh list of transaction categories with their counts, fetched from the
 * server through RequestManager. initContent connects the adapter to mArrayList and starts the
 * first request, and each pull refresh repeats the same request. On a successful response,
 * initList rebuilds the five rows in place and the adapter is notified. The relogin and error
 * callbacks both send the user through ReLogin.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.TradRecordItemAdapter;
import com.aldevik.bean.ItemInfos;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class TradRecordActivity extends BindActivity implements
		android.view.View.OnClickListener, pullFreshListView.OnRefreshListener {
	
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;

	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	@Bind(id = R.id.trad_record_ListView)
	@OnItemClick
	private pullFreshListView mListView;
	
	private TradRecordItemAdapter mAdapter;

	/**
	 * Passed to the adapter at creation and afterwards only cleared and refilled, never
	 * reassigned, so the adapter keeps the same list object.
	 */
	private ArrayList<ItemInfos> mArrayList = new ArrayList<ItemInfos>();
	
	private LoadingDialog mloadingDialog;


	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_trad_record;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("交易记录");

		// Must exist before the first request, because getTradRecordNet shows it immediately.
		mloadingDialog =new LoadingDialog(mContext);
		mAdapter = new TradRecordItemAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		
		getTradRecordNet();
		
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		getTradRecordNet();
	}
	
	/**
	 * 获取交易记录net
	 */
	private void getTradRecordNet() {
		mloadingDialog.show();
		RequestManager.getInstance(mContext).getTradRecordItem(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(final JSONObject result) {
				// The server message is toasted for every response, whatever its state.
				Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				// Only state 1 updates the list and ends the pull-refresh indicator; any other
				// state just closes the loading dialog and keeps the previous rows.
				switch (result.optInt("state")) {
				case 1:
					mloadingDialog.dismiss();
					initList(result);
					mAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
					break;

				default:
					mloadingDialog.dismiss();
					break;
				}
			}

			@Override
			public void onReLogin() {
				mloadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
				mloadingDialog.dismiss();
				// A request error is handled the same way as a relogin request.
				ReLogin.reLogin(mContext);
			}
			
		});
	}

	/**
	 * 初始化list
	 */
	private void initList(JSONObject result) {
		// Clearing first keeps repeated refreshes from appending duplicate rows.
		mArrayList.clear();
		// optInt yields 0 for a missing key, so each row still appears, with a zero count. Every
		// row carries an Intent to DealDetailsActivity and its own code, which in display order is
		// 0, 3, 5, 1, 2.
		mArrayList.add(new ItemInfos(R.drawable.ic_trading, "所有", result.optInt("allcount"),
				new Intent(mContext, DealDetailsActivity.class),0));
		
		mArrayList.add(new ItemInfos(R.drawable.ic_return_pay_record,
				"返费", result.optInt("fanfei"),new Intent(mContext, DealDetailsActivity.class),3));
		mArrayList.add(new ItemInfos(R.drawable.ic_record_item_pay,
				"撤销返费", result.optInt("cancelfanfei"),new Intent(mContext, DealDetailsActivity.class),5));
		mArrayList.add(new ItemInfos(R.drawable.ic_record_item_congzhi,
				"充值", result.optInt("chongzhi"),new Intent(mContext, DealDetailsActivity.class),1));
		mArrayList.add(new ItemInfos(R.drawable.ic_record_item_makemoney,
				"提现", result.optInt("tixian"),new Intent(mContext, DealDetailsActivity.class),2));

		
	}
}
