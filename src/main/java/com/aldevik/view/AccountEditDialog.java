/*
 * Lets the user either add a sub-account or change a sub-account's password, depending on which
 * constructor built it. The (Context, username, userId) constructor leaves isNewAdd false, so
 * confirming sends the update request with userid. The (Context, Boolean) constructor sets the
 * mode flag. initViews binds the inflated layout, initContent labels the button from the mode, and
 * setListener wires it. A confirm click reads both fields and posts through the shared HTTP
 * manager. AddAccountCallback or UpdatePassCallback then handles the JSON reply.
 */
package com.aldevik.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AccountManageActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.SpHelper;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

/**
 * 新增子账号或修改子账号密码
 */
public class AccountEditDialog extends BaseDialog {

	private View view;
	private DeleteEditTextM mEtname;
	private DeleteEditTextM mEtpass;
	private TextView mTvsure;

	private String username;
	private String userid;
	private String passwd;
	/**
	 * Chooses add (true) or update (false). It stays false unless the Boolean constructor passes
	 * true.
	 */
	private boolean isNewAdd;
	Context mContext;

	/*** 编辑框的数据 */
	private String NewPass;

	/**
	 * Edit-password mode: keeps the current name for prefilling and the id for the update request.
	 */
	public AccountEditDialog(Context mContext, String username, String userId) {
		super(mContext);
		this.username = username;
		this.userid = userId;
		this.mContext = mContext;
		view = LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_password, null);
		getWindow().setWindowAnimations(R.style.BottomAlpha);
		setContentView(view);
	}

	/**
	 * A null isNewAdd throws NullPointerException when it is unboxed into the field.
	 */
	public AccountEditDialog(Context mContext, Boolean isNewAdd) {
		super(mContext);
		this.isNewAdd = isNewAdd;
		this.mContext = mContext;
		view = LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_password, null);
		getWindow().setWindowAnimations(R.style.BottomAlpha);
		setContentView(view);
	}

	/***
	 * 新增子账号
	 */
	private void getAddNet() {
		// Sends the token, username and password as POST parameters with a 60 second timeout.
		// AddAccountCallback handles the reply.
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.SONACCOUNT_ADD).setRequestMode(RequestMode.POST)
				.addParams("token",
						SpHelper.getInstance(mContext).getString("token"))
				.addParams("username", username).addParams("passwd", NewPass)
				.setTimeout(1000 * 60);

		// The request is filed with the HTTP manager under AccountManageActivity.class, and a
		// LoadingDialog shows while it runs.
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						AccountManageActivity.class,
						new RequestAsyncTask(mContext, params,
								new AddAccountCallback(this),
								new LoadingDialog(mContext)));
	}

	/***
	 * 修改子帐号密码
	 */
	private void getUpdatePass() {
		// Same shape as getAddNet, but it also sends userid. userid is only set by the first
		// constructor, so in add mode it would be null.
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.SONACCOUNT_UPDATEPASS)
				.setRequestMode(RequestMode.POST)
				.addParams("token",
						SpHelper.getInstance(mContext).getString("token"))
				.addParams("userid", userid).addParams("username", username)
				.addParams("passwd", NewPass).setTimeout(1000 * 60);

		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						AccountManageActivity.class,
						new RequestAsyncTask(mContext, params,
								new UpdatePassCallback(this),
								new LoadingDialog(mContext)));
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void initContent() {
		super.initContent();
		// Relies on mTvsure, which initViews assigns, so initViews must run before this.
		if (isNewAdd) {
			mTvsure.setText("确认添加");
		} else {
			mTvsure.setText("确认修改");
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		mEtname = (DeleteEditTextM) view.findViewById(R.id.dialog_password_et);
		mEtpass = (DeleteEditTextM) view.findViewById(R.id.dialog_password_et2);
		mTvsure = (TextView) view.findViewById(R.id.dialog_password_text);
		// Prefills the name field; in add mode username is null here.
		mEtname.setText(username);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 确定
		case R.id.dialog_password_text:
			// Values are read at click time, and username is overwritten, so an edited name is the
			// one sent; no emptiness check is made before the request.
			NewPass = mEtpass.getText().toString().trim();
			username = mEtname.getText().toString().trim();
			if (isNewAdd) {
				getAddNet();
			} else {
				getUpdatePass();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Stretches the dialog to the full screen width and keeps its current height; mContext
		// must be an Activity or the cast throws.
		getWindow().setLayout(dm.widthPixels,
				getWindow().getAttributes().height);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Only the confirm text view is routed to onClick, so its switch only needs that id.
		mTvsure.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
	}
}
