/*
 * Caches one popup row's child views, so PopAdapter can rebind a recycled view without calling
 * findViewById again.
 */
package com.aldevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PopViewHolder {
	
	 PopViewHolder(PopAdapter adapter)
    {
        this.adapter = adapter;
    }

	TextView flag;// 显示选中标志
	TextView company;// 显示公司
	TextView count;// 数量

	TextView bottomFlag;
	RelativeLayout rootLayout;
	final PopAdapter adapter;
}
