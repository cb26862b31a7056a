/*
 * Reads an area id from the intent extra "id" and asks RequestManager for that area's streets.
 * Each entry of the response's "items" array becomes a Street with its id and name. If no streets
 * come back, a single placeholder row is shown instead, and a fresh StreetAdapter is set on the
 * list after every result. The back image closes the page.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.StreetAdapter;
import com.aldevik.bean.Street;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreetActivity extends BindActivity implements View.OnClickListener {
	@Bind(id = R.id.street_iv_back)
	@OnClick
	private ImageView mIvBack;/*返回*/

	@Bind(id = R.id.street_lv_display)
	private ListView mLvDisplay;/*信息展示*/

	private List<Street> mStreets = new ArrayList<Street>();/*街道信息*/

	private LoadingDialog mLoadingDialog;

	private int mAreaId;/*区县编号*/

	@Override
	protected int getContentView() {
		return R.layout.activity_street;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		// -1 when the caller passed no "id"; the value is sent to the request unchanged.
		mAreaId = getIntent().getIntExtra("id", -1);

		getStreets();//获取街道列表信息
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.street_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	/**
	 * 获取街道列表信息
	 */
	private void getStreets() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getStreets(mAreaId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();

				switch (result.optInt("state")) {
				case 1:
					// The list is cleared only on state 1, right before it is refilled from the
					// response.
					mStreets.clear();
					//JSONArray的items
					JSONArray array = result.optJSONArray("items");
					// A missing "items" array leaves the list empty, which leads to the
					// placeholder below.
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							Street street = new Street();
							//Street  类中参数解析
							street.setId(object.optInt("id"));
							street.setName(object.optString("name"));
							mStreets.add(street);
						}
					}
					break;
				}

				// This runs for every state, so a non-1 state on the initially empty list also
				// shows the placeholder.
				if (EmptyUtil.isEmpty(mStreets)) {
					Street street = new Street();
					// Id -1 marks the placeholder row, which is not a real street.
					street.setId(-1);
					street.setName("暂无街道信息");
					mStreets.add(street);
				}

				// A new adapter is created for each result instead of refreshing an existing one.
				mLvDisplay.setAdapter(new StreetAdapter(mContext, mStreets));
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String result) {
				mLoadingDialog.dismiss();
				// On error only a toast is shown and no adapter is set, so the list stays blank.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
