/*
 * Drives the return-fee step of a recruitment-release flow. It shows the company and post name,
 * fetches a city's recent average fee per person, and lets the user pick a fee mode (recruit,
 * manager, or both) and whether the two sexes share one schedule. setInfo or setReturnInfo must
 * run before the step is used, because they supply the Post that change and check read. Each
 * effective mode change rebuilds a ReturnFeeFragment from that Post into the container layout.
 * next calls check, which reads the fragment's values and validates them by mode and sex; only on
 * success does it write them back into the Post and fire the next listener.
 */
package com.aldevik.activity.release_recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Post;
import com.aldevik.fragment.ReturnFeeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Map;

import org.json.JSONObject;

public class ReturnFeeStep extends ReleaseRecruitStep implements View.OnClickListener {

	/**
	 * Fragment currently in the container. It is replaced on every effective change and is the one
	 * check reads values from, so it is null until setInfo or setReturnInfo has run.
	 */
	private ReturnFeeFragment mReturnFeeFragment;

	private TextView mTvPost;
	private LinearLayout mLayoutRecruit;
	private View mVRecruit;
	private LinearLayout mLayoutManager;
	private View mVManager;
	private LinearLayout mLayoutAll;
	private View mVAll;
	private LinearLayout mLayoutType;
	private Button mBtnNoSame, mBtnSame;
	private TextView mTvPrice;

	/**
	 * Post being edited. It is handed to each new fragment through its arguments and is
	 * overwritten field by field by check when validation passes.
	 */
	public Post mPost;
	/**
	 * Set by check to 1 for RECRUIT, 2 for MANAGER and 3 for ALL; nothing else in this class
	 * writes it.
	 */
	public int mMoneyType;

	/**
	 * Current mode and sex option. Both start null, so the first change call always passes its
	 * difference test and builds a fragment.
	 */
	private Tab mTab;
	private Type mType;

	private int mCityId;
	/**
	 * Average fee text, filled by the getCityAvgMoney callback; the price label is rewritten there
	 * once the request answers.
	 */
	private String mAvgMoney;

	public ReturnFeeStep(ReleaseRecruitActivity activity, Context context,
			View contentRootView) {
		super(activity, context, contentRootView);
	}

	@Override
	public void initViews() {
		mTvPost = (TextView) findViewById(R.id.release_recruit_return_fee_tv_post);
		mLayoutRecruit = (LinearLayout) findViewById(R.id.release_recruit_return_fee_layout_recruit);
		mVRecruit = findViewById(R.id.release_recruit_return_fee_v_recruit);
		mLayoutManager = (LinearLayout) findViewById(R.id.release_recruit_return_fee_layout_manager);
		mVManager = findViewById(R.id.release_recruit_return_fee_v_manager);
		mLayoutAll = (LinearLayout) findViewById(R.id.release_recruit_return_fee_layout_all);
		mVAll = findViewById(R.id.release_recruit_return_fee_v_all);
		mLayoutType = (LinearLayout) findViewById(R.id.release_recruit_return_fee_layout_type);
		mBtnNoSame = (Button) findViewById(R.id.release_recruit_return_fee_btn_no_same);
		mBtnSame = (Button) findViewById(R.id.release_recruit_return_fee_btn_same);
		mTvPrice = (TextView) findViewById(R.id.release_recruit_return_fee_tv_price);
	}

	@Override
	public void initEvents() {
		mLayoutRecruit.setOnClickListener(this);
		mLayoutManager.setOnClickListener(this);
		mLayoutAll.setOnClickListener(this);
		mBtnNoSame.setOnClickListener(this);
		mBtnSame.setOnClickListener(this);
	}

	@Override
	public void initContent() {
	}

	@Override
	public void next() {
		if (check()) {
			mOnNextListener.onNext();
		}
	}

	@Override
	public void onClick(View v) {
		// Mode tabs keep the current sex option and the two buttons keep the current mode, so each
		// click changes one axis. Clicking what is already selected does nothing, because change
		// skips unchanged values.
		switch (v.getId()) {
		case R.id.release_recruit_return_fee_layout_recruit:
			change(Tab.RECRUIT, mType);
			break;
		case R.id.release_recruit_return_fee_layout_manager:
			change(Tab.MANAGER, mType);
			break;
		case R.id.release_recruit_return_fee_layout_all:
			change(Tab.ALL, mType);
			break;
		case R.id.release_recruit_return_fee_btn_no_same:
			change(mTab, Type.NO_SAME);
			break;
		case R.id.release_recruit_return_fee_btn_same:
			change(mTab, Type.SAME);
			break;
		}
	}

