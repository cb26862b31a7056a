/*
 * Handles the reply to the city-list request from CityListLoader. When state is 1, it parses the
 * data array into the caller's list, stores that list through InfoRepository and asks the
 * CitysActivity to refresh its adapter. Any other state does nothing, and JSON that can't be
 * parsed only prints a stack trace.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.CitysActivity;
import com.aldevik.database.InfoRepository;
import com.aldevik.info.ProvinceCityInfo;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListCallBack extends RequestCallBack {
    final CityListLoader loader;

    private final ArrayList firstCityList;
    private final Context context;

    CityListCallBack(CityListLoader loader, ArrayList firstCityList, Context context) {
        this.loader = loader;
        this.firstCityList = firstCityList;
        this.context = context;
    }

    @Override
    public void onComplete(String s) {
        super.onComplete(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.optInt("state")) {
                //请求成功
                case 1:
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    ProvinceCityInfo info = new ProvinceCityInfo();
                    info.getCitys(jsonArray, firstCityList);//解析获取全部城市和对应key值

                    // The database write follows parsing and comes before the refresh. The context
                    // must be a CitysActivity, or the cast on the next line throws
                    // ClassCastException.
                    InfoRepository.getInstance().insertCitysTodb(firstCityList);
                    ((CitysActivity) context).refreshAdapter();
                    break;
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
