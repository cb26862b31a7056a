/*
 * Lets the user pick a province, city and district from a three-level region list and returns the
 * choice to the calling activity. initContent fetches the whole tree once through RequestManager,
 * and the callback flattens the nested JSON into three maps and fills the province list. The three
 * ListViews share the screen, and the visible one marks the current level: click moves forward one
 * step and onBackPressed moves back one. Choosing a district puts the remembered province, city
 * and district codes and a joined name into the result intent, then finishes.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.CitysAdapter;
import com.aldevik.bean.CitysInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三级城市列表
 * 
 */
public class CitysActivity extends BindActivity implements View.OnClickListener {
	@OnClick
	@Bind(id = R.id.title_Imback)
	private ImageButton mImback;
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.city_first_ListView)
	private ListView mLvProvices;
	@Bind(id = R.id.city_second_ListView)
	private ListView mLvCitys;
	@Bind(id = R.id.city_three_ListView)
	private ListView mLvAreas;
	private LoadingDialog mLoadingDialog;
	/**
	 * One entry per province id: the first parsed record for that province, so its city and
	 * district fields belong to that record only.
	 */
	private Map<String, CitysInfo> mProvices = new HashMap<String, CitysInfo>();
	/**
	 * Province id to its city records in parse order; a record is added only if its getcCode()
	 * value is not yet in cities.
	 */
	private Map<String, List<CitysInfo>> mCities = new HashMap<String, List<CitysInfo>>();
	/**
	 * City id to every district record parsed under that city, with no duplicate check.
	 */
	private Map<String, List<CitysInfo>> mAreas = new HashMap<String, List<CitysInfo>>();
	private CitysAdapter mCitysAdapter;
	private List<CitysInfo> provices;
	/**
	 * Set by showCity and showAreas; clickArea reads both, so a district can only be chosen after
	 * a province and a city were picked.
	 */
	private CitysInfo mProvicesCity;
	private CitysInfo mCity;
	/**
	 * City codes already placed in mCities, shared across all provinces, so each code enters at
	 * most one province's list.
	 */
	private List<String> cities = new ArrayList<String>();

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_city;
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mTvTitle.setText("城市-省");
		GetCitys();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			onBackPressed();
			break;
		}
	}

	/**
	 * Uses whichever list is visible as the current level and advances it with the tapped entry.
	 */
	public void click(CitysInfo city) {
		if (mLvProvices.getVisibility() == View.VISIBLE) {
			showCity(city);
		} else if (mLvCitys.getVisibility() == View.VISIBLE) {
			showAreas(city);
		} else if (mLvAreas.getVisibility() == View.VISIBLE) {
			clickArea(city);
		}
	}

	/**
	 * 显示并记录市
	 * 
	 * @param city
	 */
	private void showCity(CitysInfo city) {
		mTvTitle.setText("城市-市");
		mProvicesCity = city;
		// mCities is keyed by province id during parsing; since the whole tree was loaded once, no
		// further request is made here.
		List<CitysInfo> cities = mCities.get(city.getpCode());

		// 1: 市级列表
		mLvCitys.setAdapter(new CitysAdapter(mContext, cities, 1));

		mLvProvices.setVisibility(View.GONE);
		mLvCitys.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示并记录区县
	 * 
	 * @param city
	 */
	private void showAreas(CitysInfo city) {
		mTvTitle.setText("城市-区");
		mCity = city;
		List<CitysInfo> areas = mAreas.get(city.getcCode());
		// 2: 区县列表
		mLvAreas.setAdapter(new CitysAdapter(mContext, areas, 2));
		mLvProvices.setVisibility(View.GONE);
		mLvCitys.setVisibility(View.GONE);
		mLvAreas.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击选择区县
	 * 
	 * @param city
	 */
	private void clickArea(CitysInfo city) {
		Intent data = new Intent();
		data.putExtra("p_code", mProvicesCity.getpCode());
		data.putExtra("c_code", mCity.getcCode());
		data.putExtra("area_code", city.getAreaCode());
		// For example, province A, city B and district C give the name "A-B-C".
		data.putExtra("name", mProvicesCity.getpName() + "-" + mCity.getcName()
				+ "-" + city.getAreaName());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// At the province level, back closes the screen without setting a result.
		if (mLvProvices.getVisibility() == View.VISIBLE) {
			finish();
		}
		// These are separate ifs, so their order matters: if the area check ran first, making the
		// city list visible would then fall into this branch and jump straight to provinces.
		if (mLvCitys.getVisibility() == View.VISIBLE) {
			mTvTitle.setText("城市-省");
			mLvProvices.setVisibility(View.VISIBLE);
			mLvCitys.setVisibility(View.GONE);
			mLvAreas.setVisibility(View.GONE);
		}
		if (mLvAreas.getVisibility() == View.VISIBLE) {
			mTvTitle.setText("城市-市");
			mLvProvices.setVisibility(View.GONE);
			mLvCitys.setVisibility(View.VISIBLE);
			mLvAreas.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取三级联动所有数据
	 */
	private void GetCitys() {
		// Shown before the request and dismissed in each of the three callbacks.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getLevelThreeCityList(
				new RequestCallBack<String>() {

					@Override
					public void onResult(final String result) {
						mLoadingDialog.dismiss();
						try {
							JSONArray obj = new JSONArray(result);
							for (int p = 0; p < obj.length(); p++) {
								JSONObject pObject = obj.getJSONObject(p);
								String proviceId = pObject.optString("id");
								String proviceName = pObject.optString("name");
								// optJSONArray gives null for a missing key, and records are only
								// built at district level, so a province without items or a city
								// without thirditems never appears in any list.
								JSONArray cArray = pObject.optJSONArray("items");
								if (cArray != null) {
									for (int c = 0; c < cArray.length(); c++) {
										JSONObject cObject = cArray
												.getJSONObject(c);
										String cityId = cObject
												.optString("id");
										String cityName = cObject
												.optString("name");
										JSONArray aArray = cObject
												.optJSONArray("thirditems");
										if (aArray != null) {
											for (int a = 0; a < aArray.length(); a++) {
												JSONObject aObject = aArray
														.getJSONObject(a);
												String areaId = aObject
														.optString("id");
												String areaName = aObject
														.optString("name");

												// For example, province p1 with city c1 holding
												// districts a1 and a2 gives mProvices {p1: a1's
												// record} and mAreas {c1: [a1's record, a2's
												// record]}.
												CitysInfo citysInfo = new CitysInfo(
														proviceName, proviceId,
														cityName, cityId,
														areaName, areaId);

												if (!mProvices
														.containsKey(proviceId)) {
													mProvices.put(proviceId,
															citysInfo);
												}
												if (mCities
														.containsKey(proviceId)) {
													List<CitysInfo> list = mCities
															.get(proviceId);
													if (!cities
															.contains(citysInfo
																	.getcCode())) {
														cities.add(citysInfo
																.getcCode());
														list.add(citysInfo);
													}
												} else {
													List<CitysInfo> list = new ArrayList<CitysInfo>();
													// If the city code was already seen, an empty list
													// is still stored for this province id.
													if (!cities
															.contains(citysInfo
																	.getcCode())) {
														cities.add(citysInfo
																.getcCode());
														list.add(citysInfo);
													}
													mCities.put(proviceId, list);
												}
												if (mAreas
														.containsKey(cityId)) {
													List<CitysInfo> list = mAreas
															.get(cityId);
													list.add(citysInfo);
												} else {
													List<CitysInfo> list = new ArrayList<CitysInfo>();
													list.add(citysInfo);
													mAreas.put(cityId, list);
												}
											}
										}
									}
								}
							}
							// mProvices is a HashMap, so provinces are listed in hash order, not
							// JSON order.
							provices = new ArrayList<CitysInfo>();
							provices.addAll(mProvices.values());
							// 0: 省级列表
							mCitysAdapter = new CitysAdapter(mContext,
									provices, 0);
							mLvProvices.setAdapter(mCitysAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						// Session expiry is handed to ReLogin once the dialog is closed.
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						// A failed request only shows a toast; nothing is retried.
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
