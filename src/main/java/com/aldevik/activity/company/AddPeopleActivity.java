/*
 * Records a person against a company's post through a channel, then either submits them directly
 * or hands the details to a follow-up screen. initContent reads the company, post and channel from
 * the launching intent and preselects the enroll status. The status decides which date rows are
 * shown, and each date row opens a DateDialog that writes back zero-padded year-month-day text.
 * The Next, Save and Save-and-add buttons share one validation path. That path derives sex from
 * the ID number, stores it on mPost, and then either starts AddPeopleChangeReturnFeeActivity or
 * calls add(). A successful submission sets mRefresh, which makes leaving by back return
 * RESULT_OK.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.AddPeopleChannel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.dialog.DateDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.IDCard;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class AddPeopleActivity extends BindActivity implements View.OnClickListener {

	/**
	 * Shown when add() starts and dismissed in each of its three callbacks, so it never stays up
	 * after a reply.
	 */
	private LoadingDialog mLoadingDialog;

	@Bind(id = R.id.add_people_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.add_people_et_name)
	private DeleteEditText mEtName;
	@Bind(id = R.id.add_people_et_idcard)
	private DeleteEditText mEtIDCard;
	@Bind(id = R.id.add_people_et_phone)
	private DeleteEditText mEtPhone;

	@Bind(id = R.id.add_people_layout_time1)
	private LinearLayout mLayoutTime1;
	@Bind(id = R.id.add_people_tv_time1)
	private TextView mTvTime1;
	@Bind(id = R.id.add_people_layout_time1_date)
	@OnClick
	private LinearLayout mLayoutTime1Date;
	@Bind(id = R.id.add_people_tv_time1_date)
	private TextView mTvTime1Date;

	@Bind(id = R.id.add_people_layout_time2)
	private LinearLayout mLayoutTime2;
	@Bind(id = R.id.add_people_tv_time2)
	private TextView mTvTime2;
	@Bind(id = R.id.add_people_layout_time2_date)
	@OnClick
	private LinearLayout mLayoutTime2Date;
	@Bind(id = R.id.add_people_tv_time2_date)
	private TextView mTvTime2Date;

	@Bind(id = R.id.add_people_tv_channel)
	private TextView mTvChannel;

	@Bind(id = R.id.add_people_btn_save)
	@OnClick
	private Button mBtnSave;
	@Bind(id = R.id.add_people_btn_next)
	@OnClick
	private Button mBtnNext;
	@Bind(id = R.id.add_people_btn_save_and_add)
	@OnClick
	private Button mBtnSaveAndAdd;

	/**
	 * mPost and mChannel are dereferenced in initContent without a null check, so the launching
	 * intent must supply the "post" and "channel" extras; mCompany is only forwarded to later
	 * screens.
	 */
	private Company mCompany;
	private Post mPost;
	private AddPeopleChannel mChannel;

	@Bind(id = R.id.add_people_layout_enroll)
	@OnClick
	private LinearLayout mLayoutEnroll;
	@Bind(id = R.id.add_people_layout_passed)
	@OnClick
	private LinearLayout mLayoutPassed;
	@Bind(id = R.id.add_people_layout_join)
	@OnClick
	private LinearLayout mLayoutJoin;
	@Bind(id = R.id.add_people_layout_quit)
	@OnClick
	private LinearLayout mLayoutQuit;

	private enum Type {
		// 报名、面试、入职、离职
		ENROLL, PASSED, JOIN, QUIT
	}

	/**
	 * Null until initContent calls changeType, so that first call always passes the inequality
	 * check and sets up the date rows.
	 */
	private Type mType;

	/**
	 * 用于判断返回时是否需要设置结果以便刷新
	 */
	private boolean mRefresh;

	/**
	 * Same result handling as the back icon in onClick.
	 */
	@Override
	public void onBackPressed() {
		if (mRefresh) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_people;
	}

	/**
	 * Left empty; clicks reach onClick instead.
	 */
	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mChannel = getIntent().getParcelableExtra("channel");

		mTvChannel.setText("渠道名称    " + mChannel.getName());

		// 渠道类型为3或结算类型为0时，不需要下一步
		if (mChannel.getType() == 3 || mPost.getSettleType() == 0) {
			mBtnNext.setVisibility(View.GONE);
			mBtnSaveAndAdd.setVisibility(View.VISIBLE);
			mBtnSave.setVisibility(View.VISIBLE);
		} else {
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnSaveAndAdd.setVisibility(View.GONE);
			mBtnSave.setVisibility(View.GONE);
		}

		// Builds the enroll layout and clears any date text before the user interacts.
		changeType(Type.ENROLL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_people_iv_back:
			if (mRefresh) {
				setResult(RESULT_OK);
			}
			finish();
			break;

		case R.id.add_people_layout_enroll:
			changeType(Type.ENROLL);
			break;
		case R.id.add_people_layout_passed:
			changeType(Type.PASSED);
			break;
		case R.id.add_people_layout_join:
			changeType(Type.JOIN);
			break;
		case R.id.add_people_layout_quit:
			changeType(Type.QUIT);
			break;

		case R.id.add_people_layout_time1_date:
			DateDialog dialog1 = new DateDialog(mContext);

			// Prefills the dialog only when the text splits into three numeric parts; any parse or
			// index error is swallowed and the dialog is shown without init.
			String date1 = mTvTime1Date.getText().toString().trim();
			try {
				if (!EmptyUtil.isEmpty(date1)) {
					String dates[] = date1.split("-");
					dialog1.init(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
				}
			} catch (Exception e) {

			}

			dialog1.setOnDateClickListener(new DateDialog.OnDateClickListener() {

				@Override
				public void onClick(int year, int month, int day) {
					// Pads single digits so the text always has the shape year-MM-dd, for example
					// month 3, day 5 gives "-03-05"; the submit path splits on "-" to read it
					// back.
					mTvTime1Date.setText(new StringBuilder().append(year).append("-").append(month < 10 ? "0" + month : month).append("-")
							.append(day < 10 ? "0" + day : day));
				}
			});
			dialog1.show();
			break;

		case R.id.add_people_layout_time2_date:
			DateDialog dialog2 = new DateDialog(mContext);
			String date2 = mTvTime2Date.getText().toString().trim();
			try {
				if (!EmptyUtil.isEmpty(date2)) {
					String dates[] = date2.split("-");
					dialog2.init(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
				}
			} catch (Exception e) {

			}

			dialog2.setOnDateClickListener(new DateDialog.OnDateClickListener() {

				@Override
				public void onClick(int year, int month, int day) {
					mTvTime2Date.setText(new StringBuilder().append(year).append("-").append(month < 10 ? "0" + month : month).append("-")
							.append(day < 10 ? "0" + day : day));
				}
			});
			dialog2.show();
			break;

		case R.id.add_people_btn_next:
		case R.id.add_people_btn_save_and_add:
		case R.id.add_people_btn_save:
			// Checks run in a fixed order and stop at the first failure, so only one toast appears
			// per press.
			String name = mEtName.getText().toString().trim();
			String idcard = mEtIDCard.getText().toString().trim();
			String phone = mEtPhone.getText().toString().trim();

			String time1 = mTvTime1Date.getText().toString().trim();
			String time2 = mTvTime2Date.getText().toString().trim();

			if (EmptyUtil.isEmpty(name)) {
				Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
			} else if (name.length() < 2) {
				Toast.makeText(mContext, "姓名格式不正确", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(idcard)) {
				Toast.makeText(mContext, "请填写身份证", Toast.LENGTH_SHORT).show();
			} else if (idcard.length() != 18 || !IDCard.IDCardValidate(idcard)) {
				Toast.makeText(mContext, "身份证格式不正确", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(phone)) {
				Toast.makeText(mContext, "请填写联系方式", Toast.LENGTH_SHORT).show();
			} else {

				// Every status needs time1. QUIT also needs time2, and time1 must not fall after
				// time2.
				switch (mType) {
				case ENROLL:
					if (EmptyUtil.isEmpty(time1)) {
						Toast.makeText(mContext, "请选择报名时间", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case PASSED:
					if (EmptyUtil.isEmpty(time1)) {
						Toast.makeText(mContext, "请选择面试时间", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case JOIN:
					if (EmptyUtil.isEmpty(time1)) {
						Toast.makeText(mContext, "请选择入职时间", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case QUIT:
					if (EmptyUtil.isEmpty(time1)) {
						// For QUIT, time1 holds the join date, so the message matches the JOIN
						// case.
						Toast.makeText(mContext, "请选择入职时间", Toast.LENGTH_SHORT).show();
						return;
					}

					if (EmptyUtil.isEmpty(time2)) {
						Toast.makeText(mContext, "请选择离职时间", Toast.LENGTH_SHORT).show();
						return;
					}

					try {
						// If either date is malformed, the exception is swallowed, the ordering
						// check is skipped and submission continues. The comparison is strict, so
						// the same day for both dates passes.
						String times1[] = time1.split("-");
						String times2[] = time2.split("-");

						Calendar time1Calendar = Calendar.getInstance();
						Calendar time2Calendar = Calendar.getInstance();

						// Calendar 的月份从0开始
						time1Calendar.set(Integer.parseInt(times1[0]), Integer.parseInt(times1[1]) - 1, Integer.parseInt(times1[2]));

						time2Calendar.set(Integer.parseInt(times2[0]), Integer.parseInt(times2[1]) - 1, Integer.parseInt(times2[2]));

						if (time1Calendar.after(time2Calendar)) {
							Toast.makeText(mContext, "请选择入职时间必须早于离职时间", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
					}

					break;

				default:
					break;
				}

				// 性别通过身份证获取
				String gender = idcard.toString().substring(16, 17);
				String sex = "男";
				// The 17th ID character decides sex: an odd digit such as 3 gives 男, an even digit
				// such as 4 gives 女. If it is not a digit, the default 男 stays.
				try {
					if (Integer.parseInt(gender) % 2 == 1) {
						sex = "男";
					} else {
						sex = "女";
					}
				} catch (Exception e) {
				}

				// Written onto mPost because add() reads it to choose the pay fields, and the Next
				// intent carries mPost to the next screen.
				mPost.setSex(sex);

				// 下一步
				if (v.getId() == R.id.add_people_btn_next) {
					Intent i = new Intent(mContext, AddPeopleChangeReturnFeeActivity.class);
					i.putExtra("company", mCompany);
					i.putExtra("post", mPost);
					i.putExtra("channel", mChannel);
					i.putExtra("name", name);
					i.putExtra("idcard", idcard);
					i.putExtra("phone", phone);
					// Status codes: ENROLL 2, PASSED 7, JOIN 4, QUIT 5, the same mapping that
					// add() receives.
					i.putExtra("state", mType == Type.ENROLL ? 2 : mType == Type.PASSED ? 7 : mType == Type.JOIN ? 4 : 5);
					i.putExtra("time1", time1);
					i.putExtra("time2", time2);
					mContext.startActivity(i);
				}

				// 保存添加、保存
				if (v.getId() == R.id.add_people_btn_save_and_add || v.getId() == R.id.add_people_btn_save) {
					// The last argument is true only for Save-and-add, which decides where add()
					// navigates on success.
					add(name, idcard, phone, mType == Type.ENROLL ? 2 : mType == Type.PASSED ? 7 : mType == Type.JOIN ? 4 : 5, time1,
							time2, v.getId() == R.id.add_people_btn_save_and_add ? true : false);
				}

			}

			break;
		}
	}

	/**
	 * Does nothing when the status is unchanged. Otherwise it clears both labels and both chosen
	 * dates, so a date picked under another status is never submitted.
	 */
	private void changeType(Type type) {
		if (mType != type) {
			mType = type;

			mLayoutEnroll.setSelected(type == Type.ENROLL);
			mLayoutPassed.setSelected(type == Type.PASSED);
			mLayoutJoin.setSelected(type == Type.JOIN);
			mLayoutQuit.setSelected(type == Type.QUIT);

			mTvTime1.setText(null);
			mTvTime2.setText(null);
			mTvTime1Date.setText(null);
			mTvTime2Date.setText(null);

			switch (type) {
			case ENROLL:
				mLayoutTime1.setVisibility(View.VISIBLE);
				mLayoutTime2.setVisibility(View.GONE);

				mTvTime1.setText("报名时间");
				break;
			case PASSED:
				mLayoutTime1.setVisibility(View.VISIBLE);
				mLayoutTime2.setVisibility(View.GONE);

				mTvTime1.setText("面试时间");
				break;
			case JOIN:
				mLayoutTime1.setVisibility(View.VISIBLE);
				mLayoutTime2.setVisibility(View.GONE);

				mTvTime1.setText("入职时间");
				break;
			case QUIT:
				mLayoutTime1.setVisibility(View.VISIBLE);
				mLayoutTime2.setVisibility(View.VISIBLE);

				mTvTime1.setText("入职时间");
				mTvTime2.setText("离职时间");
				break;
			}

		}
	}

	/**
	 * Submits the person with the post's pay terms through RequestManager; the outcome arrives in
	 * the callback.
	 */
	private void add(String name, String idcard, String phone, int state, String time1, String time2, final boolean isAdd) {
		mLoadingDialog.show();

		int day1, day2, day3, pay1, pay2, pay3;

		// mPost's sex was just set in onClick, so this chooses the men's or the women's day and
		// pay fields.
		if ("男".equals(mPost.getSex())) {
			day1 = mPost.getDay1();
			day2 = mPost.getDay2();
			day3 = mPost.getDay3();

			pay1 = mPost.getPay1();
			pay2 = mPost.getPay2();
			pay3 = mPost.getPay3();
		} else {
			day1 = mPost.getWomenDay1();
			day2 = mPost.getWomenDay2();
			day3 = mPost.getWomenDay3();

			pay1 = mPost.getWomenPay1();
			pay2 = mPost.getWomenPay2();
			pay3 = mPost.getWomenPay3();
		}

		// Each date slot is filled only for its status. For QUIT (5), the first two slots are
		// null, time1 goes to the third and time2 to the fourth; for ENROLL (2), only the first
		// slot is set.
		RequestManager.getInstance(mContext).addPeople(mPost.getRecruitId(), mPost.getHistoryRecruitId(), name, idcard, phone, state,
				state == 2 ? time1 : null, state == 7 ? time1 : null, state == 4 || state == 5 ? time1 : null, state == 5 ? time2 : null,
				mChannel.getMendianId(), mChannel.getType(), day1, day2, day3, pay1, pay2, pay3, mPost.getRecruitDay(),
				mPost.getManagerMoney(), mPost.getManagerMonth(), mPost.getManagerDate(), mPost.getManagerDay(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// A state of 1 counts as success; any other value is a failure whose
						// message comes from the reply.
						if (result.optInt("state") == 1) {
							mRefresh = true;
							Toast.makeText(mContext, "补录成功", Toast.LENGTH_SHORT).show();
							// 保存并继续补录
							if (isAdd) {
								// Save-and-add reopens post selection for the same company, and
								// plain Save opens the company page. Both finish this screen.
								Intent i = new Intent(mContext, AddPeopleChoosePostActivity.class);
								i.putExtra("company", mCompany);
								startActivity(i);
								finish();
							} else {
								// 返回公司页面
								Intent i = new Intent(mContext, CompanyActivity.class);
								i.putExtra("company", mCompany);
								startActivity(i);
								finish();
							}

						} else {
							// The screen stays open with its inputs so the user can correct them
							// and retry.
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						// The loading dialog is dismissed before the re-login flow starts.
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
