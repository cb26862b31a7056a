/*
 * Lets the user edit the rebate terms and the management fee of one post, both received with the
 * post's company through the launching intent. initContent reads the post, infers a starting tab
 * (recruit fees, management fee or both) and a type (separate or shared men/women values), and
 * change() swaps in a ReturnFeeFragment set up for that pair. The finish button reads the
 * fragment's values, validates them by tab, type and post sex, and passes them to changeReturnFee.
 * On success that method copies them into the matching cached Post in DataManager and returns
 * RESULT_OK. Meanwhile getCityAvgMoney fills the average-price line from the server, with a fixed
 * fallback text.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.ReturnFeeFragment;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Map;

import org.json.JSONObject;

public class InterViewChangeReturnFeeActivity extends BindActivity implements View.OnClickListener {

	/**
	 * 修改返费
	 */

	private static enum Tab {
		/**
		 * On submit each tab becomes moneyType 1, 2 or 3. RECRUIT validates the day/pay slots and
		 * recruitDay, MANAGER validates only the management fee fields, and ALL validates both
		 * groups.
		 */
		RECRUIT, MANAGER, ALL
	}

	/**
	 * NO_SAME keeps separate men's and women's slots, and SAME validates a single set. The choice
	 * row is shown only on RECRUIT or ALL, and only when the post's sex is neither single-sex
	 * value.
	 */
	private static enum Type {
		NO_SAME, SAME
	}

	/**
	 * Shown while changeReturnFee waits for the server and dismissed in each of its callbacks.
	 */
	private LoadingDialog mLoadingDialog;

	@Bind(id = R.id.interview_change_return_fee_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.interview_change_return_fee_tv_finish)
	@OnClick
	private TextView mTvFinish;

	@Bind(id = R.id.interview_change_return_fee_tv_post)
	private TextView mTvPost;

	@Bind(id = R.id.interview_change_return_fee_tv_price)
	private TextView mTvPrice;

	@Bind(id = R.id.interview_change_return_fee_layout_recruit)
	@OnClick
	private LinearLayout mLayoutRecruit;

	@Bind(id = R.id.interview_change_return_fee_v_recruit)
	private View mVRecruit;

	@Bind(id = R.id.interview_change_return_fee_layout_manager)
	@OnClick
	private LinearLayout mLayoutManager;

	@Bind(id = R.id.interview_change_return_fee_v_manager)
	private View mVManager;

	@Bind(id = R.id.interview_change_return_fee_layout_all)
	@OnClick
	private LinearLayout mLayoutAll;

	@Bind(id = R.id.interview_change_return_fee_v_all)
	private View mVAll;

	@Bind(id = R.id.interview_change_return_fee_layout_type)
	private LinearLayout mLayoutType;

	@Bind(id = R.id.interview_change_return_fee_btn_no_same)
	@OnClick
	private Button mBtnNoSame;

	@Bind(id = R.id.interview_change_return_fee_btn_same)
	@OnClick
	private Button mBtnSame;

	/**
	 * Both start null, so the first change() call always differs from them and builds the first
	 * fragment.
	 */
	private Tab mTab;
	private Type mType;
	/**
	 * Replaced on every effective change(); the finish click reads values from whichever instance
	 * is current.
	 */
	private ReturnFeeFragment mReturnFeeFragment;

	/**
	 * Both come from the intent extras "company" and "post" and are required to be present:
	 * initContent dereferences them immediately.
	 */
	private Company mCompany;
	private Post mPost;

	@Override
	protected int getContentView() {
		return R.layout.activity_interview_change_return_fee;
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mTvPost.setText(mCompany.getName() + "-" + mPost.getName());
		// Placeholder text shown until getCityAvgMoney answers, and reused as the fallback in its
		// callbacks.
		mTvPrice.setText("该城市近期返费平均价格为每人¥500");
		getCityAvgMoney();
		// Tab inference example: managerMoney 0 gives RECRUIT; managerMoney 300 with every men's
		// and women's day at 0 gives MANAGER; managerMoney 300 with day1 7 gives ALL.
		Tab tab;
		if (mPost.getManagerMoney() == 0) {
			tab = Tab.RECRUIT;
		} else {
			if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0
					&& mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0
					&& mPost.getWomenDay3() == 0) {
				tab = Tab.MANAGER;
			} else {
				tab = Tab.ALL;
			}
		}
		Type type;
		// Single-sex posts always start as NO_SAME, because only one side's slots apply and the
		// type row stays hidden for them.
		if ("男".equals(mPost.getSex())) {
			type = Type.NO_SAME;
		} else if ("女".equals(mPost.getSex())) {
			type = Type.NO_SAME;
		} else {
			// Any other sex value starts as SAME only when all three men's day and pay pairs equal
			// the women's; one differing value, such as pay2 200 against womenPay2 150, gives
			// NO_SAME.
			if (mPost.getDay1() == mPost.getWomenDay1() && mPost.getDay2() == mPost.getWomenDay2()
					&& mPost.getDay3() == mPost.getWomenDay3()
					&& mPost.getPay1() == mPost.getWomenPay1()
					&& mPost.getPay2() == mPost.getWomenPay2()
					&& mPost.getPay3() == mPost.getWomenPay3()) {
				type = Type.SAME;
			} else {
				type = Type.NO_SAME;
			}
		}
		// Applies the inferred pair, which also creates the first fragment and sets the tab and
		// button highlights.
		change(tab, type);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_change_return_fee_iv_back:
			finish();
			break;
		case R.id.interview_change_return_fee_layout_recruit:
			// Tab clicks keep the current type and type clicks keep the current tab; clicking the
			// already active one does nothing, because change() ignores an unchanged pair.
			change(Tab.RECRUIT, mType);
			break;
		case R.id.interview_change_return_fee_layout_manager:
			change(Tab.MANAGER, mType);
			break;
		case R.id.interview_change_return_fee_layout_all:
			change(Tab.ALL, mType);
			break;
		case R.id.interview_change_return_fee_btn_no_same:
			change(mTab, Type.NO_SAME);
			break;
		case R.id.interview_change_return_fee_btn_same:
			change(mTab, Type.SAME);
			break;
		case R.id.interview_change_return_fee_tv_finish:
			// Every key read below must be present in the fragment's map, since unboxing a missing
			// Integer into int throws NullPointerException, even for fields the current tab does
			// not use.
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
			// Validation stops at the first failed rule, shows its toast and returns without
			// sending anything; a value of 0 means that field was left empty.
			switch (mTab) {
			case RECRUIT:
				switch (mType) {
				case NO_SAME:
					if ("男".equals(mPost.getSex())) {
						// A men-only post checks only the men's slots: at least one day is set.
						if (day1 == 0 && day2 == 0 && day3 == 0) {
							Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						// Set days are distinct, and any slot with a day has a pay. Unused slots
						// are exempt: day1 0 with day2 0 passes, but day1 7 with day2 7 is
						// rejected.
						if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
								|| (day2 == day3 && day2 != 0)) {
							Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
								|| (day3 != 0 && pay3 == 0)) {
							Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					} else if ("女".equals(mPost.getSex())) {
						if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
							Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 == womenDay2 && womenDay1 != 0)
								|| (womenDay1 == womenDay3 && womenDay1 != 0)
								|| (womenDay2 == womenDay3 && womenDay2 != 0)) {
							Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0)
								|| (womenDay3 != 0 && womenPay3 == 0)) {
							Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						// Posts for both sexes check that at least one slot on either side is set,
						// then apply the distinct-day and pay rules to each side separately, with
						// messages naming the side.
						if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0 && womenDay2 == 0
								&& womenDay3 == 0) {
							Toast.makeText(mContext, "请填写男女返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
								|| (day2 == day3 && day2 != 0)) {
							Toast.makeText(mContext, "男返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
								|| (day3 != 0 && pay3 == 0)) {
							Toast.makeText(mContext, "请填写男返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 == womenDay2 && womenDay1 != 0)
								|| (womenDay1 == womenDay3 && womenDay1 != 0)
								|| (womenDay2 == womenDay3 && womenDay2 != 0)) {
							Toast.makeText(mContext, "女返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0)
								|| (womenDay3 != 0 && womenPay3 == 0)) {
							Toast.makeText(mContext, "请填写女返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// recruitDay is required and must exceed every day on both sides, which is
					// safe for single-sex posts because their unused days are 0. Example:
					// recruitDay 30 with womenDay2 30 is rejected, and 31 passes.
					if (recruitDay == 0) {
						Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay <= day1 || recruitDay <= day2 || recruitDay <= day3
							|| recruitDay <= womenDay1 || recruitDay <= womenDay2
							|| recruitDay <= womenDay3) {
						Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					break;
				case SAME:
					// SAME checks only the men's day and pay fields, and compares recruitDay only
					// against day1 to day3.
					if (day1 == 0 && day2 == 0 && day3 == 0) {
						Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT).show();
						return;
					}
					if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {
						Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
						return;
					}
					if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay == 0) {
						Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay <= day1 || recruitDay <= day2 || recruitDay <= day3) {
						Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					break;
				}
				break;
			// The management tab requires a fee, a list date and a settlement day; managerMonth
			// has no check here and is sent as read.
			case MANAGER:
				if (managerMoney == 0) {
					Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
					return;
				}
				if (managerDate == 0) {
					Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if (managerDay == 0) {
					Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case ALL:
				switch (mType) {
				case NO_SAME:
					if ("男".equals(mPost.getSex())) {
						if (day1 == 0 && day2 == 0 && day3 == 0) {
							Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
								|| (day2 == day3 && day2 != 0)) {
							Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
								|| (day3 != 0 && pay3 == 0)) {
							Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					} else if ("女".equals(mPost.getSex())) {
						if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
							Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 == womenDay2 && womenDay1 != 0)
								|| (womenDay1 == womenDay3 && womenDay1 != 0)
								|| (womenDay2 == womenDay3 && womenDay2 != 0)) {
							Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0)
								|| (womenDay3 != 0 && womenPay3 == 0)) {
							Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0 && womenDay2 == 0
								&& womenDay3 == 0) {
							Toast.makeText(mContext, "请填写男女返费天数", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
								|| (day2 == day3 && day2 != 0)) {
							Toast.makeText(mContext, "男返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
								|| (day3 != 0 && pay3 == 0)) {
							Toast.makeText(mContext, "请填写男返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 == womenDay2 && womenDay1 != 0)
								|| (womenDay1 == womenDay3 && womenDay1 != 0)
								|| (womenDay2 == womenDay3 && womenDay2 != 0)) {
							Toast.makeText(mContext, "女返费天数不能填写一致", Toast.LENGTH_SHORT).show();
							return;
						}
						if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0)
								|| (womenDay3 != 0 && womenPay3 == 0)) {
							Toast.makeText(mContext, "请填写女返费金额", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					if (recruitDay == 0) {
						Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay <= day1 || recruitDay <= day2 || recruitDay <= day3
							|| recruitDay <= womenDay1 || recruitDay <= womenDay2
							|| recruitDay <= womenDay3) {
						Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// ALL applies the full recruit rules for the type and then the same three
					// management fee checks.
					if (managerMoney == 0) {
						Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
						return;
					}
					if (managerDate == 0) {
						Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
						return;
					}
					if (managerDay == 0) {
						Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case SAME:
					if (day1 == 0 && day2 == 0 && day3 == 0) {
						Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT).show();
						return;
					}
					if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0)
							|| (day2 == day3 && day2 != 0)) {
						Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
						return;
					}
					if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0)
							|| (day3 != 0 && pay3 == 0)) {
						Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay == 0) {
						Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
						return;
					}
					if (recruitDay <= day1 || recruitDay <= day2 || recruitDay <= day3) {
						Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (managerMoney == 0) {
						Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
						return;
					}
					if (managerDate == 0) {
						Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
						return;
					}
					if (managerDay == 0) {
						Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				}
				break;
			}
			// A pay entered for a slot whose day is 0 is dropped, so neither the server nor the
			// cached post keeps an amount for an unused slot; day2 0 with pay2 200 is sent as pay2
			// 0.
			if (day1 == 0) {
				pay1 = 0;
			}
			if (day2 == 0) {
				pay2 = 0;
			}
			if (day3 == 0) {
				pay3 = 0;
			}
			if (womenDay1 == 0) {
				womenPay1 = 0;
			}
			if (womenDay2 == 0) {
				womenPay2 = 0;
			}
			if (womenDay3 == 0) {
				womenPay3 = 0;
			}
			// Every field is sent whatever the tab, and moneyType (1 RECRUIT, 2 MANAGER, 3 ALL)
			// tells the server which group applies.
			changeReturnFee(day1, day2, day3, pay1, pay2, pay3, womenDay1, womenDay2, womenDay3,
					womenPay1, womenPay2, womenPay3, recruitDay, managerMoney, managerMonth,
					managerDate, managerDay, mTab == Tab.RECRUIT ? 1
							: (mTab == Tab.MANAGER ? 2 : 3));
			break;
		}
	}

	/**
	 * Redraws the selection state and rebuilds the form only when the tab or type actually
	 * changes, so repeated clicks do not discard what the user has typed.
	 */
	private void change(Tab tab, Type type) {
		if (mTab != tab || mType != type) {
			mTab = tab;
			mType = type;
			// Each tab has a layout that is marked selected and an indicator view that is visible
			// only under the active tab; INVISIBLE rather than GONE keeps the row's spacing.
			mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
			mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE : View.INVISIBLE);
			mLayoutManager.setSelected(mTab == Tab.MANAGER);
			mVManager.setVisibility(mTab == Tab.MANAGER ? View.VISIBLE : View.INVISIBLE);
			mLayoutAll.setSelected(mTab == Tab.ALL);
			mVAll.setVisibility(mTab == Tab.ALL ? View.VISIBLE : View.INVISIBLE);
			mBtnNoSame.setSelected(mType == Type.NO_SAME);
			mBtnSame.setSelected(mType == Type.SAME);
			// The fragment receives the post, its sex and a form code: 0 RECRUIT/NO_SAME, 1
			// RECRUIT/SAME, 2 MANAGER, 3 ALL/NO_SAME, 4 ALL/SAME.
			Bundle bundle = new Bundle();
			bundle.putParcelable("post", mPost);
			bundle.putString("sex", mPost.getSex());
			switch (mTab) {
			case RECRUIT:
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
			// The management form has no men/women split, so the type row is hidden and the
			// current type is ignored.
			case MANAGER:
				mLayoutType.setVisibility(View.GONE);
				bundle.putInt("type", 2);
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
			// A new fragment replaces the old one in the container, so values typed before
			// switching are not carried over.
			mReturnFeeFragment = new ReturnFeeFragment();
			mReturnFeeFragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.interview_change_return_fee_layout_container,
					mReturnFeeFragment);
			// The commit is allowed after the state is saved, so a late call does not throw, but
			// the change can be lost if the activity is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Fills the average-price text from the server; a failed call, a state other than 1 or an
	 * empty "items" value keeps the fixed fallback line.
	 */
	private void getCityAvgMoney() {
		RequestManager.getInstance(mContext).getCityAvgMoney(4226, new RequestCallBack<JSONObject>() {

			@Override
			public void onReLogin() {
				// This request never shows the loading dialog, so this dismiss only matters if
				// changeReturnFee's request is running at the same time.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onResult(JSONObject o) {
				if (o.optInt("state") == 1) {
					String money = o.optString("items");
					if (EmptyUtil.isEmpty(money)) {
						mTvPrice.setText("该城市近期返费平均价格为每人¥500");
					} else {
						// "items" is read as a string and appended as sent, with no number
						// formatting.
						mTvPrice.setText("该城市近期返费平均价格为每人¥" + money);
					}
				} else {
					mTvPrice.setText("该城市近期返费平均价格为每人¥500");
				}
			}

			@Override
			public void onError(String error) {
				mTvPrice.setText("该城市近期返费平均价格为每人¥500");
			}
		});
	}

	/**
	 * Every parameter except moneyType is final so the success callback can copy the submitted
	 * values into the cached post.
	 */
	private void changeReturnFee(final int day1, final int day2, final int day3, final int pay1,
			final int pay2, final int pay3, final int womenDay1, final int womenDay2,
			final int womenDay3, final int womenPay1, final int womenPay2, final int womenPay3,
			final int recruitDay, final int managerMoney, final int managerMonth,
			final int managerDate, final int managerDay, int moneyType) {
		mLoadingDialog.show();
		// The post is identified to the server by its recruit id and sex, while the cache below is
		// matched by post id.
		RequestManager.getInstance(mContext).changeReturnFee(mPost.getRecruitId(), mPost.getSex(),
				day1, day2, day3, pay1, pay2, pay3, womenDay1, womenDay2, womenDay3, womenPay1,
				womenPay2, womenPay3, recruitDay, managerMoney, managerMonth, managerDate,
				managerDay, moneyType, new RequestCallBack<JSONObject>() {

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onResult(JSONObject o) {
						mLoadingDialog.dismiss();
						// On state 1 the cached list for this company is searched for the post
						// with the same id, and the submitted values are written onto it so other
						// screens see them without reloading.
						if (o.optInt("state") == 1) {
							Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
							for (Post post : DataManager.getInstance(mContext).mPosts
									.get(mCompany.getId())) {
								if (post.getId().equals(mPost.getId())) {
									post.setDay1(day1);
									post.setDay2(day2);
									post.setDay3(day3);
									post.setPay1(pay1);
									post.setPay2(pay2);
									post.setPay3(pay3);
									post.setWomenDay1(womenDay1);
									post.setWomenDay2(womenDay2);
									post.setWomenDay3(womenDay3);
									post.setWomenPay1(womenPay1);
									post.setWomenPay2(womenPay2);
									post.setWomenPay3(womenPay3);
									post.setRecruitDay(recruitDay);
									post.setManagerMoney(managerMoney);
									post.setManagerMonth(managerMonth);
									post.setManagerDate(managerDate);
									post.setManagerDay(managerDay);
									// RESULT_OK is set and the screen closes only when a matching
									// cached post was updated; otherwise the success toast shows
									// and the screen stays open.
									setResult(RESULT_OK);
									finish();
									return;
								}
							}
						} else {
							// Any other state shows the server's "msg" text, and the form keeps
							// its values so the user can correct them and submit again.
							Toast.makeText(mContext, o.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						// Network failures get a generic toast; nothing is cached and the screen
						// stays open for a retry.
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
