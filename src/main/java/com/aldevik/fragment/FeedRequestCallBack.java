/*
 * Handles the three phases of a paged feedback-list request by writing straight into fields of the
 * owning FeedbackFragment2. onStart shows a loading panel only for an empty first page. onComplete
 * merges the parsed page into the shared mListFeed and switches between the list and an
 * empty-state panel. onFail rolls the page counter back and shows a network-error notice, and each
 * override ends by calling the superclass method.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.FeedbackInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FeedRequestCallBack extends RequestCallBack {
	final FeedbackFragment2 fragment;

	FeedRequestCallBack(FeedbackFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String json) {
		try {
			int state = -1;
			JSONObject o = new JSONObject(json);
			// isLoading is cleared only after the text parses as JSON; a parse error jumps to the
			// catch and skips every UI update below.
			fragment.isLoading = false;
			state = o.optInt("state");
			switch (state) {

			case 1:
				fragment.pageCount = o.optInt("pagecount");
				// Page 1 replaces the list and later pages append, so a reload that resets page to
				// 1 drops old rows.
				if (fragment.page == 1) {
					fragment.mListFeed.clear();
				}
				new FeedbackInfo().getFeedInfos(fragment.mListFeed, o);
				break;
			}
			if (fragment.mListFeed.size() == 0) {
				fragment.includeAll.setVisibility(View.VISIBLE);
				fragment.mLvtake.setVisibility(View.GONE);
				AppUtils.setNodata(fragment.context, fragment.page,
						fragment.loadingRl, fragment.loadingNodataRl,
						fragment.loadingNoNetRl);
				fragment.mtvModataNotice.setText(fragment.context
						.getResources().getString(
								R.string.feed_nofeedback));
			} else {
				fragment.includeAll.setVisibility(View.GONE);
				fragment.mLvtake.setVisibility(View.VISIBLE);
			}
			fragment.mLvtake.onRefreshComplete();
			fragment.mAdaptersug.notifyDataSetChanged();
			fragment.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(json);
	}

	@Override
	public void onFail() {
		AppUtils.setNodata(fragment.context, fragment.page, fragment.loadingRl,
				fragment.loadingNodataRl, fragment.loadingNoNetRl);
		fragment.mtvModataNotice.setText(fragment.context.getResources()
				.getString(R.string.loading_neterror));
		fragment.isLoading = false;
		// Undo the page increment so a retry asks for the same page again; page never drops below
		// 1 here.
		if (fragment.page > 1) {
			fragment.page--;
		}
		fragment.mLvtake.removeFooterView(fragment.footView);
		fragment.mLvtake.setVisibility(View.GONE);
		super.onFail();
	}

	@Override
	public void onStart() {
		if (fragment.page == 1&& fragment.mListFeed.size() == 0) {
			fragment.mLvtake.setVisibility(View.GONE);
			fragment.includeAll.setVisibility(View.VISIBLE);
			fragment.loadingRl.setVisibility(View.VISIBLE);
			fragment.loadingNodataRl.setVisibility(View.GONE);
			fragment.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
