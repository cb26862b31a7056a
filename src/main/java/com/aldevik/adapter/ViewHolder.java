/*
 * Caches one city row's text, layout and image views, together with the CityAdapter that owns
 * them.
 */
package com.aldevik.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView mTvcity;
	RelativeLayout mRlCity;
	ImageView mImGo;

	final CityAdapter cityAdapter;

	ViewHolder(CityAdapter cityAdapter) {
		this.cityAdapter = cityAdapter;

	}

}
