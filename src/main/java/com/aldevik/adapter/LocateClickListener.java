/*
 * Restarts location from the refresh icon on row 0. It shows a locating name at once, gives the
 * application's location listener a loading dialog and a LocationResultCallback, then starts
 * location through BaseApplication.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.BaseApplication;
import com.aldevik.info.CityInfo;
import com.aldevik.view.LoadingDialog;

class LocateClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    private final CityInfo cityInfo;

    LocateClickListener(CityListAdapter adapter, CityInfo cityInfo) {
        this.adapter = adapter;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onClick(View view) {

        // While the name holds this text, CityItemClickListener ignores taps on the row.
        cityInfo.setName("定位中...");
        adapter.notifyDataSetChanged();
        BaseApplication.getInstance().mMyLocationListener.setmDialog(new LoadingDialog(adapter.mContext));

        //注册显示回调界面方法
        BaseApplication.getInstance().mMyLocationListener
                .setClickListener(new LocationResultCallback(this));
        // 开启定位
        BaseApplication.getInstance().InitLocation();

    }

}
