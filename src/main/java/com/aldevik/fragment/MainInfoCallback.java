/*
 * Applies the home-summary reply to AdFragment when state is 1. It stores the owner and isopen
 * flags in sp, shows or hides the new-bill row by isxinyong, and writes four counts as HTML with
 * the number in orange. It also sets up the customer-service view and updates the unread badge. It
 * starts PriceListLoader while MainActivity's current index is 0, and finally refreshes the
 * shortcut tiles.
 */
package com.aldevik.fragment;

import android.text.Html;
import android.view.View;

import com.aldevik.activity.MainActivity;
import com.aldevik.info.ChangePriceInfo;
import com.aldevik.tool.PriceListLoader;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

class MainInfoCallback extends RequestCallBack {
	final AdFragment fragment;
	
	MainInfoCallback(AdFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onComplete(String result) {
		try {
			JSONObject json = new JSONObject(result);
			switch (json.optInt("state")) {
			case 1://true
				// A usertype of 1 marks an owner. AdFragment.onClick reads this flag to decide
				// access to the finance tiles.
				boolean isOwner = (json.optInt("usertype") == 1);
				//1家主
				fragment.sp.putBoolean("owner", isOwner);
				//通知报名名单是否开启
				fragment.sp.putBoolean("notifyApplyOpen",
						json.optInt("isopen") == 1);
				((MainActivity) fragment.getActivity()).setFinanceGone();
				if (json.optInt("isxinyong")==0) {
					fragment.mLlNewBill.setVisibility(View.GONE);
					fragment.mTvline.setVisibility(View.GONE);
				}else {
					fragment.mLlNewBill.setVisibility(View.VISIBLE);
					fragment.mTvline.setVisibility(View.VISIBLE);
				}
				// optInt returns 0 for a missing key, so the row then shows 0.
				fragment.mTvNewbill.setText(Html.fromHtml("新增<font color='#F98200'>"+
				json.optInt("newbill") + "</font>份"));
				fragment.mTvNewBaoming.setText(Html.fromHtml("新增<font color='#F98200'>"+
						json.optInt("baoming") + "</font>位"));
				fragment.mTvNewEvaluate.setText(Html.fromHtml("新增<font color= '#F98200'>"
						+ json.optInt("newcomment") + "</font>条"));
				fragment.mTvCancelBaoMing.setText(Html.fromHtml("新增<font color='#F98200'>"
						+ json.optInt("cancelbaoming") + "</font>条"));
				fragment.mLayoutCustomerView.init(fragment.context, json.optString("kefuname"),
						json.optString("kefumobile"),json.optString("kefuface"));
				fragment.msgCount = json.optInt("noread");
				fragment.initGetMsg();
				if (((MainActivity)fragment.context).getCurrIndex() == 0) {
					ArrayList<ChangePriceInfo> list = new ArrayList<ChangePriceInfo>();
					new PriceListLoader(fragment.context, list,new ChangePriceClickListener(this, list));
				}
				fragment.refreshBottomView(json);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		// Placed after the try, so the base handler still runs when parsing or a view update
		// throws.
		super.onComplete(result);
	}
	
	@Override
	public void onFail() {
		super.onFail();
	}
}
