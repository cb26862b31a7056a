/*
 * Holds process-wide state. onCreate stores the instance for getInstance, installs the crash
 * handler and registers a receiver for the relogin broadcast. On its first run it then builds what
 * activities read from its public fields: the location client, HTTP manager, preferences helper,
 * image display options, device ID and database manager. The location listener is registered
 * before location starts, and the parent's onCreate runs last. Until onCreate has run, getInstance
 * returns null.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.aldevik.R;
import com.aldevik.exception.ExceptionReceive;
import com.aldevik.info.CityInfo;
import com.aldevik.tool.CrashHandler;
import com.aldevik.tool.CityLocator;
import com.aldevik.tool.SpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tool.libirary.db.Config;
import com.tool.libirary.db.DBManager;
import com.tool.libirary.http.HttpManager;

public class BaseApplication extends FrontiaApplication{
	/**application引用 */
    private static volatile BaseApplication mApplication;
	/** 网络交互类 */
	public HttpManager mHttpManager; 
	/**数据库*/
	public DBManager mDbManager;
	public LocationClient mLocationClient;
	public CityLocator mMyLocationListener;
	private boolean init = true;
	public SpHelper sp;
    public String mImei;
    public CityInfo locationCityInfo = new CityInfo("", "-1", "定位城市");
	//全局图片,用于加载前的默认图片
    public DisplayImageOptions mHeadOptions;
    public DisplayImageOptions mHeadMore;
    public DisplayImageOptions mImageOptions;
    public DisplayImageOptions mImageZymOptions;
    public DisplayImageOptions mHomeIcon;
	
	
    /**
     * Reads the device ID through TelephonyManager. If the permission is missing, the
     * SecurityException leaves mImei null, so readers must handle null.
     */
    private void getIMEI() {
		// 获取IMEI
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			mImei = manager.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
	}
	
	/**
	 * Returns the instance stored by onCreate, or null before that; the field is volatile, so
	 * other threads see the write.
	 */
	public static synchronized BaseApplication getInstance() {
        return mApplication;
    }

    /**
     * Builds two option sets that differ only in placeholder. Both cache in memory and on disk,
     * subsample by powers of two, fade in over 300 ms, and use one drawable for empty URI, failure
     * and loading.
     */
    private void initHeadOptions() {
        @SuppressWarnings("deprecation")
		Builder cfg = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageForEmptyUri(R.drawable.headimage_load)
                .showImageOnFail(R.drawable.headimage_load)
                .showImageOnLoading(R.drawable.headimage_load);
        @SuppressWarnings("deprecation")
		Builder moreCfg = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageForEmptyUri(R.drawable.girl)
                .showImageOnFail(R.drawable.girl)
                .showImageOnLoading(R.drawable.girl);
        mHeadOptions = cfg.build();
        mHeadMore = moreCfg.build();
    }
    
	/**
	 * Cached in memory and on disk like the head options, but failure gets its own drawable while
	 * empty URI and loading share one.
	 */
	private void initImageOptions() {
		@SuppressWarnings("deprecation")
		Builder cfg = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(R.drawable.mrlp)
				.showImageOnFail(R.drawable.mrlp_off)
				.showImageOnLoading(R.drawable.mrlp);
		mImageOptions = cfg.build();
	}
	
	/**
	 * Unlike the other sets, nothing is cached here and images are stretched exactly to the target
	 * size. Failure shows a drawable distinct from the loading and empty ones.
	 */
	private void initImageOptionszym() {
		@SuppressWarnings("deprecation")
		Builder cfg = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(R.drawable.zwt)
				.showImageOnFail(R.drawable.ic_image_fail)
				.showImageOnLoading(R.drawable.zwt);
		mImageZymOptions = cfg.build();
	}
	
    /**
     * No memory or disk cache, but the same power-of-two subsampling, with one drawable for all
     * three placeholder states.
     */
    private void initImageHomeIcon() {
		@SuppressWarnings("deprecation")
		Builder cfg = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(R.drawable.store_faq)
				.showImageOnFail(R.drawable.store_faq)
				.showImageOnLoading(R.drawable.store_faq);
		mHomeIcon = cfg.build();
	}
    /**
     * 初始化定位
     */
	public void InitLocation() {
		// Uses high accuracy with address lookup. The client must already have CityLocator
		// registered, which onCreate does before calling this.
		final LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02"); // 返回GCJ02格式
		int span = 1000;
		// The scan span is parsed from a string; if parsing throws, the 1000 default is kept.
		try {
			span = Integer.valueOf("21600000");
		} catch (Exception e) {
			span = 1000;
		}
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Starts the client with these options; results go to the listener registered in onCreate.
		mLocationClient.start();
	}
	
	@Override
	public void onCreate() {
		// Set first so that anything called from here on can reach getInstance.
		mApplication = this;
		CrashHandler.getInstance().init(this);
		// The older HTTP stack (RequestAsyncTask) broadcasts this when the server ends the token.
		IntentFilter relogin = new IntentFilter("exception.login.order");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(new ExceptionReceive(), relogin, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(new ExceptionReceive(), relogin);
		//初始化
		if(init){
			  // The listener is registered here, before InitLocation starts the client further
			  // down.
			  mLocationClient = new LocationClient(getApplicationContext());
			  mMyLocationListener=new CityLocator(this);
			  mLocationClient.registerLocationListener(mMyLocationListener);
			  mHttpManager = HttpManager.getInstance();
			  sp=SpHelper.getInstance(this);
			  initHeadOptions();
		        initImageOptions();
		        initImageOptionszym();
		        initImageHomeIcon();
		        getIMEI();
			  InitLocation();
		      // Cleared after setup, so a later onCreate call on this instance skips the block.
		      init = false;
		      // DbUpgradeCallback receives this application.
		      mDbManager = DBManager.getInstance(new Config(getApplicationContext(), null, 2, null, new DbUpgradeCallback(this)));
		      mDbManager.setDebug(false);
		}
		
		// The parent's onCreate runs only after the app's own setup above.
		super.onCreate();
	}
	
	
}
