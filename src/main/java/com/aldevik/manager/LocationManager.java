/*
 * Keeps one shared current position and city name, obtained from the Baidu location SDK and
 * persisted in shared preferences. A call to location seeds the fields from stored values or the
 * Beijing defaults, discards any previous client and starts a fresh one. The inner listener stops
 * the client on its first result, notifies the caller's listener, and then refreshes and saves the
 * fields. stop detaches the caller's listener and halts a running client.
 */
package com.aldevik.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

//定位管理类
public class LocationManager {

	/**
	 * 默认定位 北京 39.905609,116.404323
	 */
	public static final String DEFAULT_LATITUDE = "39.905609";
	public static final String DEFAULT_LONGITUDE = "116.404323";
	public static final String DEFAULT_CITY = "北京";
	
	private static volatile LocationManager mManager;
	
	/**
	 * These start null and hold the last known values as strings, so read them only after location
	 * has run at least once.
	 */
	public String mLatitude;
	public String mLongitude;
	public String mCity;
	
	private OnLocationListener mOnLocationListener;

	private Context mContext;
	private LocationClient mLocationClient;
	/**
	 * One listener object is reused across clients, which is why it is unregistered from the old
	 * client before a new client is made.
	 */
	private MyLocationListenner mListenner = new MyLocationListenner();
	
	public static synchronized LocationManager getInstance(){
		if(mManager == null){
			mManager = new LocationManager();
		}
		return mManager;
	}
	
	private LocationManager(){
		
	}
	
	public void location(Context context){
		
		location(context, null);
	}
	
	public void stop(){
		
		mOnLocationListener = null;
		if(mLocationClient != null && mLocationClient.isStarted()){
			mLocationClient.stop();
		}
	}
	
	public void location(Context context,OnLocationListener onLocationListener){
		
		mContext = context;
		
		// Only empty fields are filled, so values from an earlier fix are kept, and stored
		// preferences win over the defaults.
		if(EmptyUtil.isEmpty(mLatitude)){
			mLatitude = SharedPreferenceUtil.getSharedStringData(context
					,"sp_latitude",DEFAULT_LATITUDE);
		}
		
		if(EmptyUtil.isEmpty(mLongitude)){
			mLongitude = SharedPreferenceUtil.getSharedStringData(context
					,"sp_longitude",DEFAULT_LONGITUDE);
		}
		
		if(EmptyUtil.isEmpty(mCity)){
			mCity = SharedPreferenceUtil.getSharedStringData(context
					,"sp_city",DEFAULT_CITY);
		}
		
		// Replaces any listener from an earlier call; passing null, as the one-argument overload
		// does, leaves no one to notify.
		mOnLocationListener = onLocationListener;
		
		if(mLocationClient != null){
			mLocationClient.unRegisterLocationListener(mListenner);
			if(mLocationClient.isStarted()){
				mLocationClient.stop();
			}
		}
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(mListenner);
		LocationClientOption mLocationOption = new LocationClientOption();
		mLocationOption.setOpenGps(true);// 打开gps  
		mLocationOption.setCoorType("bd09ll");
		// Requests a fix every 60000 ms, but the listener stops the client on the first result, so
		// each location call yields one fix.
		mLocationOption.setScanSpan(60000);
		mLocationOption.setAddrType("all");
		mLocationClient.setLocOption(mLocationOption);
		mLocationClient.start();
	}
	
	public void setOnLocationListener(OnLocationListener onLocationListener){
		
		mOnLocationListener = onLocationListener;
	}
	
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			mLocationClient.stop();
			// The caller gets the raw result, possibly null, before the fields below are updated,
			// so reading mCity inside that callback still returns the previous value.
			if (mOnLocationListener != null) {
				mOnLocationListener.onReceiveLocation(location);
			}
			if (location != null) {
				mLatitude = new StringBuilder().append(location.getLatitude()).toString();
				mLongitude = new StringBuilder().append(location.getLongitude()).toString();
				mCity = location.getCity();
				// A fix without a city is treated as unusable, and all three fields revert to the
				// stored values or the defaults.
				if(EmptyUtil.isEmpty(mCity)){
					mLatitude = SharedPreferenceUtil.getSharedStringData(mContext
							,"sp_latitude",DEFAULT_LATITUDE);
					mLongitude = SharedPreferenceUtil.getSharedStringData(mContext
							,"sp_longitude",DEFAULT_LONGITUDE);
					mCity = SharedPreferenceUtil.getSharedStringData(mContext
							,"sp_city",DEFAULT_CITY);
				}
				// Removes every '市' from a non-empty city, so '北京市' becomes '北京'; an empty city is
				// left as it is.
				mCity = EmptyUtil.isEmpty(mCity)?mCity:mCity.replace("市", "");
				
				SharedPreferenceUtil.setSharedStringData(mContext
					,"sp_latitude",mLatitude);
				SharedPreferenceUtil.setSharedStringData(mContext
					,"sp_longitude",mLongitude);
				SharedPreferenceUtil.setSharedStringData(mContext
					,"sp_city",mCity);
			}
		}
	}
	
	public interface OnLocationListener{
		
		void onReceiveLocation(BDLocation location);
	}
}
