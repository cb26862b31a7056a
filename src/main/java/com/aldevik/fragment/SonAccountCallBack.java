/*
 * Fills SonAccountFragment's sub-account list from the server reply. On state 1 it clears mlist,
 * lets SubAccountManagerInfo parse entries into it and refreshes the adapter. Other states toast
 * the server message. Any exception is swallowed, and the list stays as it was.
 */
package com.aldevik.fragment;

import android.widget.Toast;

import com.aldevik.bean.SubAccountManagerInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class SonAccountCallBack extends RequestCallBack{
	
	final SonAccountFragment fragment;
	
	SonAccountCallBack(SonAccountFragment fragment){
		this.fragment = fragment;
	}
	
	public void onComplete(String result) {
		super.onComplete(result);
		
		try {
			JSONObject object = new JSONObject(result);
			
			switch (object.optInt("state")) {
			case 1:
				// Clearing first makes each reply replace the list instead of adding to it.
				fragment.mlist.clear() ;
				SubAccountManagerInfo userInfo = new SubAccountManagerInfo() ;
				userInfo.getSonAccountJson(fragment.mlist,object) ;
				fragment.mAdapter.notifyDataSetChanged() ;
				break;

			default:
				Toast.makeText(fragment.context, object.optString("msg"), Toast.LENGTH_SHORT).show() ;
				break;
			}
		} catch (Exception e) {
		}
		
	}

}
