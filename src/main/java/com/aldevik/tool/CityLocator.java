/*
 * Receives a location fix and stores latitude, longitude, city and city code in preferences. It
 * then asks the server which city those coordinates belong to. LocationCityCallBack saves the
 * answer, closes the dialog set here and calls the registered ClickCallback.
 */
package com.aldevik.tool;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class CityLocator implements BDLocationListener {

	///////////////////////////////////////////////// var ///////////////////////////////////////////

	/** 弹框 */
	LoadingDialog mDialog = null;
	/** 环境上下文 */
	private Context context;
	/** SP */
	public SpHelper sp;

	/**
	 * Notified by LocationCityCallBack after the city lookup; while null, no callback runs and the
	 * dialog is left open.
	 */
	ClickCallback clickListener;
	
	public void setClickListener(ClickCallback clickListener) {
		this.clickListener = clickListener;
	}

	
	///////////////////////////////////////////////// function ///////////////////////////////////////////

	/** 构造方法 */
	public CityLocator(Context context) {
		this.context = context;
		sp = SpHelper.getInstance(context);
	}

	/**
	 * Shows the dialog at once; getLocationCity reads this field when it sends, so set it before a
	 * location arrives for the request to use it.
	 */
	public void setmDialog(LoadingDialog mDialog) {
		this.mDialog = mDialog;
		mDialog.show();
	}
	
	/* 接口回调 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		/* 保存经纬度 */
		sp.putString("latitude", location.getLatitude() == Double.MIN_VALUE ? "0" : "" + location.getLatitude());
		// Double.MIN_VALUE is treated as no coordinate and stored as "0"; values are saved as
		// strings.
		sp.putString("lontitude", location.getLongitude() == Double.MIN_VALUE ? "0" : "" + location.getLongitude());
		
		/* 保存定位城市 */
		sp.putString("locCity", "" + location.getCity());
		sp.putString("locCityCode", "" + location.getCityCode());
		// Runs after the coordinates are saved, because the request reads them back from
		// preferences.
		getLocationCity();
	}

	/** 获取定位城市 */
	private void getLocationCity() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_LOC_CITY).setRequestMode(RequestMode.GET).addParams("lat", sp.getString("latitude")).addParams("lng", sp.getString("lontitude")).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(CLogActivity.class, new RequestAsyncTask(context, params, new LocationCityCallBack(CityLocator.this), mDialog));
	}

}
