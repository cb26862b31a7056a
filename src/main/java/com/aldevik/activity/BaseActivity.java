/*
 * Base for the app's screens. onCreate removes the title bar, reads the display size and density
 * into fields, and picks up the shared HTTP manager, preferences helper and a loading dialog. Each
 * setContentView overload then calls the subclass hooks initViews, setListener and initContent, in
 * that order. A subclass that calls super.onCreate before its own setContentView therefore has
 * those fields ready inside its hooks. onResume and onPause report page start and end to the
 * analytics agent, keyed by the local class name.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevik.tool.SpHelper;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.db.DBManager;
import com.tool.libirary.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
	
	/** Activity名称 */
	public static final String TAG = BaseActivity.class.getSimpleName();
	
	/** 获取屏幕宽度 : mScreenWidth **/
	/** 获取屏幕高度 : mScreenHeight **/
	/** 获取屏幕像素 : mScreenDensity/mScaledDensity **/
	protected LayoutInflater mInflater; // 布局容器
	protected WindowManager mWindowManager; // 窗口管理器
	/**
	 * density is the dp-to-px factor; scaledDensity also includes the user's font scale, so text
	 * sizes should use it.
	 */
	protected float mScreenDensity; // 屏幕像素
	protected float mScaledDensity; // 字体像素
	/**
	 * Both sizes are read once in onCreate from the default display's metrics.
	 */
	protected int mScreenWidth; // 屏幕宽度 px
	protected int mScreenHeight; // 屏幕高度 px
	
	protected BaseApplication mApplication; // Application
	protected HttpManager mHttpManager; // 网络交互类
	/**数据库*/
	protected DBManager mDbManager; 
	/** 是否打印日志 */
	protected boolean mDebug = false;  
	public SpHelper sp;
	public Context context;
	/** 自己封装的Loading对话框 */
	public LoadingDialog mLoadingDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call, because Android rejects window features once
		// content is added; subclasses must call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //不显示标题栏
		context=this;
		mInflater = LayoutInflater.from(this);
		mWindowManager = getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		
		mScreenWidth = metrics.widthPixels; // 宽度
		mScreenHeight = metrics.heightPixels; // 高度
		
		mScreenDensity = metrics.density;
		mScaledDensity = metrics.scaledDensity;
		
		// Android creates the Application and runs its onCreate before any activity, so the
		// instance and its HTTP manager are already set here.
		mApplication = BaseApplication.getInstance(); // 获取Application
		mHttpManager = mApplication.mHttpManager; // 获取网络交互类
		sp=SpHelper.getInstance(this);
		mLoadingDialog = new LoadingDialog(this);
	}
	
	
	/** 显示Toast信息 **/
	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();		
	}
	
	/** 显示错误日志信息 **/
	protected void showLogError(String text) {
		// mDebug starts false, so both log helpers print nothing unless a subclass turns it on.
		if(mDebug) {
			Log.e(TAG, text);
		}

	}
	
	/** 显示详细debug日志信息 **/
	protected void showLogDebug(String text) {
		if(mDebug) {
			Log.d(TAG, text);
		}
	}
	
	protected abstract void setListener();

	protected abstract void initViews();

    protected abstract void initContent();
	
	/**
	 * 初始化整个布局,去调用其它方法
	 * 
	 * @param viewId
	 */
	@Override
	public void setContentView(int viewId) {
		// Views exist only after the layout is set. So initViews runs first, then setListener
		// attaches to those views, then initContent may use both.
		super.setContentView(viewId);

		// 初始化控件
		initViews();

		// 设置监听
		setListener();
		
	    initContent();
	}
	
	

	/**
	 * 初始化整个布局,去调用其它方法
	 * 
	 * @param view
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);

		// 初始化控件
		initViews();

		// 设置监听
		setListener();
		
		initContent();
	}

	
	
	/**
	 * 初始化整个布局,去调用其它方法
	 * 
	 * @param view
	 */
	@Override
	public void setContentView(View view,
			ViewGroup.LayoutParams params) {
		super.setContentView(view, params);

		// 初始化控件
		initViews();

		// 设置监听
		setListener();
		
		initContent();
	}


	/**
	 * Ends the page before the session pause; the page name must match the one passed to
	 * onPageStart in onResume.
	 */
	@Override
    protected void onPause() {
        /**
         * 友盟统计
         */
	    MobclickAgent.onPageEnd(getLocalClassName());

		MobclickAgent.onPause(this);

	    super.onPause();
	}
	
	@Override
	protected void onResume() {
    	/**
		 * 友盟统计
		 */
	    MobclickAgent.onPageStart(getLocalClassName());

		MobclickAgent.onResume(this);

	    super.onResume();
	    
	}
	/**
	 * 显示对话框
	 */
	protected void showLoadingDialog() {
		showLoadingDialog(null);
	}
	 
	/** 
	 * 显示对话框 
	 */
	protected void showLoadingDialog(DialogInterface.OnDismissListener listener) {
		// A null listener clears any listener left by an earlier call, so a dismiss callback never
		// carries over to the next show.
		if(listener != null) {
			mLoadingDialog.setOnDismissListener(listener);
		} else {
			mLoadingDialog.setOnDismissListener(null);
		}
		// Showing only when hidden keeps repeated calls from stacking the same dialog.
		if(!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}
	 
	/**
	 * 隐藏对话框
	 */
	protected void dismissLoadingDialog() {
		// Dismissing only when showing makes the call a no-op when nothing is on screen.
		if(mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
	
}
