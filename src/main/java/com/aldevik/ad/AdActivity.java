/*
 * Shows an ad page whose title, URL and "type" come from the starting intent; the URL loads into a
 * WebView watched by AdWebViewClient. The type sets the action button's label or hides it, and
 * AdActionClickListener reads the same extra to pick the button's target. initContent and
 * setListener use the views found in initViews, so they must run after it.
 */
package com.aldevik.ad;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;

public class AdActivity extends BaseActivity {

	WebView webView;
	
	private TextView mTvTitle;
	
	private Button mBtnAdd;

	private ImageButton mIBBack;

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("title"));
		// Type 0 covers an absent extra too; 0 and 1 match the two branches in
		// AdActionClickListener, and any other value hides the button.
		if (getIntent().getIntExtra("type", 0) == 0) {
			mBtnAdd.setText("点击\n加盟");
		} else if (getIntent().getIntExtra("type", 0) == 1) {
			mBtnAdd.setText("更多\n招聘");
		} else {
			mBtnAdd.setVisibility(View.GONE);
		}
		webView.loadUrl(getIntent().getStringExtra("adurl"));
		webView.setWebViewClient(new AdWebViewClient(this));
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnAdd = (Button) findViewById(R.id.btn_ad);
		mIBBack = (ImageButton) findViewById(R.id.ib_back);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void setListener() {
		mIBBack.setOnClickListener(new AdActivityCloseListener(this));
		
		mBtnAdd.setOnClickListener(new AdActionClickListener(this));
	}

}
