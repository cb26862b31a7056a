/*
 * Collects the fields needed to register an account (user name, password, enterprise name,
 * responsible person, phone, referee and a city from a separate picker) and submits them through
 * RequestManager. getContentView, initContent and setListener are the hooks supplied to
 * BindActivity, and all clicks go to onClick. The city picker's answer arrives in onActivityResult
 * and fills mCity and mAreaCode. checkInfo gates submission, and getRegist sends the request and
 * reacts to the returned state: a listed negative code moves focus to a field, and 1 stores the
 * user name and closes the screen.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.tool.ScreenSizeUtil;
import com.aldevik.util.Utils;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

/**
 * 注册页面
 * 
 */
public class RegistActivity extends BindActivity implements View.OnClickListener
{
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	/**
	 * mTvCity and mCity are bound to the same view id; checkInfo reads it through mTvCity while
	 * onActivityResult writes through mCity.
	 */
	@Bind(id = R.id.register_tv_city)
	private TextView mTvCity;

	@Bind(id = R.id.register_tv_city)
	private TextView mCity;

	// 城市
	@Bind(id = R.id.register_citylayout)
	@OnClick
	private LinearLayout mLLCity;

	// 用户名
	@Bind(id = R.id.registered_et_name)
	private DeleteEditText mEtUserName;

	@Bind(id = R.id.register_btn_next)
	@OnClick
	private Button mBtnRegist;

	@Bind(id = R.id.register_tv_service)
	@OnClick
	private TextView mTvService;

	@Bind(id = R.id.registered_et_psd)
	private DeleteEditText mEtPassWord;

	@Bind(id = R.id.registered_et_supporter)
	private DeleteEditText mEtHeadName;

	@Bind(id = R.id.registered_et_wdname)
	private DeleteEditText mEtShopName;

	@Bind(id = R.id.regist_et_eredphone)
	private DeleteEditText mEtHeadMobile;
	@Bind(id = R.id.register_et_tuijianrenET)
	private DeleteEditText mEtRefereesName;
	@Bind(id = R.id.register_box_noticecb)
	@OnClick
	private CheckBox mBoxNotice;
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;

	@Bind(id = R.id._phoneid)
	private TextView mTvTitleMobile;

	@Bind(id = R.id._tuijianrenid)
	private TextView mTvTitleRefereesName;

	@Bind(id = R.id._netid)
	private TextView mTvTitleShopName;

	@Bind(id = R.id._psdid)
	private TextView mTvTitlePsd;

	@Bind(id = R.id._usernameid)
	private TextView mTvTitleName;

	@Bind(id = R.id._fuzheid)
	private TextView mTvTitleHeadName;

	@Bind(id = R.id.register_1)
	private TextView mTvTitleAddress;
	private Context mContext;
	/**
	 * City name returned by the picker, shown in mCity.
	 */
	private String mCtityResult;
	/**
	 * Area code returned by the picker and passed to Reg; it stays null until a city has come back
	 * with RESULT_OK.
	 */
	private String mAreaCode;
	private LoadingDialog mLoadingDialog;

	@Override
	protected Activity getActivity()
	{
		return this;
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_regist;
	}

	@Override
	protected void initContent()
	{
		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mContext = this;
		mTvTitle.setText("注册");
		// Pre-fills the phone field from the "mobile" extra of the launching intent.
		mEtHeadMobile.setText(getIntent().getStringExtra("mobile"));

		mLoadingDialog = new LoadingDialog(mContext);
		// The window size in pixels is passed with the same two constants to each of the seven
		// title labels below, so they all get the same computed size.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleName);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitlePsd);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleShopName);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleMobile);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleHeadName);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleAddress);
		ScreenSizeUtil.TopPopWScreen(width, height, 65, 50, mTvTitleRefereesName);
	}

