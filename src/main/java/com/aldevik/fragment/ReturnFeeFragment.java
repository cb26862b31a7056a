/*
 * Shows and collects a fee form for a post, choosing which sections and rows to show from a type
 * code and a sex string passed as fragment arguments. initContent reads the arguments into mPost,
 * mSex and mType, then initType lays out the views and fills them from mPost, or with zeros and
 * blanks when no post was passed. getValues later reads the same views back into a flat map of
 * integers. It branches on the same mType and mSex, so it reads exactly the rows that initType
 * made visible. Both methods dereference the bound views, so they can only run after those fields
 * are bound.
 */
package com.aldevik.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldevik.R;
import com.aldevik.bean.Post;
import com.aldevik.view.ReturnFeeItemView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.Map;

public class ReturnFeeFragment extends BindFragment {

	@Bind(id = R.id.return_fee_layout_recruit)
	private LinearLayout mLayoutRecruit;
	@Bind(id = R.id.return_fee_layout_recruit1)
	private ReturnFeeItemView mLayoutRecruit1;
	@Bind(id = R.id.return_fee_layout_recruit2)
	private ReturnFeeItemView mLayoutRecruit2;
	@Bind(id = R.id.return_fee_et_recruit_day)
	private EditText mEtRecruitDay;
	@Bind(id = R.id.return_fee_layout_manager)
	private LinearLayout mLayoutManager;
	@Bind(id = R.id.return_fee_et_manager_money)
	private EditText mEtManagerMoney;
	@Bind(id = R.id.return_fee_et_manager_month)
	private EditText mEtManagerMonth;
	@Bind(id = R.id.return_fee_et_manager_date)
	private EditText mEtManagerDate;
	@Bind(id = R.id.return_fee_et_manager_day)
	private EditText mEtManagerDay;
	@Bind(id = R.id.return_fee_layout_recruit_title)
	private LinearLayout mLayoutRecruitTitle;
	@Bind(id = R.id.return_fee_layout_manager_title)
	private LinearLayout mLayoutManagerTitle;

