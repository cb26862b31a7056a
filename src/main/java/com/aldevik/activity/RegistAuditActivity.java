/*
 * Shows a fixed notice after registration and closes when either the title back button or the
 * in-page back text is tapped. The title is set in code, and the message is a string resource
 * followed by a space and a fixed phone number.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * 注册审核页面
 * 
 */
public class RegistAuditActivity extends BindActivity implements
		View.OnClickListener
{
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	@Bind(id = R.id.Regist_back_btn)
	@OnClick
	private TextView mTvBack;

	@Bind(id = R.id.title_Content)
	private TextView mTvtitle;
	
	@Bind(id = R.id.Regist_content)
	private TextView mTvContent;

	@Override
	protected Activity getActivity()
	{
		return this;
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_registaudit;
	}

	@Override
	protected void initContent()
	{
		mTvtitle.setText("注册");
		mTvContent.setText(getResources().getString(R.string.registContent)+" "+"400-000-0000");
	}

	@Override
	protected void setListener()
	{
		mIbBack.setOnClickListener(this);
		mTvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Both back controls share one branch, so either one simply finishes this screen.
		switch (v.getId())
		{
		case R.id.title_Imback:
		case R.id.Regist_back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
}
