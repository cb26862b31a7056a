package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;

/**
 * Shows the page of the "url" extra under the "title" extra. Links stay in the WebView
 * (WebViewActivityClient), and back steps through the page history before closing.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.web_iv_back);
		mTvTitle = (TextView) findViewById(R.id.web_tv_title);
		mWebView = (WebView) findViewById(R.id.web_wv_display);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mWebView.setWebViewClient(new WebViewActivityClient(this));
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("title"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
