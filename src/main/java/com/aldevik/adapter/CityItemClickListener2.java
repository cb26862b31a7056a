/*
 * Click listener for one city row: it tags the clicked view with the city code, then passes the
 * city name to the adapter's clickListener. The name goes as the third argument when
 * cityAdapter.first is true, and as the second otherwise.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.CityInfo;

class CityItemClickListener2 implements View.OnClickListener{
	

	final CityAdapter cityAdapter;
	private final CityInfo cityInfo;

	
	CityItemClickListener2(CityAdapter cityAdapter,CityInfo cityInfo) {
		
		this.cityAdapter = cityAdapter;
		this.cityInfo=cityInfo;
		}

		@Override
		public void onClick(View v) {
			
			v.setTag(cityInfo.getCode());
			if(cityAdapter.first){
				cityAdapter.clickListener.onRvcClick(v, null,cityInfo.getName());
			}else {
				cityAdapter.clickListener.onRvcClick(v, cityInfo.getName(),"");
			}
			
		}
	}
