/*
 * Loads the list of price changes. getPrice builds a token-carrying GET with a 60-second timeout,
 * and request sends it with no loading dialog. PriceListCallBack then fills mList and notifies
 * clickListener.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.info.ChangePriceInfo;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class PriceListLoader {
    Context context;
    ArrayList<ChangePriceInfo> mList;
    OnRvcClickListener clickListener;

    /**
     * Leaves context, mList and clickListener null and sends nothing.
     */
    public PriceListLoader() {
    }

    public PriceListLoader(Context context, ArrayList<ChangePriceInfo> mList, OnRvcClickListener clickListener) {
        this.context = context;
        this.mList = mList;
        this.clickListener = clickListener;
        // The request starts inside the constructor, so creating the loader is enough to load;
        // call getPrice again to reload into the same list.
        getPrice();
    }

    private void request(RequestParams params) {
        BaseApplication.getInstance().mHttpManager.asyncRequest(WorkerApi.class, new RequestAsyncTask(context, params, new PriceListCallBack(this), null));
    }

    public void getPrice (){
        RequestParams params = new RequestParams();
        SpHelper spHelper=SpHelper.getInstance(context);
        params.setUrl(ApiUrls.CHANGE_LIST).setRequestMode(RequestMode.GET)
                .addParams("token",spHelper.getString("token"))
                .setTimeout(60000);
        request(params);
    }
}
