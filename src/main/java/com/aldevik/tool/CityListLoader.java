/*
 * Starts an asynchronous GET for all cities with a 60-second timeout and a loading dialog. The
 * reply goes to a CityListCallBack, which fills the given list and refreshes the screen.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.info.ProvinceCityInfo;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class CityListLoader {
    public void get(Context context, ArrayList<ProvinceCityInfo> firstCityList) {
        RequestParams params = new RequestParams();
        SpHelper.getInstance(context);
        params.setUrl(ApiUrls.GET_ALL_CITY).setRequestMode(RequestMode.GET).setTimeout(60000);
        // The caller's list is handed over by reference, so it is filled only when the callback
        // runs, not by the time get returns.
        BaseApplication.getInstance().mHttpManager.asyncRequest(CityListLoader.class, new RequestAsyncTask(context, params, new CityListCallBack(this, firstCityList, context), new LoadingDialog(context)));
    }
}