	/**
	 * Starts a new entry and always opens on RECRUIT with separate figures per sex. The fee
	 * request is asynchronous, so its callback later overwrites the price label set here. mPost is
	 * assigned before change, which reads it for the fragment arguments.
	 */
	public void setInfo(String companyName, Post post, int cityId) {
		mCityId = cityId;
		getCityAvgMoney();
		mTvPost.setText(companyName + "-" + post.getName());
		mTvPrice.setText("该城市近期返费平均价格为每人¥" + mAvgMoney);
		mPost = post;
		change(Tab.RECRUIT, Type.NO_SAME);
	}

	/**
	 * Reopens an existing Post and picks the mode and sex option that reproduce its stored
	 * figures.
	 */
	public void setReturnInfo(String companyName, Post post, int cityId) {
		mCityId = cityId;
		getCityAvgMoney();
		mTvPost.setText(companyName + "-" + post.getName());
		mTvPrice.setText("该城市近期返费平均价格为每人¥" + mAvgMoney);
		mPost = post;

		// Mode comes from the stored amounts: no manager fee means RECRUIT; a manager fee with all
		// six day counts zero means MANAGER; anything else is ALL. For example, managerMoney 300
		// with every day at 0 gives MANAGER, while managerMoney 300 with day1 at 7 gives ALL.
		Tab tab;
		if (mPost.getManagerMoney() == 0) {
			tab = Tab.RECRUIT;
		} else if (mPost.getDay1() == 0 && mPost.getDay2() == 0
				&& mPost.getDay3() == 0 && mPost.getWomenDay1() == 0
				&& mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0)
			tab = Tab.MANAGER;
		else
			tab = Tab.ALL;

		// Single-sex posts always use NO_SAME, since they have one set of figures. For any other
		// sex value, SAME is picked only when all three day counts and all three pays match
		// between men and women. For example, day1 7 and pay1 200 for both sexes, with the other
		// slots equal too, gives SAME.
		Type type;
		if ("男".equals(mPost.getSex())) {
			type = Type.NO_SAME;
		} else if ("女".equals(mPost.getSex())) {
			type = Type.NO_SAME;
		} else {
			if (mPost.getDay1() == mPost.getWomenDay1()
					&& mPost.getDay2() == mPost.getWomenDay2()
					&& mPost.getDay3() == mPost.getWomenDay3()
					&& mPost.getPay1() == mPost.getWomenPay1()
					&& mPost.getPay2() == mPost.getWomenPay2()
					&& mPost.getPay3() == mPost.getWomenPay3()) {
				type = Type.SAME;
			} else {
				type = Type.NO_SAME;
			}
		}

		change(tab, type);
	}

