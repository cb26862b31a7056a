/*
 * Loads a list of people from the server and shows it under one of two titles, chosen by the
 * integer "type" extra: 0 gives the first title and any other value gives the second. initContent
 * reads the extra, sets the title and starts the request. On success the callback fills
 * mPriceOrAccountants from the "items" array, then binds a new adapter over that list. The loading
 * dialog is shown before the request and dismissed first in each of the three callback paths.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.PriceOrAccountantsAdapter;
import com.aldevik.bean.PriceOrAccountants;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择安置或结算人员界面
 * 
 */
public class PriceOrAccountantsPeopleActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.price_or_accountants_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.price_or_accountants_tv_title)
	private TextView mTvTitle;

	@Bind(id = R.id.price_or_accountants_lv_display)
	private ListView mLvDisplay;

	/**
	 * Owned by this activity and handed to the adapter; it is cleared before refilling on success,
	 * so a repeated request replaces rows instead of appending duplicates.
	 */
	private List<PriceOrAccountants> mPriceOrAccountants = new ArrayList<PriceOrAccountants>();

	private LoadingDialog mLoadingDialog;

	/**
	 * Defaults to 0 when the intent has no "type" extra, which picks the first title; the same
	 * value is passed unchanged to the request.
	 */
	private int mType;// 需要显示的类型

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_price_or_accountants;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mType = getIntent().getIntExtra("type", 0);
		if (mType == 0) {
			mTvTitle.setText("安置人员");
		} else {
			mTvTitle.setText("结算人员");
		}
		getPriceOrAccountants();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.price_or_accountants_iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取安置或结算人员
	 * 
	 */
	private void getPriceOrAccountants() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getPriceOrAccountants(mType, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				// Only state 1 counts as success; any other value, including a missing key that
				// optInt reads as 0, shows the server's msg and leaves the list as it was.
				if (result.optInt("state") == 1) {
					mPriceOrAccountants.clear();
					JSONArray items = result.optJSONArray("items");
					// A missing or non-array "items" leaves the list empty after the clear, so the
					// screen shows no rows.
					if (items != null) {
						for (int i = 0; i < items.length(); i++) {
							JSONObject object = items.optJSONObject(i);
							// Absent fields fall back to optInt's 0 and optString's empty string.
							PriceOrAccountants priceOrAccountants = new PriceOrAccountants(object.optInt("userid"),
									object.optString("truename"), object.optString("username"));
							mPriceOrAccountants.add(priceOrAccountants);
						}
					}
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				// Runs on failure as well as success, so a failed response still binds whatever
				// the list already holds.
				mLvDisplay.setAdapter(new PriceOrAccountantsAdapter(mContext, mPriceOrAccountants));
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				// The error text passed in is not shown; the user always sees the same fixed
				// message.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
