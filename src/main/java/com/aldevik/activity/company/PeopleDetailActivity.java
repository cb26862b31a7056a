/*
 * Shows one person's profile for the "userId" passed in the intent. initContent starts a single
 * request, and its callback fills the text views, hides each optional row whose value is empty,
 * and hands the work-experience list to an adapter. The phone number saved from that response is
 * shared state: onClick reads it later to offer a call. The two list rows open
 * PeopleDetailMoreActivity with the same user id and a type of 1 or 2. A loading dialog covers the
 * request, and each of the three callbacks dismisses it.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.PeopleDetailWorkAdapter;
import com.aldevik.bean.Experience;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.CircularImage;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleDetailActivity extends BindActivity implements OnClickListener {

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_people_detail;
	}

	@Override
	protected void setListener() {
	}

	@Bind(id = R.id.people_detail_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.people_detail_iv_head)
	private CircularImage mIvHead;
	@Bind(id = R.id.people_detail_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.people_detail_tv_state)
	private TextView mTvState;
	@Bind(id = R.id.people_detail_tv_gender_age)
	private TextView mTvGenderAge;
	@Bind(id = R.id.people_detail_iv_peoplephone)
	@OnClick
	private ImageView mIvPhone;
	@Bind(id = R.id.people_detail_tv_phone)
	@OnClick
	private TextView mTvPhone;
	@Bind(id = R.id.people_detail_tv_cardid)
	private TextView mTvIDCard;
	@Bind(id = R.id.people_detail_tv_address)
	private TextView mTvAddress;
	@Bind(id = R.id.people_detail_tv_city)
	private TextView mTvCity;
	@Bind(id = R.id.people_detail_tv_job)
	private TextView mTvPost;
	@Bind(id = R.id.people_detail_tv_money)
	private TextView mTvMoney;
	@Bind(id = R.id.people_detail_layout_dynamic)
	@OnClick
	private LinearLayout mLayoutDynamic;
	@Bind(id = R.id.people_detail_layout_record)
	@OnClick
	private LinearLayout mLayoutRecord;
	@Bind(id = R.id.people_detail_lv_work)
	private FixedListView mLvWork;

	/**
	 * Row containers for the optional fields; each is set to View.GONE when its value comes back
	 * empty, so the row leaves no gap.
	 */
	@Bind(id = R.id.people_detail_layout_phone)
	private LinearLayout mLayoutPhone;
	@Bind(id = R.id.people_detail_layout_cardid)
	private LinearLayout mLayoutIDCard;
	@Bind(id = R.id.people_detail_layout_address)
	private LinearLayout mLayoutAddress;
	@Bind(id = R.id.people_detail_layout_city)
	private LinearLayout mLayoutCity;
	@Bind(id = R.id.people_detail_layout_job)
	private LinearLayout mLayoutPost;
	@Bind(id = R.id.people_detail_layout_money)
	private LinearLayout mLayoutMoney;

	/**
	 * Created in initContent before the request starts, because getPeopleDetail shows it straight
	 * away.
	 */
	private LoadingDialog mLoadingDialog;

	private String mUserId;
	/**
	 * Set from the response's "mobile" value and null until a successful response arrives; onClick
	 * offers a call only when it is non-empty, so taps before loading do nothing.
	 */
	private String mPhone;
	/**
	 * Reused across loads: it is cleared and refilled from the response, then handed to a new
	 * PeopleDetailWorkAdapter.
	 */
	private List<Experience> mExperiences = new ArrayList<Experience>();

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// Null if the launching intent has no "userId"; it is passed unchanged to the request and
		// to the more-detail screen.
		mUserId = getIntent().getStringExtra("userId");
		getPeopleDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.people_detail_iv_back:
			finish();
			break;
		// The phone text and the phone icon open the same confirmation dialog; either button
		// dismisses it, and only Type.RIGHT, the second button, starts the call with mPhone.
		case R.id.people_detail_tv_phone:
		case R.id.people_detail_iv_peoplephone:
			if (!EmptyUtil.isEmpty(mPhone)) {
				new CustomDialog(this).init("提示", "拨打电话 " + mPhone, "取消", "拨号",
						new OnCustomDialogClickListener() {
							@Override
							public void onClick(CustomDialog dialog, Type type) {
								dialog.dismiss();
								if (type == Type.RIGHT) {
									IntentUtil.intentToCall(
											PeopleDetailActivity.this, mPhone);
								}
							}
						}).show();
			}
			break;
		// Type 1 asks PeopleDetailMoreActivity for the dynamic list and type 2 below asks for the
		// record list; the same userId is forwarded both times.
		case R.id.people_detail_layout_dynamic:
			Intent intentDynamic = new Intent(mContext,
					PeopleDetailMoreActivity.class);
			intentDynamic.putExtra("userId", mUserId);
			intentDynamic.putExtra("type", 1);
			startActivity(intentDynamic);
			break;
		case R.id.people_detail_layout_record:
			Intent intentRecord = new Intent(mContext,
					PeopleDetailMoreActivity.class);
			intentRecord.putExtra("userId", mUserId);
			intentRecord.putExtra("type", 2);
			startActivity(intentRecord);
			break;
		default:
			break;
		}
	}

	private void getPeopleDetail() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getPeopleDetail(mUserId,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// State 1 means success; any other value shows the server's "msg" as a
						// toast and leaves the views untouched. A missing "items" object also
						// leaves them untouched but shows no message.
						if (result.optInt("state") == 1) {
							JSONObject item = result.optJSONObject("items");
							if (item != null) {
								String name = item.optString("truename");
								String face = item.optString("face");
								String gender = item.optString("sex");
								int age = item.optInt("age");
								mPhone = item.optString("mobile");
								String idCard = item.optString("idcard");
								String address = item.optString("address");
								String stateName = item.optString("state");
								String city = item.optString("qiwangcityname");
								String post = item.optString("qiwanggangwei");
								String money = item.optString("qiwangxinzi");

								// The experience array is read from the top-level result rather
								// than from items; if the array is absent, the previous list is
								// kept as it was.
								JSONArray array = result
										.optJSONArray("jingliitems");
								if (array != null) {
									mExperiences.clear();
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.optJSONObject(i);
										Experience experience = new Experience(
												object);
										mExperiences.add(experience);
									}
								}

								mTvName.setText(name);
								// Joins gender and age into one line, e.g. sex "M" and age 25 give
								// "M-25岁"; an absent age shows as 0, because optInt returns 0.
								mTvGenderAge.setText(gender + "-" + age + "岁");
								mTvState.setText(stateName);
								ImageManager.getInstance(mContext).showHead(
										mIvHead, face);
								// The phone row and the phone icon are hidden together, so neither
								// click target shows without a number.
								mLayoutPhone.setVisibility(EmptyUtil
										.isEmpty(mPhone) ? View.GONE
										: View.VISIBLE);
								mIvPhone.setVisibility(EmptyUtil
										.isEmpty(mPhone) ? View.GONE
										: View.VISIBLE);
								mTvPhone.setText(mPhone);
								mLayoutIDCard.setVisibility(EmptyUtil
										.isEmpty(idCard) ? View.GONE
										: View.VISIBLE);
								mTvIDCard.setText(idCard);
								mLayoutAddress
										.setVisibility(EmptyUtil
												.isEmpty(address) ? View.GONE
												: View.VISIBLE);
								mTvAddress.setText(address);
								mLayoutCity
										.setVisibility(EmptyUtil.isEmpty(city) ? View.GONE
												: View.VISIBLE);
								mTvCity.setText(city);
								mLayoutPost
										.setVisibility(EmptyUtil.isEmpty(post) ? View.GONE
												: View.VISIBLE);
								mTvPost.setText(post);
								mLayoutMoney
										.setVisibility(EmptyUtil.isEmpty(money) ? View.GONE
												: View.VISIBLE);
								mTvMoney.setText(money);

								// A fresh adapter is set on each successful load, over the
								// mExperiences list built above.
								mLvWork.setAdapter(new PeopleDetailWorkAdapter(
										mContext, mExperiences));
							}
						} else {
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
