/*
 * Lists the user's sub-accounts and offers an add button that opens AccountEditDialog. initView
 * sends the list request, finds the views and binds mAdapter to mlist. SonAccountCallBack later
 * refills that same list and calls notifyDataSetChanged on mAdapter, so the adapter and the
 * callback must share the one list instance.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AccountManageActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.AccountListAdapter;
import com.aldevik.bean.SubAccountManagerInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.AccountEditDialog;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SonAccountFragment extends BaseFragment implements OnClickListener  {

	Context context;
	private ListView listView;
	private TextView mTvaddaccountBtn;
	AccountListAdapter mAdapter;
	
	/**
	 * Shared with the adapter and SonAccountCallBack; the ArrayList cast in initView works because
	 * of this initializer.
	 */
	List<SubAccountManagerInfo> mlist = new ArrayList<SubAccountManagerInfo>() ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_sonaccount, null);
		initView(view) ;
		return view;
	}
	
	private void initView(View view) {
		// The request is sent before the views and adapter are set up in the lines below.
		getSonAccountNet() ;
		listView = (ListView) view.findViewById(R.id.lv_item_select_id) ;
		mTvaddaccountBtn = (TextView) view.findViewById(R.id.tv_add_subaccount_btn) ;
		setClickListener() ;
		
		mAdapter = new AccountListAdapter(context,R.layout.item_account_subaccount,(ArrayList<SubAccountManagerInfo>) mlist) ;
		listView.setAdapter(mAdapter) ;
		
	}
	
	private void setClickListener() {
		mTvaddaccountBtn.setOnClickListener(this) ;
	}

	public void getSonAccountNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.SONACCOUNT_LIST).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.setTimeout(60 * 1000);

		// Uses the application's shared HTTP manager keyed by AccountManageActivity.class, and
		// passes a LoadingDialog to the request task.
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						AccountManageActivity.class,
						new RequestAsyncTask(context, params,
								new SonAccountCallBack(this), new LoadingDialog(
										context)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_subaccount_btn:
			new AccountEditDialog(context, true).show() ;
			break;
		default:
			break;
		}
	}

}
