/*
 * Callback interface; PriceListCallBack calls it with both arguments null once the price list has
 * been filled.
 */
package com.aldevik.tool;

import android.view.View;

import com.aldevik.info.ChangePriceInfo;

import java.util.ArrayList;

public interface OnRvcClickListener {
    public void onRvcClick(View view, ArrayList<ChangePriceInfo> mList);
}
