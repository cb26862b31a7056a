/*
 * Handles the price-list reply for PriceListLoader. On state 1 it parses the reply into the
 * loader's list and notifies the loader's listener; on any other state it toasts the server's msg.
 */
package com.aldevik.tool;

import android.widget.Toast;

import com.aldevik.info.ChangePriceInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PriceListCallBack extends RequestCallBack {
    final PriceListLoader loader;

    PriceListCallBack(PriceListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.optInt("state")){
                //请求成功
                case 1:
                    ChangePriceInfo info = new ChangePriceInfo();
                    // The listener gets nulls; the parsed prices are in loader.mList, which is the
                    // same list the caller passed to PriceListLoader.
                    info.getPrices(jsonObject, loader.mList);
                    loader.clickListener.onRvcClick(null,null);
                    break;
                default:
                    Toast.makeText(loader.context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the base completion handling runs even after a JSON error.
        super.onComplete(s);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
