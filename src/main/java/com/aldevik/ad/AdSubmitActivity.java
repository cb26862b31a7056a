/*
 * Collects an enquiry with name, phone, email, a chosen place and a message, and sends it to
 * ApiUrls.AD_SUBMIT. The place row opens CityActivity with request code 5, and onActivityResult
 * writes the picked place into mTvAddress. The submit button calls submit() and, only when it
 * returns true, submit2Ser(); AdSubmitCallBack reports the reply. initContent and setListener use
 * fields set in initViews, so they must run after it.
 */
package com.aldevik.ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.fragment.AdFragment;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;

public class AdSubmitActivity extends BaseActivity {

	private TextView mTvTitle;

	private EditText mEtName;

	private EditText mEtphone;

	private EditText mEtEmail;

	private TextView mTvAddress;

	private EditText mEtcontent;

	private RelativeLayout mRlLiveplace;

	private Button mBtnSubmit;

	@Override
	protected void initContent() {
		mTvTitle.setText("在线留言");
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtphone = (EditText) findViewById(R.id.et_tel);
		mEtEmail = (EditText) findViewById(R.id.et_email);
		mEtcontent = (EditText) findViewById(R.id.et_content);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mRlLiveplace = (RelativeLayout) findViewById(R.id.rl_live_place);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker closes without sending back an intent, and the address then
		// keeps its previous value.
		if (data != null) {
			// Code 5 is the one AdSubmitCityClickListener passes to startActivityForResult.
			if (requestCode == 5) {
				// For pname "A" and name "B" the label reads "A-B"; the code goes into the tag,
				// but submit2Ser sends only the label.
				mTvAddress.setText(data.getStringExtra("pname") + "-" + data.getStringExtra("name"));
				mTvAddress.setTag(data.getStringExtra("code"));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_submit);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.ib_back).setOnClickListener(new AdSubmitCloseListener(this));
		mRlLiveplace.setOnClickListener(new AdSubmitCityClickListener(this));
		mBtnSubmit.setOnClickListener(new AdSubmitClickListener(this));
	}

	/**
	 * Checks name, then phone, and shows a toast only for the first empty one; email, message and
	 * place may be empty.
	 */
	final boolean submit() {
		if (TextUtils.isEmpty(mEtName.getText().toString())) {
			Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mEtphone.getText().toString())) {
			Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}
	
	final void submit2Ser(){
		RequestParams params = new RequestParams();
		params.addParams("linkman", mEtName.getText().toString())//
				.addParams("mobile", URLEncoder.encode(mEtphone.getText().toString()))//
				.addParams("addr", URLEncoder.encode(mTvAddress.getText().toString()))//
				.addParams("email", URLEncoder.encode(mEtEmail.getText().toString()))//
				.addParams("content", URLEncoder.encode(mEtcontent.getText().toString()))//
				.addParams("source", "Android");
		// Parameters go out as a GET with a 60000 ms timeout; the encoded ones use the
		// one-argument URLEncoder.encode, which applies the platform default charset.
		params.setUrl(ApiUrls.AD_SUBMIT).setRequestMode(RequestMode.GET).setTimeout(60000);
		mHttpManager.asyncRequest(AdFragment.class, new RequestAsyncTask(context, params, new AdSubmitCallBack(this), mLoadingDialog));
	}
	
}
