/*
 * Handles the reply to the worker-count request for WorkerStatusFragment. State 1 rebuilds the
 * fragment's menu list from the counts and notifies the adapter, and any other state shows the
 * server's "msg" as a toast. On failure, success or a parse error, the pull-to-refresh list is
 * told the refresh is finished.
 */
package com.aldevik.fragment;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WorkerCountCallback extends RequestCallBack
{
	final WorkerStatusFragment fragment;
	WorkerCountCallback(WorkerStatusFragment fragment){
		this.fragment=fragment;
	}
	@Override
    public void onStart() {
    	super.onStart();
    }
	@Override
    public void onFail() {
    	super.onFail();
    	// Without this, a failed request would leave the pull-to-refresh indicator spinning.
    	fragment.mLvZp.onRefreshComplete();
    }
	@Override
    public void onComplete(String result) {
    	try {
            JSONObject obj = new JSONObject(result);
            switch(obj.optInt("state")){
            case 1:
            	fragment.initList(obj);
            	fragment.mAdapterItem.notifyDataSetChanged();
            	fragment.mLvZp.onRefreshComplete();
            	break;
            default:
       		 	Toast.makeText(fragment.context, obj.optString("msg"), Toast.LENGTH_SHORT).show();
            	break;
            }
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	// Runs after every outcome that reaches onComplete, including a parse error, so the
    	// refresh indicator is always stopped here; on state 1 it is called twice.
    	fragment.mLvZp.onRefreshComplete();
    	super.onComplete(result);
    }
}