	@Override
	protected void setListener()
	{
		mIbBack.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		// The check box has no case in onClick; it toggles by itself and its state is read only in
		// checkInfo.
		mBoxNotice.setOnClickListener(this);
		mLLCity.setOnClickListener(this);
		mTvService.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_Imback:
			finish();
			break;
		// 城市
		case R.id.register_citylayout:
			// Request code 1 is the only one this screen starts, and onActivityResult does not
			// test it.
			Intent toCitys = new Intent(mContext, CitysActivity.class);
			startActivityForResult(toCitys, 1);
			break;
		case R.id.register_tv_service:
			startActivity(new Intent(mContext, ServiceNoticeActivity.class));
			break;
		case R.id.register_btn_next:
			getRegist();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, so any RESULT_OK return is treated as a city choice
		// carrying "name" and "area_code".
		if (resultCode == RESULT_OK)
		{
			mCtityResult = data.getStringExtra("name");
			mAreaCode = data.getStringExtra("area_code");
			mCity.setText(mCtityResult);
			mCity.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	/**
	 * Checks the fields in a fixed order, stops at the first failure and shows one toast for it;
	 * returns true only when every check passes. Example: a user name "ab" with password "12345"
	 * fails the length test (5 < 6), and the later fields are not examined.
	 */
	private boolean checkInfo()
	{
		boolean mCanLogin = false;
		if (TextUtils.isEmpty(mEtUserName.getText()))
		{
			Toast.makeText(mContext, R.string.dl_namenull, Toast.LENGTH_SHORT)
					.show();
		}
		else if (TextUtils.isEmpty(mEtPassWord.getText()))
		{
			Toast.makeText(mContext, R.string.dl_passnull, Toast.LENGTH_SHORT)
					.show();
		}
		else if (mEtPassWord.getText().toString().length() < 6)
		{
			Toast.makeText(mContext, "请输入6-20位密码",Toast.LENGTH_LONG).show();	
		}
		else if (TextUtils.isEmpty(mEtShopName.getText().toString().trim()))
		{
			Toast.makeText(mContext, "企业名称未填写", Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.checkNameChese(mEtShopName.getText().toString()))
		{
			Toast.makeText(mContext, "企业使用中文", Toast.LENGTH_LONG).show();
		}
		else if (mEtShopName.getText().toString().length() < 2)
		{
			Toast.makeText(mContext, "企业名称请输入2-18个字", Toast.LENGTH_LONG).show();
		}
		else if (TextUtils.isEmpty(mEtHeadName.getText()))
		{
			Toast.makeText(mContext, "负责人未填写", Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.checkNameChese(mEtHeadName.getText().toString()))
		{
			Toast.makeText(mContext, "负责人使用中文", Toast.LENGTH_LONG).show();
		}
		else if (mEtHeadName.getText().toString().length() < 2)
		{
			Toast.makeText(mContext, "请输入2-6个字", Toast.LENGTH_LONG).show();
		}
		else if (TextUtils.isEmpty(mEtHeadMobile.getText()))
		{
			Toast.makeText(mContext, "电话未填写", Toast.LENGTH_SHORT).show();
		}
		else if (mEtHeadMobile.getText().toString().trim().length() != 11)
		{
			Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(mTvCity.getText()))
		{
			Toast.makeText(mContext, "城市未填写", Toast.LENGTH_SHORT).show();
		}
		else if (!mBoxNotice.isChecked())
		{
			Toast.makeText(mContext, "请同意服务条款",Toast.LENGTH_LONG).show();
		}
		else
		{
			mCanLogin = true;
		}
		return mCanLogin;
	}

	/**
	 * Runs checkInfo first, then shows the loading dialog and sends the trimmed field values,
	 * mAreaCode, the "code" extra from the launching intent and two fixed values. Every callback
	 * path dismisses the dialog.
	 */
	private void getRegist()
	{
		if (checkInfo())
		{
			mLoadingDialog.show();
			RequestManager
					.getInstance(mContext)
					.Reg(mEtUserName.getText().toString().trim(),
							mEtPassWord.getText().toString().trim(),
							mEtShopName.getText().toString().trim(),
							mEtHeadName.getText().toString().trim(),
							mEtHeadMobile.getText().toString().trim(),
							mAreaCode,
							mEtRefereesName.getText().toString().trim(),
							getIntent().getStringExtra("code"), "1", "2",
							new RequestCallBack<JSONObject>()
							{

								@Override
								public void onResult(JSONObject result)
								{
									Toast.makeText(mContext,
											result.optString("msg"),
											Toast.LENGTH_LONG).show();
									mLoadingDialog.dismiss();
									// The "msg" text has already been shown. The state picks the
									// field to focus so the user can correct it. Unlisted states,
									// including 0 when "state" is absent (the optInt default), do
									// nothing further.
									switch (result.optInt("state"))
									{
									case -14:
										mEtHeadMobile.requestFocus();
										break;
									case -13:
										mEtUserName.requestFocus();
										break;
									case -12:
										mEtShopName.requestFocus();
										break;
									case -10:
										mEtHeadMobile.requestFocus();
										break;
									case -9:
										mEtHeadMobile.requestFocus();
										break;
									case -8:
										mEtRefereesName.requestFocus();
										break;
									case -7:
										mEtRefereesName.requestFocus();
										break;
									case -6:
										mEtShopName.requestFocus();
										break;
									case -5:
										mEtShopName.requestFocus();
										break;
									case -4:
										mEtPassWord.requestFocus();
										break;
									case -3:
										mEtPassWord.requestFocus();
										break;
									case -2:
										mEtUserName.requestFocus();
										break;
									case -1:
										mEtUserName.requestFocus();
										break;
									case 1:
										// On success the user name is saved under "nameTemp", and
										// "psd" is set to an empty string before the screen
										// closes.
										SharedPreferenceUtil
												.setSharedStringData(
														mContext,
														"nameTemp", mEtUserName
																.getText()
																.toString()
																.trim());
										SharedPreferenceUtil
												.setSharedStringData(mContext,
														"psd", "");
										finish();
										break;
									default:
										break;
									}
								}

								@Override
								public void onReLogin()
								{
									mLoadingDialog.dismiss();
									ReLogin.reLogin(mContext);
								}

								@Override
								public void onError(String err)
								{
									// A failed request shows a generic message and leaves the
									// entered fields as they were, so the user can send again.
									mLoadingDialog.dismiss();
									Toast.makeText(mContext, "网络错误",
											Toast.LENGTH_LONG).show();
								}
							});
		}
	}
}