	/**
	 * Source of the prefilled values; it stays null when the "post" argument is missing, and
	 * initType then fills zeros and blanks instead.
	 */
	private Post mPost;
	/**
	 * Compared only against "男" and "女"; any other value, including the default "不限", shows and
	 * reads both recruit rows.
	 */
	private String mSex;
	/**
	 * Layout selector handled by initType and getValues. 0, 1, 3 and 4 show the recruit section;
	 * 2, 3 and 4 show the manager section. Any other value leaves the views untouched and makes
	 * getValues return all zeros.
	 */
	private int mType;

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_return_fee;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		// getArguments() is dereferenced without a check, so the fragment must be created with an
		// arguments bundle; only the individual keys may be absent.
		mPost = getArguments().getParcelable("post");
		// A missing "sex" key becomes "不限", which sends both methods down their two-row branch.
		mSex = getArguments().getString("sex", "不限");
		// A missing "type" key selects case 0, the recruit section split by sex.
		mType = getArguments().getInt("type",0);
		initType();
	}
	
	/**
	 * Sets visibility for the recruit and manager sections and their titles, then prefills them.
	 * Cases 0 and 3 share the per-sex recruit logic, and 1 and 4 share the single-row logic. Cases
	 * 3 and 4 also show both section titles, while 0, 1 and 2 hide the title of the section they
	 * show.
	 */
	private void initType(){
		switch (mType) {
		case 0:
			mLayoutRecruit.setVisibility(View.VISIBLE);
			mLayoutManager.setVisibility(View.GONE);
			mLayoutRecruitTitle.setVisibility(View.GONE);
			if(mPost != null){
				if("男".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					// The second argument is the precomputed total of the three stage pays. For
					// example, pay1=100, pay2=200 and pay3=300 pass 600, followed by the three
					// days and then the three pays individually.
					mLayoutRecruit1.init("男工友共需要支付",
							mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
							mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
					// Unlike the manager fields, a recruit day of 0 is written as the text "0",
					// not left blank.
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}else if("女".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("女工友共需要支付",
							mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3(), mPost.getWomenDay1(),
							mPost.getWomenDay2(), mPost.getWomenDay3(), mPost.getWomenPay1(), mPost.getWomenPay2(),
							mPost.getWomenPay3());
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}else{
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.VISIBLE);
					mLayoutRecruit1.init("男工友共需要支付",
							mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
							mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
					mLayoutRecruit2.init("女工友共需要支付",
							mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3(), mPost.getWomenDay1(),
							mPost.getWomenDay2(), mPost.getWomenDay3(), mPost.getWomenPay1(), mPost.getWomenPay2(),
							mPost.getWomenPay3());
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}
			}else{
				if("男".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("男工友共需要支付", 0, 0, 0, 0, 0, 0, 0);
				}else if("女".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("女工友共需要支付", 0, 0, 0, 0, 0, 0, 0);
				}else{
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.VISIBLE);
					mLayoutRecruit1.init("男工友共需要支付", 0, 0, 0, 0, 0, 0, 0);
					mLayoutRecruit2.init("女工友共需要支付", 0, 0, 0, 0, 0, 0, 0);
				}
				mEtRecruitDay.setText(null);
			}
			break;
		// A single row with a sex-neutral label, always filled from the men's pay and day getters,
		// whatever mSex holds.
		case 1:
			mLayoutRecruit.setVisibility(View.VISIBLE);
			mLayoutManager.setVisibility(View.GONE);
			mLayoutRecruitTitle.setVisibility(View.GONE);
			if(mPost != null){
				mLayoutRecruit1.setVisibility(View.VISIBLE);
				mLayoutRecruit2.setVisibility(View.GONE);
				mLayoutRecruit1.init("您共需要支付",
						mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
						mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
				mEtRecruitDay.setText(mPost.getRecruitDay() + "");
			}else{
				mLayoutRecruit1.setVisibility(View.VISIBLE);
				mLayoutRecruit2.setVisibility(View.GONE);
				mLayoutRecruit1.init("您共需要支付", 0,0,0,0,0,0,0);
				mEtRecruitDay.setText(null);
			}
			break;
		// Manager section only; the recruit section is hidden, so getValues leaves every recruit
		// key at 0.
		case 2:
			mLayoutRecruit.setVisibility(View.GONE);
			mLayoutManager.setVisibility(View.VISIBLE);
			mLayoutManagerTitle.setVisibility(View.GONE);
			if(mPost != null){
				// A stored 0 is shown as an empty field rather than "0". For example, 0 leaves the
				// hint visible, while 1500 shows "1500".
				mEtManagerMoney.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMoney() + "");
				mEtManagerMonth.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMonth() + "");
				mEtManagerDate.setText(mPost.getManagerDate() == 0 ? null : mPost.getManagerDate() + "");
				mEtManagerDay.setText(mPost.getManagerDay() == 0 ? null : mPost.getManagerDay() + "");
			}else{
				mEtManagerMoney.setText(null);
				mEtManagerMonth.setText(null);
				mEtManagerDate.setText(null);
				mEtManagerDay.setText(null);
			}
			break;
		// Both sections are shown with their titles. The recruit part repeats case 0's per-sex
		// logic, and the manager part repeats case 2's fill.
		case 3:
			mLayoutRecruit.setVisibility(View.VISIBLE);
			mLayoutManager.setVisibility(View.VISIBLE);
			mLayoutRecruitTitle.setVisibility(View.VISIBLE);
			mLayoutManagerTitle.setVisibility(View.VISIBLE);
			if(mPost != null){
				if("男".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("男工友共需要支付",
							mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
							mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}else if("女".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("女工友共需要支付",
							mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3(), mPost.getWomenDay1(),
							mPost.getWomenDay2(), mPost.getWomenDay3(), mPost.getWomenPay1(), mPost.getWomenPay2(),
							mPost.getWomenPay3());
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}else{
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.VISIBLE);
					mLayoutRecruit1.init("男工友共需要支付",
							mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
							mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
					mLayoutRecruit2.init("女工友共需要支付",
							mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3(), mPost.getWomenDay1(),
							mPost.getWomenDay2(), mPost.getWomenDay3(), mPost.getWomenPay1(), mPost.getWomenPay2(),
							mPost.getWomenPay3());
					mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				}
				mEtManagerMoney.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMoney() + "");
				mEtManagerMonth.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMonth() + "");
				mEtManagerDate.setText(mPost.getManagerDate() == 0 ? null : mPost.getManagerDate() + "");
				mEtManagerDay.setText(mPost.getManagerDay() == 0 ? null : mPost.getManagerDay() + "");
			}else{
				if("男".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("男工友共需要支付", 0,0,0,0,0,0,0);
				}else if("女".equals(mSex)){
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.GONE);
					mLayoutRecruit1.init("女工友共需要支付", 0,0,0,0,0,0,0);
				}else{
					mLayoutRecruit1.setVisibility(View.VISIBLE);
					mLayoutRecruit2.setVisibility(View.VISIBLE);
					mLayoutRecruit1.init("男工友共需要支付", 0,0,0,0,0,0,0);
					mLayoutRecruit2.init("女工友共需要支付", 0,0,0,0,0,0,0);
				}
				mEtRecruitDay.setText(null);
				mEtRecruitDay.setText(null);
				mEtManagerMoney.setText(null);
				mEtManagerMonth.setText(null);
				mEtManagerDate.setText(null);
				mEtManagerDay.setText(null);
			}
			break;
		// Both sections are shown with their titles. The recruit part repeats case 1's single-row
		// logic, and the manager part repeats case 2's fill.
		case 4:
			mLayoutRecruit.setVisibility(View.VISIBLE);
			mLayoutManager.setVisibility(View.VISIBLE);
			mLayoutRecruitTitle.setVisibility(View.VISIBLE);
			mLayoutManagerTitle.setVisibility(View.VISIBLE);
			if(mPost != null){
				mLayoutRecruit1.setVisibility(View.VISIBLE);
				mLayoutRecruit2.setVisibility(View.GONE);
				mLayoutRecruit1.init("您共需要支付",
						mPost.getPay1() + mPost.getPay2() + mPost.getPay3(), mPost.getDay1(), mPost.getDay2(), mPost.getDay3(),
						mPost.getPay1(), mPost.getPay2(), mPost.getPay3());
				mEtRecruitDay.setText(mPost.getRecruitDay() + "");
				mEtManagerMoney.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMoney() + "");
				mEtManagerMonth.setText(mPost.getManagerMoney() == 0 ? null : mPost.getManagerMonth() + "");
				mEtManagerDate.setText(mPost.getManagerDate() == 0 ? null : mPost.getManagerDate() + "");
				mEtManagerDay.setText(mPost.getManagerDay() == 0 ? null : mPost.getManagerDay() + "");
			}else{
				mLayoutRecruit1.setVisibility(View.VISIBLE);
				mLayoutRecruit2.setVisibility(View.GONE);
				mLayoutRecruit1.init("您共需要支付", 0,0,0,0,0,0,0);
				mEtRecruitDay.setText(null);
				mEtRecruitDay.setText(null);
				mEtManagerMoney.setText(null);
				mEtManagerMonth.setText(null);
				mEtManagerDate.setText(null);
				mEtManagerDay.setText(null);
			}
			break;
		// Unknown type: no visibility is changed, so the views stay as the layout inflated them.
		default:
			break;
		}
		
	}
	
	/**
	 * Reads the visible inputs back into a map with 17 keys: six men's day/pay keys, six women's,
	 * recruitDay and four manager keys. Every local starts at 0, so any key whose section mType
	 * does not read, or whose input is blank or unparsable, comes back as 0. This must run after
	 * initContent, because it branches on mType and mSex set there.
	 */
	public Map<String, Integer> getValues(){
		Map<String,Integer> values = new HashMap<String, Integer>();
		int day1 = 0;
		int day2 = 0;
		int day3 = 0;
		int pay1 = 0;
		int pay2 = 0;
		int pay3 = 0;
		int womenDay1 = 0;
		int womenDay2 = 0;
		int womenDay3 = 0;
		int womenPay1 = 0;
		int womenPay2 = 0;
		int womenPay3 = 0;
		int recruitDay = 0;
		int managerMoney = 0;
		int managerMonth = 0;
		int managerDate = 0;
		int managerDay = 0;
		
		// These stay null unless the sex branch below assigns them. A null or empty map leaves
		// that sex's six locals at 0.
		Map<String, Integer> man = null;
		Map<String, Integer> women = null;
		
		String content = null;
		switch (mType) {
		case 0:

			// Mirrors initType's row choice: for "女" the women's figures sit in row 1, not row 2,
			// so they are read from mLayoutRecruit1.
			if ("男".equals(mSex)) {
				man = mLayoutRecruit1.getValues();
			} else if ("女".equals(mSex)) {
				women = mLayoutRecruit1.getValues();
			} else {
				man = mLayoutRecruit1.getValues();
				women = mLayoutRecruit2.getValues();
			}
			// The six keys are copied only when EmptyUtil.isEmpty reports the map non-empty;
			// otherwise the men's locals keep their 0 defaults.
			if (!EmptyUtil.isEmpty(man)) {
				day1 = man.get("day1");
				day2 = man.get("day2");
				day3 = man.get("day3");
				pay1 = man.get("pay1");
				pay2 = man.get("pay2");
				pay3 = man.get("pay3");
			}
			if (!EmptyUtil.isEmpty(women)) {
				womenDay1 = women.get("day1");
				womenDay2 = women.get("day2");
				womenDay3 = women.get("day3");
				womenPay1 = women.get("pay1");
				womenPay2 = women.get("pay2");
				womenPay3 = women.get("pay3");
			}
			// Blank text gives 0. Text Integer.parseInt rejects, such as "12a" or a number beyond
			// int range, throws and is swallowed, so recruitDay keeps its 0.
			content = mEtRecruitDay.getText().toString().trim();
			try{
				recruitDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			
			break;
		case 1:
			// The single row is copied into both the men's and the women's keys. For example, a
			// row with pay1=300 yields pay1=300 and womenPay1=300.
			Map<String, Integer> value = mLayoutRecruit1.getValues();
			day1 = value.get("day1");
			day2 = value.get("day2");
			day3 = value.get("day3");
			pay1 = value.get("pay1");
			pay2 = value.get("pay2");
			pay3 = value.get("pay3");
			womenDay1 = value.get("day1");
			womenDay2 = value.get("day2");
			womenDay3 = value.get("day3");
			womenPay1 = value.get("pay1");
			womenPay2 = value.get("pay2");
			womenPay3 = value.get("pay3");
			content = mEtRecruitDay.getText().toString().trim();
			try{
				recruitDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			break;
		// Each manager field is parsed independently. A bad or empty field zeroes only its own
		// key, and the recruit keys all stay 0.
		case 2:
			content = mEtManagerMoney.getText().toString().trim();
			try{
				managerMoney = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerMonth.getText().toString().trim();
			try{
				managerMonth = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDate.getText().toString().trim();
			try{
				managerDate = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDay.getText().toString().trim();
			try{
				managerDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			
			
			break;
		// Reads the recruit rows exactly as in case 0, then the four manager fields as in case 2.
		case 3:
			if ("男".equals(mSex)) {
				man = mLayoutRecruit1.getValues();
			} else if ("女".equals(mSex)) {
				women = mLayoutRecruit1.getValues();
			} else {
				man = mLayoutRecruit1.getValues();
				women = mLayoutRecruit2.getValues();
			}
			if (!EmptyUtil.isEmpty(man)) {
				day1 = man.get("day1");
				day2 = man.get("day2");
				day3 = man.get("day3");
				pay1 = man.get("pay1");
				pay2 = man.get("pay2");
				pay3 = man.get("pay3");
			}
			if (!EmptyUtil.isEmpty(women)) {
				womenDay1 = women.get("day1");
				womenDay2 = women.get("day2");
				womenDay3 = women.get("day3");
				womenPay1 = women.get("pay1");
				womenPay2 = women.get("pay2");
				womenPay3 = women.get("pay3");
			}
			content = mEtRecruitDay.getText().toString().trim();
			try{
				recruitDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerMoney.getText().toString().trim();
			try{
				managerMoney = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerMonth.getText().toString().trim();
			try{
				managerMonth = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDate.getText().toString().trim();
			try{
				managerDate = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDay.getText().toString().trim();
			try{
				managerDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			
			break;
		// Reuses the local value declared under case 1, which is legal because the whole switch
		// body is one block. The assignment is required, because jumping straight to case 4 skips
		// case 1's initializer.
		case 4:
			value = mLayoutRecruit1.getValues();
			day1 = value.get("day1");
			day2 = value.get("day2");
			day3 = value.get("day3");
			pay1 = value.get("pay1");
			pay2 = value.get("pay2");
			pay3 = value.get("pay3");
			womenDay1 = value.get("day1");
			womenDay2 = value.get("day2");
			womenDay3 = value.get("day3");
			womenPay1 = value.get("pay1");
			womenPay2 = value.get("pay2");
			womenPay3 = value.get("pay3");
			
			content = mEtRecruitDay.getText().toString().trim();
			try{
				recruitDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtRecruitDay.getText().toString().trim();
			try{
				recruitDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerMoney.getText().toString().trim();
			try{
				managerMoney = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerMonth.getText().toString().trim();
			try{
				managerMonth = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDate.getText().toString().trim();
			try{
				managerDate = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			content = mEtManagerDay.getText().toString().trim();
			try{
				managerDay = EmptyUtil.isEmpty(content) ? 0 : Integer.parseInt(content);
			}catch(Exception e){}
			
			break;
		default:
			break;
		}
		
		// Every key is put on each path, including the default case, so callers can unbox any of
		// these 17 keys without a missing-key check.
		values.put("day1", day1);
		values.put("pay1", pay1);
		values.put("day2", day2);
		values.put("pay2", pay2);
		values.put("day3", day3);
		values.put("pay3", pay3);
		values.put("womenDay1", womenDay1);
		values.put("womenPay1", womenPay1);
		values.put("womenDay2", womenDay2);
		values.put("womenPay2", womenPay2);
		values.put("womenDay3", womenDay3);
		values.put("womenPay3", womenPay3);
		values.put("recruitDay", recruitDay);
		values.put("managerMoney", managerMoney);
		values.put("managerMonth", managerMonth);
		values.put("managerDate", managerDate);
		values.put("managerDay", managerDay);
		
		return values;
	}

}
