package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;

import com.aldevik.R;
import com.aldevik.tool.ShortcutCreator;

/**
 * 启动页: shows the splash picture, asks once for the launcher shortcut, then SplashRunnable picks
 * the first screen after a short delay.
 */
public class SplashActivity extends BaseActivity {

	/** 启动页停留时间 */
	private static final long SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		new ShortcutCreator(this, SplashActivity.class.getName());
		new Handler().postDelayed(new SplashRunnable(this), SPLASH_DELAY);
	}
}
