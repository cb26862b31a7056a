/*
 * Loads the bonus settings from the server into mArrayList, which the list adapter shows, and
 * returns the user's choice to the caller. The radio group picks per-company mode (bonusType 0,
 * list visible) or all-company mode (bonusType 1, one input panel). In all-company mode the switch
 * picks ratio ("0") or fixed amount ("1"), and both that type and the typed money are kept in
 * info. Tapping the right title text checks a ratio entry against 1, builds {"bonusData":[...]}
 * and hands it back through setResult together with bonusType.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SettingBonusAdapter;
import com.aldevik.bean.SettingBonusInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.SwitchButtonTitle;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖金设置页面
 * 
 */
public class SettingBonusActivity extends BindActivity implements View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	@Bind(id = R.id.my_channel_tv_right)
	@OnClick
	private TextView mTvOver;

	@Bind(id = R.id.setting_bonus_lv)
	@OnItemClick
	private pullFreshListView mListView;

	@Bind(id = R.id.setting_switch_title)
	private SwitchButtonTitle mSwitchButton;

	@Bind(id = R.id.setting_bonus_rl_lv)
	@OnClick
	private RelativeLayout mRlRootListView;

	@Bind(id = R.id.setting_bonus_company)
	@OnClick
	private RadioButton mRadioCompany;

	@Bind(id = R.id.setting_bonus_all_company)
	@OnClick
	private RadioButton mRadioAllCompany;

	@Bind(id = R.id.setting_bonus_radiogroup)
	@OnClick
	private RadioGroup mRadioGroup;

	@Bind(id = R.id.setting_bonus_tv_title)
	private TextView mTvSettingPayTitle;

	@Bind(id = R.id.setting_bonus_et_pay)
	private DeleteEditText mEtSettingPay;

	@Bind(id = R.id.setting_bonus_ll_pay)
	@OnClick
	private LinearLayout mLlPay;

	/**
	 * The adapter is built on this same list, so filling it from a response and calling
	 * notifyDataSetChanged is enough to redraw the rows.
	 */
	private ArrayList<SettingBonusInfo> mArrayList = new ArrayList<SettingBonusInfo>();
	/**
	 * Holds the single all-company entry; this class sets only its type and money.
	 */
	private SettingBonusInfo info = new SettingBonusInfo();

	private LoadingDialog mLoadingDialog;

	private SettingBonusAdapter mAdapter;

	private String flag;
	/**
	 * 0 for per-company, 1 for all-company; it stays 0 until the radio group reports a change.
	 */
	private int bonusType;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_setting_bonus;
	}

	@Override
	protected void setListener() {
		//返回键
		mIbBack.setOnClickListener(this);
		//radiogroup 实现监听
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.setting_bonus_company:
					mListView.setVisibility(View.VISIBLE);
					mLlPay.setVisibility(View.GONE);
					bonusType = 0;
					break;
				case R.id.setting_bonus_all_company:
					bonusType = 1;
					mListView.setVisibility(View.GONE);
					mLlPay.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	@Override
	protected void initContent() {
		// The dialog must exist before getSettingBonusNet, which shows it at once.
		mLoadingDialog = new LoadingDialog(mContext);
		//切换按钮左标题
		mSwitchButton.setLeftText("提成");
		//右标题
		mSwitchButton.setRightText("奖金");
		// The switch starts on its left side (提成) without a callback.
		info.setJiesuantype("0");

		// The adapter has to be attached before the request so that its result has a list to
		// refresh.
		mAdapter = new SettingBonusAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);

		getSettingBonusNet();
		
		mSwitchButton.setOnClickListener(new SwitchButtonTitle.onCheckRvc() {
			
			@Override
			public void onCheck(boolean leftCheck, boolean rightCheck) {
				if(rightCheck) {
					mTvSettingPayTitle.setText("奖金数额");
					mEtSettingPay.setHint(R.string.et_hint);
					mEtSettingPay.setText(null);
					// As in SettingBonusAdapter and the loaded rows: the left button (提成, a ratio)
					// is type "0", the right button (奖金) type "1".
					info.setJiesuantype("1");
					
				}else{
					mTvSettingPayTitle.setText("提成比例");
					mEtSettingPay.setHint(R.string.gailv_hint);
					mEtSettingPay.setText(null);
					info.setJiesuantype("0");
					
				}
			}
		});
		//利用textwatcher 实现监听
		mEtSettingPay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only non-blank text is copied, so clearing the field, including setText(null) on
				// a switch toggle, leaves the last non-empty money in info.
				if (!TextUtils.isEmpty(mEtSettingPay.getText().toString().trim())) {

					info.setMoney(mEtSettingPay.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
			
		case R.id.my_channel_tv_right:
			// A blank field makes the click do nothing: no result is set and the page stays open.
			if (!TextUtils.isEmpty(mEtSettingPay.getText().toString().trim())) {
				// Jiesuantype "0" is the ratio mode set by the left switch button, so an entry
				// above 1 is refused with the ratio hint; 0.15 passes, 1.5 does not.
				if (info.getJiesuantype().equals("0")) {
					double ratio;
					try {
						ratio = Double.parseDouble(mEtSettingPay.getText().toString().trim());
					} catch (NumberFormatException e) {
						// Text that cannot be parsed counts as too large, so "abc" gets the same
						// refusal as 1.5. Amount mode skips this check.
						ratio = Double.MAX_VALUE;
					}
					if (ratio > 1) {
						Toast.makeText(mContext, R.string.gailv_hint, Toast.LENGTH_SHORT).show();
						break;
					}
				}
				try {
					JSONObject mObj = new JSONObject();
					JSONArray mArray = new JSONArray();
					JSONObject obj = new JSONObject();
					// In per-company mode every loaded row is sent with its own type, id, name and
					// money. Otherwise the single object comes from info.
					if (bonusType == 0) {
						for (int i = 0; i < mArrayList.size(); i++) {
							// This local shadows the field info, so the loop reads list rows and
							// not the all-company entry.
							SettingBonusInfo info = mArrayList.get(i);
							if (info == null) {
								return;
							}
							obj = new JSONObject();
							obj.put("jiesuan_type", info.getJiesuantype());
							obj.put("huangye_id", info.getHuangyeid());
							obj.put("companyname", info.getCompanyname());
							obj.put("money", info.getMoney());

							mArray.put(obj);
						}
					}else{
						if(info==null) break;
						obj.put("jiesuan_type", info.getJiesuantype());
						obj.put("huangye_id", info.getHuangyeid());
						obj.put("companyname", info.getCompanyname());
						obj.put("money", info.getMoney());
						
						mArray.put(obj);
					}
					mObj.putOpt("bonusData", mArray);
					mObj.toString();
					System.out.print(mObj.toString());
					Intent intent = new Intent();
					// The caller gets the JSON as a string under "obj" and the mode under
					// "bonusType".
					intent.putExtra("obj", mObj.toString());
					intent.putExtra("bonusType", bonusType);
					setResult(RESULT_OK,intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
			}
			break;
		}
	}

	/**
	 * 通过网络获取奖金设置信息
	 */
	private void getSettingBonusNet() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getBonusInfo(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				// The server's message is shown for every state, not only for success.
				Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_LONG).show();
				mLoadingDialog.dismiss();
				// Only state 1 changes the page; any other state leaves the list and radios as
				// they were.
				switch (result.optInt("state")) {
				case 1:

					flag = result.optString("bonus_diff");
					SettingBonusInfo bonusInfo = new SettingBonusInfo();
					// The response and the adapter's own list are passed to a new SettingBonusInfo
					// instance; the adapter then redraws from mArrayList.
					bonusInfo.getSettingBonus(mArrayList, result);
					mAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
					
					if (flag.equals("0")) {
						// Checking a button inside the group also fires the group listener, which
						// sets bonusType to match.
						mRadioCompany.setChecked(true);
						mListView.setVisibility(View.VISIBLE);
						mLlPay.setVisibility(View.GONE);
					}else{
						mRadioAllCompany.setChecked(true);
						mListView.setVisibility(View.GONE);
						mLlPay.setVisibility(View.VISIBLE);
						// The first row supplies the all-company type and money. setText fires the
						// TextWatcher, so the loaded money is also stored in info.
						if(mArrayList!=null && !mArrayList.isEmpty()){
							if (mArrayList.get(0).getJiesuantype().equals("0")) {
								mSwitchButton.setLeftBtnSelected();
								mEtSettingPay.setText(mArrayList.get(0).getMoney());
							}else{
								mSwitchButton.setRightBtnSelected();
								mEtSettingPay.setText(mArrayList.get(0).getMoney());
							}
						}
					}
					break;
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
				// A network error goes through the same re-login path as onReLogin.
				ReLogin.reLogin(mContext);
			}
		});
	}

}
