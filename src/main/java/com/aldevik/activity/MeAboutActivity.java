/*
 * Shows the settings "about" page: a title, the app version, and rows that open the official site,
 * web pages, the service terms, notification settings or a call prompt. initContent fills in the
 * title and version, and setListener routes each row to onClick, which chooses the destination by
 * view id. A long press on the logo opens InterViewSuccessHistoryActivity.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewSuccessHistoryActivity;
import com.aldevik.dialog.PromptBoxDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.IntentUtil;

/** 
 * Description:设置-关于我们 页面 
 */
public class MeAboutActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.title_Imback) @OnClick                  private ImageButton mIbBack;
	@Bind(id = R.id.title_Content)                          private TextView mTvTitle;
	@Bind(id = R.id.aboutsystemLinkLL) @OnClick             private LinearLayout mLlOfficialService;//官网
	@Bind(id = R.id.aboutAccountLL) @OnClick                private LinearLayout mLlAccount;//官方账号
	@Bind(id = R.id.aboutCustomerServiceLL) @OnClick        private LinearLayout mLlhotline;//咨询热线
	@Bind(id = R.id.aboutservicesLL) @OnClick               private LinearLayout mLlServiceterms;//服务条款
	@Bind(id = R.id.aboutNotifSetLL) @OnClick               private LinearLayout mLlMessageNotification;//消息通知设置
	@Bind(id = R.id.aboutsystemIntroLL) @OnClick            private LinearLayout mLlService;//系统介绍
	@Bind(id = R.id.banbenshowLL) @OnClick                  private LinearLayout mLlVersion;//版本说明
	@Bind(id = R.id.logoImg)                                private ImageView mIvLogo;
	@Bind(id = R.id.verson)                                 private TextView mTvVerson;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_about;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("关于我们");

		// Stays 1.0 when the package lookup throws or versionName does not parse as a double; a
		// parsed name prints as a double, so "2" shows as 2.0.
		double version = 1.0;
		try {
			// 包管理操作管理类
			PackageManager pm = getPackageManager();
			// 获取到包的信息
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// 获取版本号
			version = Double.parseDouble(pi.versionName);
		} catch (Exception e) {
		}

		mTvVerson.setText("版本号" + version);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mLlAccount.setOnClickListener(this);
		mLlhotline.setOnClickListener(this);
		mLlMessageNotification.setOnClickListener(this);
		mLlOfficialService.setOnClickListener(this);
		mLlService.setOnClickListener(this);
		mLlServiceterms.setOnClickListener(this);
		mLlVersion.setOnClickListener(this);
		// The long press on the logo is the only way from this page to
		// InterViewSuccessHistoryActivity; returning false leaves the event unconsumed.
		mIvLogo.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				startActivity(new Intent(mContext, InterViewSuccessHistoryActivity.class));
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Ids with no case fall through, because the switch has no default.
		switch (view.getId()) {
		case R.id.title_Imback: // 返回
			finish();
			break;
		case R.id.aboutsystemLinkLL: // 官网
			// The official site address comes from DataManager's mOfficial field, not from a fixed
			// string here.
			new Utils().intoWebview(mContext, DataManager.getInstance(mContext).mOfficial);
			break;
		case R.id.aboutCustomerServiceLL: // 客服热线
			// Declared final so the button listeners can dismiss it; the left button only
			// dismisses, and the right one dials through IntentUtil and then dismisses.
			final PromptBoxDialog dialog = new PromptBoxDialog(mContext, 0);
			dialog.setTitle("提示");
			dialog.setMessage(getResources().getString(R.string.custom_phone));
			dialog.setLeftBtn(0, "取消", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.setRightBtn(0, "拨号", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					IntentUtil.intentToCall(mContext, "400-000-0000");
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.aboutservicesLL: // 服务条款
			startActivity(new Intent(mContext, ServiceNoticeActivity.class));
			break;
		case R.id.aboutsystemIntroLL: // 系统介绍
			// WebViewActivity gets the page title and address in the title and url extras; the
			// version-notes and official-account rows do the same.
			startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", "系统介绍").putExtra("url",
					"http://apps.company.example/zcommon/summary?"));
			break;
		case R.id.banbenshowLL: // 版本说明
			startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", "版本说明").putExtra("url",
					"http://apps.company.example/zcommon/zhaopinversion?"));
			break;
		case R.id.aboutAccountLL://官方账号
			startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", "官方账号").putExtra("url",
					"http://apps.company.example/scommon/accountinfo?"));
			break;
		case R.id.aboutNotifSetLL://消息通知设置
			startActivity(new Intent(mContext,MeNotifySetActivity.class));
			break;
		}
	}

}
