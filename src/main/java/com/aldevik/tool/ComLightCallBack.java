/*
 * Handles a reply listing ComLightInfo entries. It parses the reply and appends each name to the
 * activity's listTemp. It then refreshes the activity's data and adapter and stores the list in
 * the activity's database.
 */
package com.aldevik.tool;

import com.aldevik.info.ComLightInfo;
import com.aldevik.info.KeyValueItem;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

class ComLightCallBack extends RequestCallBack{
	final  TakeItemActivity takeItemActivity;
	ComLightCallBack(TakeItemActivity takeItemActivity){
		this.takeItemActivity=takeItemActivity;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onComplete(String jsonString) {
		try {
			ArrayList<ComLightInfo> sublist = new ArrayList<ComLightInfo>();
			ComLightInfo info = new ComLightInfo();
			info.getComLight(jsonString, sublist);
			for (int i = 0; i < sublist.size(); i++) {
				// Keys start at 3: the first entry gets key 3, the second 4, and so on.
				takeItemActivity.listTemp.add(new KeyValueItem(Integer.valueOf(i + 3), sublist.get(i).getName()));
			}
			takeItemActivity.initData2();
			takeItemActivity.adapter.notifyDataSetChanged();
			takeItemActivity.dbManager.insertComLightTodb(sublist);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, so the base class always sees the reply.
		super.onComplete(jsonString);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
	
}
