/*
 * Lists the user's bank cards from the server so that one can be returned to the calling screen,
 * and opens AddBankCardActivity to add a card. getBankCard loads the list behind a loading dialog;
 * initContent, onResume, pull refresh and the retry panels all call it, and on state 1 it clears
 * and refills the list that the adapter was built with. setBankInfos sends a card's bank, number,
 * name and id back with RESULT_OK and finishes.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SelectBankCardAdapter;
import com.aldevik.bean.BankCardInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectBankCardActivity extends BindActivity implements View.OnClickListener,
		pullFreshListView.OnRefreshListener {
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;
	@Bind(id = R.id.loadingInclude)
	@OnClick
	private RelativeLayout mRlLoadingInclude;
	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;
	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNodata;
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.select_bank_list_view)
	@OnItemClick
	private pullFreshListView mListView;
	@Bind(id = R.id.select_bank_add_Card)
	@OnClick
	private Button mBtnAddCard;
	@Bind(id = R.id.tishi0)
	private TextView mTvModataNotice;
	/**
	 * Backing list passed to the adapter; it is replaced on each state-1 response and extended by
	 * onActivityResult.
	 */
	private ArrayList<BankCardInfo> mArrayList = new ArrayList<BankCardInfo>();
	private SelectBankCardAdapter mAdapter;
	private LoadingDialog mLoadingDialog;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_select_bank_card;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("选择银行卡");
		mLoadingDialog = new LoadingDialog(mContext);
		mAdapter = new SelectBankCardAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		getBankCard();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNodata.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);
		mBtnAddCard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.select_bank_add_Card:
			startActivityForResult(new Intent(mContext, AddBankCardActivity.class), 5);
			break;
		case R.id.loadingRl:
			onRefresh();
			break;
		case R.id.loadingNodataRl:
			onRefresh();
			break;
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		getBankCard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the foreground, including after
		// AddBankCardActivity closes.
		getBankCard();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls this before onResume, so the card built here from the add screen's extras
		// is replaced once the reload started in onResume gets a state-1 response.
		if (resultCode == RESULT_OK) {
			if (requestCode == 5) {
				BankCardInfo info = new BankCardInfo();
				info.setBankName(data.getStringExtra("bank"));
				info.setName(data.getStringExtra("name"));
				info.setIdstr(data.getStringExtra("card"));
				mArrayList.add(info);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	public void setBankInfos(BankCardInfo info) {
		Intent intent = new Intent();
		intent.putExtra("bank", info.getBankName());
		intent.putExtra("card", info.getIdstr());
		intent.putExtra("name", info.getName());
		// A non-null id must parse as an int, or parseInt throws NumberFormatException; a null id
		// stores an empty string instead, so the caller gets either an Integer or a String under
		// cardId.
		intent.putExtra("cardId", info.getId() != null?Integer.parseInt(info.getId()):"");
		setResult(RESULT_OK, intent);
		finish();
	}

	private void getBankCard() {
		// Each callback path dismisses this dialog, so it does not stay on screen after any
		// answer.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getBankCardList(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:
					mLoadingDialog.dismiss();
					mArrayList.clear();
					new BankCardInfo().GetBankList(result.optJSONArray("items"), mArrayList);
					mListView.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
					break;

				default:
					mLoadingDialog.dismiss();
					mListView.onRefreshComplete();
					break;
				}
				// A non-1 state keeps the earlier list, so the empty panel and its add-a-card
				// notice appear only when nothing has been loaded.
				if (mArrayList.size() == 0) {
					Utils.setNodata(mContext, 1, mRlLoading, mRlLoadingNodata, mRlLoadingNoNet);
					mTvModataNotice.setText("小主，赶快添加银行卡吧");
				} else {
					mRlLoadingInclude.setVisibility(View.GONE);
					// Highlights the row the caller passed in the selectPos extra, or position 0
					// when that extra is absent.
					mAdapter.setPos(getIntent().getIntExtra("selectPos", 0));
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String message) {
				// Errors only close the dialog and show a toast; the list, the panels and the
				// pull-refresh header keep their current state.
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
		});
	}
}
