/*
 * Handles each page of the user's evaluations for FragmentMyEvaluate. onStart shows the loading
 * view only for an empty first page. onComplete records the page and record counts, shows the
 * total, parses items into the shared list and switches between the empty and loaded views. onFail
 * shows the no-network view and steps pageAll back. isLoadingAll is cleared in both outcomes.
 */
package com.aldevik.fragment;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.EvaluationInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MyEvaluateCallBack extends RequestCallBack{
	
	final FragmentMyEvaluate fragment;
	
	MyEvaluateCallBack(FragmentMyEvaluate fragment){
		this.fragment =fragment;
	}
	
	public void onComplete(String result) {
		try {
			// Cleared first, so it is reset even when parsing the reply throws.
			fragment.isLoadingAll = false;
			JSONObject object = new JSONObject(result);

			switch (object.optInt("state")) {
			case 1:
				fragment.pageCountAll = object.optInt("pagecount");
				fragment.recordcount = object.optInt("recordcount");
				
				// The count is colored orange; recordcount 12 reads "12 evaluations in total".
				fragment.mTvEvaluateNum.setText(Html.fromHtml("共<font color='#F98200'>"+String.valueOf(fragment.recordcount)+"</font>条评价信息")) ;
				// Page 1 replaces the list, and later pages append to it.
				if (fragment.pageAll == 1) {
					fragment.mArrayMyEvaluate.clear();
				}
				EvaluationInfo evaluationInfo = new EvaluationInfo();
				// 转换得到的数据填充到list中
				evaluationInfo.getMyEvaluate(fragment.mArrayMyEvaluate, object);
				break;
			// A non-1 state toasts the server message and still runs the view updates below.
			default:
				Toast.makeText(fragment.context, object.optString("msg"), Toast.LENGTH_LONG).show();
				break;
			}

			if (fragment.mArrayMyEvaluate.size() == 0) {
				AppUtils.setNodata(fragment.context, fragment.pageAll, fragment.loadingRl,
						fragment.loadingNodataRl, fragment.loadingNoNetRl);
				fragment.mtvModataNotice.setText(fragment.context.getResources().getString(
						R.string.no_data));
			} else {
				fragment.loadingRl.setVisibility(View.GONE);
				fragment.loadingNodataRl.setVisibility(View.GONE);
				fragment.loadingNoNetRl.setVisibility(View.GONE);
			}
			fragment.mListView.onRefreshComplete();
			fragment.mAdapter.notifyDataSetChanged();
			// Message 1 makes MyEvaluateHandler remove the footer once the last page is loaded.
			fragment.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after the try, so the base handling happens even when JSON parsing fails.
		super.onComplete(result);
	}
	
	@Override
	public void onStart() {
		if (fragment.pageAll == 1 && fragment.mArrayMyEvaluate.size() == 0) {
			fragment.loadingRl.setVisibility(View.VISIBLE);
			fragment.loadingNodataRl.setVisibility(View.GONE);
			fragment.loadingNoNetRl.setVisibility(View.GONE);
		}

		super.onStart();
	}
	
	@Override
	public void onFail() {
		AppUtils.setNodata(fragment.context, fragment.pageAll, fragment.loadingRl, fragment.loadingNodataRl,
				fragment.loadingNoNetRl);
		fragment.mtvModataNotice.setText(fragment.context.getResources()
				.getString(R.string.no_net));
		fragment.isLoadingAll = false;
		// Rolls back the failed page, so a failure on page 3 leaves pageAll at 2; page 1 is never
		// reduced.
		if (fragment.pageAll > 1) {
			fragment.pageAll--;
		}
		fragment.mListView.onRefreshComplete();
		super.onFail();
	}

}
