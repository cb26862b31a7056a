/*
 * Collects the old, new and confirmation passwords and posts them with the stored token to the
 * password-change endpoint. Tapping the confirm button runs an empty-field check first, and only
 * if that passes is the request built and queued on the application's shared HTTP manager. A
 * loading dialog is shown while it runs, and a callback bound to this fragment receives the
 * result.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener  {

	Context context;
	private EditText mEtoldpsd, mEtnewpsd, mEtresetpsd;
	private TextView mTvsureBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cached here so the validation toasts, request task and loading dialog can all use it
		// later.
		context = getActivity();
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so the layout is inflated without container layout params.
		View view = inflater.inflate(R.layout.fragment_changepassword, null);
		initView(view);
		return view;
	}
	private void initView(View view) {
		mEtoldpsd = (EditText) view.findViewById(R.id.etoldpsd);
		mEtnewpsd = (EditText) view.findViewById(R.id.etnewpsd);
		mEtresetpsd = (EditText) view.findViewById(R.id.etresetpsd);
		mTvsureBtn = (TextView) view.findViewById(R.id.sureBtn);
		// The button is the only view wired to this listener, so onClick only acts on its id.
		mTvsureBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sureBtn:
			if (checkover()) {
				modifyInfo();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Fields are checked in order (old, new, confirm), and a toast is shown for the first empty
	 * one only; text that is only spaces counts as filled.
	 */
	private boolean checkover() {
		if (TextUtils.isEmpty(mEtoldpsd.getText().toString())) {
			Toast.makeText(context, "小主，原始密码为空哦",Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtnewpsd.getText().toString())) {
			Toast.makeText(context, "小主，新密码为空哦",Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtresetpsd.getText().toString())) {
			Toast.makeText(context, "小主，确认密码为空哦",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	private void modifyInfo() {
		RequestParams mRequestParams = new RequestParams();
		// Sent as a POST with a 60000 ms (60 s) timeout; the token comes from sp, and the new
		// password is sent as both passwd and repasswd candidates.
		mRequestParams.setUrl(ApiUrls.MODIFY_PSD).setRequestMode(RequestMode.POST).
		addParams("token", sp.getString("token")).
		addParams("passwd", mEtnewpsd.getText().toString()).
		addParams("oldpass", mEtoldpsd.getText().toString()).
		addParams("repasswd", mEtresetpsd.getText().toString()).
		setTimeout(60000);
		// Requests are grouped under the class passed as the first argument.
		BaseApplication.getInstance().mHttpManager.asyncRequest(StoreInfoFragment.class,new RequestAsyncTask(
				context, mRequestParams, new ChangePasswordCallBack(ChangePasswordFragment.this), new LoadingDialog(context)));
	
		
	}
	
}
