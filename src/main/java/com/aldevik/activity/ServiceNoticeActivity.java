package com.aldevik.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.tool.ApiUrls;

/**
 * 服务条款: shows the terms page of the server (ApiUrls.SERVICE_ITEM); back closes the screen.
 */
public class ServiceNoticeActivity extends BaseActivity {

	private ImageButton mIbBack;
	private TextView mTvTitle;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_notice);
	}

	@Override
	protected void initViews() {
		mIbBack = (ImageButton) findViewById(R.id.title_Imback);
		mTvTitle = (TextView) findViewById(R.id.title_Content);
		mWebView = (WebView) findViewById(R.id.service_notice_wv_display);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(new ServiceNoticeBackClickListener(this));
		mWebView.setWebViewClient(new ServiceNoticeWebViewClient(this));
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("服务条款");
		mWebView.loadUrl(ApiUrls.SERVICE_ITEM);
	}
}
