/*
 * Lets the user type and submit a service record for one user. The caller must set the user with
 * setUserId, which returns this for chaining, before the add button is pressed. initViews finds
 * the field and button, and setListener routes the button to onClick, which runs submitRecord.
 * Empty text only toasts. Otherwise a GET request sends token, URL-encoded content and userid, and
 * ServiceRecordCallback handles the reply.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.SpHelper;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;

/***
 * 写入服务记录的dialog
 */
@SuppressLint("NewApi")
public class ServiceRecordDialog extends BaseDialog {

	private View view;
	private EditText mEtRecord;
	private Button mBtnAddService;
	/**
	 * Null until setUserId is called; it is sent as is.
	 */
	private String userid;
	private Context mContext;

	public ServiceRecordDialog(Context context) {
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_del,
				null);
		mContext = context;
		setContentView(view);
	}

	@Override
	protected void initViews() {
		// Does not call super.initViews, so only these two views are bound here.
		mBtnAddService = (Button) view.findViewById(R.id.dialog_alert_del_btn3);
		mEtRecord = (EditText) view.findViewById(R.id.dialog_alert_record_et);
	}

	private void submitRecord() {

		// TextUtils.isEmpty treats whitespace-only text as filled, so it passes this check.
		if (TextUtils.isEmpty(mEtRecord.getText())) {
			Toast.makeText(context, "忘记填写记录了",  Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.setUrl(ApiUrls.USER_RECORD_ADD).setRequestMode(RequestMode.GET)
					.addParams("token", SpHelper.getInstance(context).getString("token"))
					.addParams("content", URLEncoder.encode(mEtRecord.getText().toString()))
					.addParams("userid", userid).setTimeout(1000 * 60);
			BaseApplication
					.getInstance()
					.mHttpManager
					.asyncRequest(ServiceRecordDialog.class,
							new RequestAsyncTask(context, params, new ServiceRecordCallback(this), new LoadingDialog(context)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 添加记录
		case R.id.dialog_alert_del_btn3:
			submitRecord();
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
		// Full screen width, current height kept; mContext must be an Activity or the cast throws.
		getWindow().setLayout(dm.widthPixels,
				getWindow().getAttributes().height);
	}

	@Override
	protected void setListener() {
		// Does not call super.setListener; only the add button is wired to onClick.
		mBtnAddService.setOnClickListener(this);
	}

    public ServiceRecordDialog setUserId(String userid) {
        this.userid = userid;
		return this;
	}

	@Override
	public void show() {
		super.show();
	}
}
