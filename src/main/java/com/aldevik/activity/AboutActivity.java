/*
 * Shows an about screen with a title, an official account line and a company line read from shared
 * preferences, and a version line whose text and right-hand icon follow a stored "newVersion"
 * flag. initViews binds the header views and eight clickable rows before initContent writes text
 * into them, and setListener adds the back button. Every row and the back button report to the
 * single onClick switch. That switch starts a version check, opens a web page or another activity,
 * or shows a phone dialog.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.service.VersionChecker;
import com.aldevik.tool.ActionHelper;
import com.aldevik.tool.ApiUrls;

/**
 * @类名:AboutActivity.java
 * @描述:关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle, mTvNewVersion,mTvofficial,mTvCom;
	private ImageButton mImBack;
	/**
	 * The array length (8) must match the number of ids, because the loop below runs over
	 * linearS.length and reads ids[i] at each index.
	 */
	private LinearLayout linearS[] = new LinearLayout[8];
	private int ids[] = { R.id.linear_checkversion, R.id.linear_introduce,
			R.id.linear_firmversion, R.id.linear_acdemicd,
			R.id.linear_official, R.id.linear_nows, R.id.linear_push, R.id.linear_oneself_name };

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.headview_tv_title);
		mImBack = (ImageButton) findViewById(R.id.headview_im_back);
		mTvNewVersion = (TextView) findViewById(R.id.tv_checkversion);
		mTvofficial =  (TextView) findViewById(R.id.tv_official);
		mTvCom= (TextView) findViewById(R.id.tv_now);
		
		// Each row uses this activity as its listener, so a new id also needs a case in onClick or
		// its taps fall to the default branch and do nothing.
		for (int i = 0; i < linearS.length; i++) {
			linearS[i] = (LinearLayout) findViewById(ids[i]);
			linearS[i].setOnClickListener(this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initContent() {
		
		mTvTitle.setText("关于我们");
		
		mTvofficial.setText(sp.getString("official"));
		mTvCom.setText(sp.getString("nowcompany"));

		// The false branch clears the drawables, so an icon set by an earlier run does not stay
		// beside "已是最新版本".
		if (sp.getBoolean("newVersion")) {
			mTvNewVersion.setText("新版本");
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.newversion);
			mTvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		} else {
			mTvNewVersion.setText("已是最新版本");
			
			mTvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.headview_im_back:

			finish();
			break;

		case R.id.linear_checkversion:

			VersionChecker checker = new VersionChecker();
			// The checker gets the shared HTTP manager and this screen's loading dialog, so the
			// check runs through the app-wide request queue.
			checker.check(BaseApplication.getInstance().mHttpManager, AboutActivity.this,mLoadingDialog);
			break;

		case R.id.linear_introduce:

			startActivity(new Intent(context, WebViewActivity.class).putExtra(
					"title", "系统介绍").putExtra("url",
					ApiUrls.COMMON_JIANJIE));
			
			break;

		case R.id.linear_firmversion:

			startActivity(new Intent(context, WebViewActivity.class).putExtra(
					"title", "版本说明 ").putExtra("url",
					ApiUrls.COMMON_VERTION_INTRO));
			
			break;

		case R.id.linear_acdemicd:
			
			startActivity(new Intent(context,ServiceNoticeActivity.class));
			break;

		case R.id.linear_official:
			
			startActivity(new Intent(context, WebViewActivity.class).putExtra(
					"title", "官方账号").putExtra("url",
					ApiUrls.GUAN_FANGZHANGHAO));
			
			break;
			
		case R.id.linear_push:
			
			startActivity(new Intent(context, NotifySetActivity.class));
			break;
		case R.id.linear_nows:
			
			// The same stored "official" value that is shown in mTvofficial is passed here as the
			// web target.
			new ActionHelper().intoWebview(context,sp.getString("official"));
			break;
		case R.id.linear_oneself_name:
			
			// The customer-service phone number comes from a string resource, not from
			// preferences.
			new ActionHelper().dialog(getResources()
					.getString(R.string.kefu_phone),context);
			break;
		default:
			break;
		}

	}

}