	private void change(Tab tab, Type type) {
		// Does nothing when neither value changed, which keeps the current fragment and whatever
		// has been typed into it; otherwise it updates the selection state and builds a new
		// fragment.
		if (mTab != tab || mType != type) {
			mTab = tab;
			mType = type;
			// Each tab's layout is selected, and its indicator view shown, only for the current
			// mode. The indicators use INVISIBLE rather than GONE, so they keep their space.
			mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
			mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE
					: View.INVISIBLE);
			mLayoutManager.setSelected(mTab == Tab.MANAGER);
			mVManager.setVisibility(mTab == Tab.MANAGER ? View.VISIBLE
					: View.INVISIBLE);
			mLayoutAll.setSelected(mTab == Tab.ALL);
			mVAll.setVisibility(mTab == Tab.ALL ? View.VISIBLE : View.INVISIBLE);
			mBtnNoSame.setSelected(mType == Type.NO_SAME);
			mBtnSame.setSelected(mType == Type.SAME);

			// Fragment arguments are the Post, its sex, and an int type code. RECRUIT gives 0 for
			// NO_SAME or 1 for SAME, MANAGER gives 2, and ALL gives 3 or 4.
			Bundle bundle = new Bundle();
			bundle.putParcelable("post", mPost);
			bundle.putString("sex", mPost.getSex());
			switch (mTab) {
			case RECRUIT:
				// The sex-option row is hidden for single-sex posts, because only one set of
				// figures applies; otherwise it is shown.
				if ("男".equals(mPost.getSex())) {
					mLayoutType.setVisibility(View.GONE);
				} else if ("女".equals(mPost.getSex())) {
					mLayoutType.setVisibility(View.GONE);
				} else {
					mLayoutType.setVisibility(View.VISIBLE);
				}
				switch (mType) {
				case NO_SAME:
					bundle.putInt("type", 0);
					break;
				case SAME:
					bundle.putInt("type", 1);
					break;
				}
				break;
			case MANAGER:
				mLayoutType.setVisibility(View.GONE);
				bundle.putInt("type", 2);// 2是管理费表示
				break;
			case ALL:
				if ("男".equals(mPost.getSex())) {
					mLayoutType.setVisibility(View.GONE);
				} else if ("女".equals(mPost.getSex())) {
					mLayoutType.setVisibility(View.GONE);
				} else {
					mLayoutType.setVisibility(View.VISIBLE);
				}
				switch (mType) {
				case NO_SAME:
					bundle.putInt("type", 3);
					break;
				case SAME:
					bundle.putInt("type", 4);
					break;
				}
				break;
			}

			// The fresh fragment is built from mPost, which holds only what the caller set or what
			// check last wrote. Values typed into the previous fragment but not yet accepted by
			// check are therefore not carried over.
			mReturnFeeFragment = new ReturnFeeFragment();
			mReturnFeeFragment.setArguments(bundle);
			FragmentTransaction transaction = mActivity
					.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.release_recruit_return_fee_layout_container,
					mReturnFeeFragment);
			// commitAllowingStateLoss commits even after the activity has saved its state, instead
			// of throwing IllegalStateException. The cost is that the change may be lost if that
			// saved state is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Validates the current fragment's values for the selected mode and sex. It shows a toast for
	 * the first problem and returns false, or writes everything into mPost and returns true. A day
	 * count of 0 means that slot is unused.
	 */
	private boolean check() {
		// Set before validation, so it reflects the current mode even when check returns false.
		mMoneyType = mTab == Tab.RECRUIT ? 1 : (mTab == Tab.MANAGER ? 2 : 3);
		// Every key read below must be present in the map; a missing key unboxes null and throws
		// NullPointerException.
		Map<String, Integer> map = mReturnFeeFragment.getValues();
		int day1 = map.get("day1");
		int day2 = map.get("day2");
		int day3 = map.get("day3");
		int pay1 = map.get("pay1");
		int pay2 = map.get("pay2");
		int pay3 = map.get("pay3");
		int womenDay1 = map.get("womenDay1");
		int womenDay2 = map.get("womenDay2");
		int womenDay3 = map.get("womenDay3");
		int womenPay1 = map.get("womenPay1");
		int womenPay2 = map.get("womenPay2");
		int womenPay3 = map.get("womenPay3");
		int recruitDay = map.get("recruitDay");
		int managerMoney = map.get("managerMoney");
		int managerMonth = map.get("managerMonth");
		int managerDate = map.get("managerDate");
		int managerDay = map.get("managerDay");
		switch (mTab) {
		case RECRUIT:
			switch (mType) {
			case NO_SAME:
				// 检查返费天数和价格
				if ("男".equals(mPost.getSex())) {
					// Rules for the men's slots: at least one day count must be set, and no two
					// non-zero counts may be equal (day1 7 with day2 7 is refused, while two zeros
					// pass). Every non-zero day also needs a non-zero pay.
					if (day1 == 0 && day2 == 0 && day3 == 0) {
						Toast.makeText(mContext, "请填写返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((day1 == day2 && day1 != 0)
							|| (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {// 不能一样
						Toast.makeText(mContext, "返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((day1 != 0 && pay1 == 0)
							|| (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if ("女".equals(mPost.getSex())) {
					if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
						Toast.makeText(mContext, "请填写返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((womenDay1 == womenDay2 && womenDay1 != 0)
							|| (womenDay1 == womenDay3 && womenDay1 != 0)
							|| (womenDay2 == womenDay3 && womenDay2 != 0)) {// 不能一样
						Toast.makeText(mContext, "返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 != 0 && womenPay1 == 0)
							|| (womenDay2 != 0 && womenPay2 == 0)
							|| (womenDay3 != 0 && womenPay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else {
					// For a post open to both sexes, only the all-empty case is checked jointly.
					// After that, each sex's slots get the duplicate and pay checks on their own,
					// so one sex may be left entirely empty.
					if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0
							&& womenDay2 == 0 && womenDay3 == 0) {
						Toast.makeText(mContext, "请填写男女返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((day1 == day2 && day1 != 0)
							|| (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {// 不能一样
						Toast.makeText(mContext, "男返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((day1 != 0 && pay1 == 0)
							|| (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写男返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 == womenDay2 && womenDay1 != 0)
							|| (womenDay1 == womenDay3 && womenDay1 != 0)
							|| (womenDay2 == womenDay3 && womenDay2 != 0)) {// 不能一样
						Toast.makeText(mContext, "女返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 != 0 && womenPay1 == 0)
							|| (womenDay2 != 0 && womenPay2 == 0)
							|| (womenDay3 != 0 && womenPay3 == 0)) {
						Toast.makeText(mContext, "请填写女返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				// The list deadline recruitDay must be non-zero and larger than every day count of
				// either sex. For example, days 7, 15 and 30 need a recruitDay of at least 31;
				// unused zero slots never block this.
				if(recruitDay == 0){
					Toast.makeText(mContext, "请填写最晚多少天后对名单",
							Toast.LENGTH_SHORT).show();
					return false;
				}else if(recruitDay<=day1||recruitDay<=day2||recruitDay<=day3||recruitDay<=womenDay1||recruitDay<=womenDay2||recruitDay<=womenDay3){
					Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			case SAME:
				// With SAME, only the men's fields are validated and compared with recruitDay; the
				// women's values are stored as the fragment returns them.
				if (day1 == 0 && day2 == 0 && day3 == 0) {
					Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if ((day1 == day2 && day1 != 0)
						|| (day1 == day3 && day1 != 0)
						|| (day2 == day3 && day2 != 0)) {// 不能一样
					Toast.makeText(mContext, "返费天数不能填写一致",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
						|| (day3 != 0 && pay3 == 0)) {
					Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				
				if(recruitDay == 0){
					Toast.makeText(mContext, "请填写最晚多少天后对名单",
							Toast.LENGTH_SHORT).show();
					return false;
				}else if(recruitDay<=day1||recruitDay<=day2||recruitDay<=day3){
					Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			}
			break;
		case MANAGER:
			// Manager mode checks the fee, the list date and the settlement day. managerMonth is
			// stored but not checked, and the day and pay fields are not validated in this mode.
			if (managerMoney == 0) {
				Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
				return false;
			} else if (managerDate == 0) {
				Toast.makeText(mContext, "请填写管理费对名单日期",
						Toast.LENGTH_SHORT).show();
				return false;
			} else if (managerDay == 0) {
				Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT)
						.show();
				return false;
			}

			break;

		case ALL:
			switch (mType) {
			case NO_SAME:
				// 检查返费天数和价格
				if ("男".equals(mPost.getSex())) {
					if (day1 == 0 && day2 == 0 && day3 == 0) {
						Toast.makeText(mContext, "请填写返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((day1 == day2 && day1 != 0)
							|| (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {// 不能一样
						Toast.makeText(mContext, "返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((day1 != 0 && pay1 == 0)
							|| (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if ("女".equals(mPost.getSex())) {
					if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
						Toast.makeText(mContext, "请填写返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((womenDay1 == womenDay2 && womenDay1 != 0)
							|| (womenDay1 == womenDay3 && womenDay1 != 0)
							|| (womenDay2 == womenDay3 && womenDay2 != 0)) {// 不能一样
						Toast.makeText(mContext, "返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 != 0 && womenPay1 == 0)
							|| (womenDay2 != 0 && womenPay2 == 0)
							|| (womenDay3 != 0 && womenPay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else {
					if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0
							&& womenDay2 == 0 && womenDay3 == 0) {
						Toast.makeText(mContext, "请填写男女返费天数",
								Toast.LENGTH_SHORT).show();// 请填写返费天数
						return false;
					} else if ((day1 == day2 && day1 != 0)
							|| (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {// 不能一样
						Toast.makeText(mContext, "男返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((day1 != 0 && pay1 == 0)
							|| (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写男返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 == womenDay2 && womenDay1 != 0)
							|| (womenDay1 == womenDay3 && womenDay1 != 0)
							|| (womenDay2 == womenDay3 && womenDay2 != 0)) {// 不能一样
						Toast.makeText(mContext, "女返费天数不能填写一致",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if ((womenDay1 != 0 && womenPay1 == 0)
							|| (womenDay2 != 0 && womenPay2 == 0)
							|| (womenDay3 != 0 && womenPay3 == 0)) {
						Toast.makeText(mContext, "请填写女返费金额",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				
				if(recruitDay == 0){
					Toast.makeText(mContext, "请填写最晚多少天后对名单",
							Toast.LENGTH_SHORT).show();
					return false;
				}else if(recruitDay<=day1||recruitDay<=day2||recruitDay<=day3||recruitDay<=womenDay1||recruitDay<=womenDay2||recruitDay<=womenDay3){
					Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				

				// ALL applies the recruit rules first and the manager rules second, so a form
				// failing both reports the recruit problem.
				if (managerMoney == 0) {
					Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (managerDate == 0) {
					Toast.makeText(mContext, "请填写管理费对名单日期",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (managerDay == 0) {
					Toast.makeText(mContext, "请填写管理费结算日期",
							Toast.LENGTH_SHORT).show();
					return false;
				}

				break;
			case SAME:
				if (day1 == 0 && day2 == 0 && day3 == 0) {
					Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if ((day1 == day2 && day1 != 0)
						|| (day1 == day3 && day1 != 0)
						|| (day2 == day3 && day2 != 0)) {// 不能一样
					Toast.makeText(mContext, "返费天数不能填写一致",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
						|| (day3 != 0 && pay3 == 0)) {
					Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				
				if(recruitDay == 0){
					Toast.makeText(mContext, "请填写最晚多少天后对名单",
							Toast.LENGTH_SHORT).show();
					return false;
				}else if(recruitDay<=day1||recruitDay<=day2||recruitDay<=day3){
					Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数",
							Toast.LENGTH_SHORT).show();
					return false;
				}

				if (managerMoney == 0) {
					Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (managerDate == 0) {
					Toast.makeText(mContext, "请填写管理费对名单日期",
							Toast.LENGTH_SHORT).show();
					return false;
				} else if (managerDay == 0) {
					Toast.makeText(mContext, "请填写管理费结算日期",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			}
			break;
		}

		// Pays in unused slots are cleared, so the Post never keeps an amount without a day count;
		// for example, day2 0 with pay2 200 stores pay2 as 0.
		if (day1 == 0)
			pay1 = 0;
		if (day2 == 0)
			pay2 = 0;
		if (day3 == 0)
			pay3 = 0;
		if (womenDay1 == 0)
			womenPay1 = 0;
		if (womenDay2 == 0)
			womenPay2 = 0;
		if (womenDay3 == 0)
			womenPay3 = 0;

		// Writes happen only after every rule has passed, so a refused form leaves mPost
		// unchanged.
		mPost.setDay1(day1);
		mPost.setDay2(day2);
		mPost.setDay3(day3);
		mPost.setPay1(pay1);
		mPost.setPay2(pay2);
		mPost.setPay3(pay3);
		mPost.setWomenDay1(womenDay1);
		mPost.setWomenDay2(womenDay2);
		mPost.setWomenDay3(womenDay3);
		mPost.setWomenPay1(womenPay1);
		mPost.setWomenPay2(womenPay2);
		mPost.setWomenPay3(womenPay3);
		mPost.setRecruitDay(recruitDay);
		mPost.setManagerMoney(managerMoney);
		mPost.setManagerMonth(managerMonth);
		mPost.setManagerDate(managerDate);
		mPost.setManagerDay(managerDay);
		return true;
	}

	/**
	 * 获取城市近期返费平均价格
	 */
	private void getCityAvgMoney() {
		// Requests the average fee for mCityId and updates the label in the callback. The value
		// 500 is used when state is not 1, when items is empty, or on error.
		RequestManager.getInstance(mContext).getCityAvgMoney(mCityId,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							mAvgMoney = result.optString("items");
							if (EmptyUtil.isEmpty(mAvgMoney)) {
								mAvgMoney = "500";
							}
						} else {
							mAvgMoney = "500";
						}
						mTvPrice.setText("该城市近期返费平均价格为每人¥"
								+ mAvgMoney);
					}

					@Override
					public void onError(String error) {
						mAvgMoney = "500";
						mTvPrice.setText("该城市近期返费平均价格为每人¥"
								+ mAvgMoney);
					}

					@Override
					public void onReLogin() {
						// A login-expired answer dismisses the loading dialog and hands over to
						// ReLogin.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}
				});
	}

	/**
	 * Fee mode; check maps it to mMoneyType 1, 2 or 3.
	 */
	private enum Tab {
		RECRUIT, MANAGER, ALL
	}

	/**
	 * Whether men and women share one schedule (SAME) or have separate ones (NO_SAME).
	 */
	private enum Type {
		NO_SAME, SAME
	}

}
