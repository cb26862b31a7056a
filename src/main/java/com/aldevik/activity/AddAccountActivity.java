/*
 * Shows a form for creating a sub-account or, when the launching intent carries a true "flag"
 * extra, for editing the sub-account passed as the "info" parcelable. Fields are filled in by the
 * @Bind annotations. Two check boxes hold the place and settlement permissions as the ints Place
 * and Settlement, and paired listeners keep them consistent. The confirm button runs CheckInfo,
 * then sends either an add or a modify request through RequestManager. On state 1 the entered
 * values are passed to AccountSuccessActivity; a re-login callback hands off to ReLogin, and
 * network errors show a toast.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.SubAccountManagerInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class AddAccountActivity extends BindActivity implements View.OnClickListener{

	
	@Bind(id=R.id.title_Content)
	private TextView mTvTitle;
	
	@Bind(id=R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	
	@Bind(id=R.id.add_account_tishi)
	private TextView mTvTishi;
	
	@Bind(id=R.id.add_account_tv_sure)
	@OnClick
	private TextView mTvSure;
	
	@Bind(id=R.id.add_account_et_username)
	private EditText mEtUserName;
	
	@Bind(id=R.id.add_account_et_psd)
	private EditText mEtPsd;
	
	@Bind(id=R.id.add_account_et_name)
	private EditText mEtName;
	
	@Bind(id=R.id.add_account_et_moible)
	private EditText mEtPhone;
	
	private boolean isSet = false;
	
	@Bind(id=R.id.add_account_radio_tiaofei)
	@OnClick
	private CheckBox mBoxModifyPrice;
	
	@Bind(id=R.id.add_account_radio_group)
	@OnClick
	private RadioGroup mRadioGroup;
	
	@Bind(id=R.id.add_account_radio_seting)
	@OnClick
	private CheckBox mRadioAnZhi;
	
	@Bind(id=R.id.add_account_radio_my_man)
	@OnClick
	private CheckBox mRadioJieSuan;
	/**
	 * 1 while the modify-price box is checked, else 0; it starts at 0 until that box's listener
	 * fires. It is sent as the place permission in add requests and passed to the success screen.
	 */
	private int Place;
	/**
	 * 1 while the settlement box is checked, else 0; the listeners only let it be 1 when Place is
	 * 1.
	 */
	private int Settlement;
	
	private LoadingDialog mLoadingDialog;
	private SubAccountManagerInfo info;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_account;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("添加子账号");
		// In edit mode the form is filled from the parcelable, and the permission boxes are
		// disabled so they only display the stored permissions.
		if (getIntent().getBooleanExtra("flag", false)) {
			mTvTitle.setText("修改子账号");
			mTvTishi.setText("子账号权限无法修改，如需其他权限请添加其他子账号！");
			isSet = true;
			info = getIntent().getParcelableExtra("info");
			mEtName.setText(info.getName());
			mEtPhone.setText(info.getPhone());
			mEtUserName.setText(info.getUsername());
			
			// Traced cases: place 1 with settlement 1 leaves both boxes checked; place 1 with
			// settlement 0 is corrected by the next block to settlement unchecked; place 0 clears
			// both. Any other place value leaves the boxes as the layout set them.
			if (info.getPlaceJurisdiction() == 1) {
				mRadioJieSuan.setChecked(true);
				mBoxModifyPrice.setChecked(true);
			}
			if (info.getPlaceJurisdiction() == 1 && info.getSettlementJurisdiction()==0) {
				mRadioJieSuan.setChecked(false);
				mBoxModifyPrice.setChecked(true);
			}
			
			if (info.getPlaceJurisdiction() == 0) {
				mRadioJieSuan.setChecked(false);
				mBoxModifyPrice.setChecked(false);
			}
			mRadioJieSuan.setEnabled(false);
			mBoxModifyPrice.setEnabled(false);
			
		}
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBoxModifyPrice.setOnClickListener(this);
		// Checking settlement forces modify-price on, and unchecking modify-price clears
		// settlement. Example: with both off, checking settlement sets Settlement to 1, and the
		// cascaded setChecked(true) fires the other listener, which sets Place to 1.
		mRadioJieSuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Settlement = 1;
					AddAccountActivity.this.mBoxModifyPrice.setChecked(true);
				}else{
					Settlement = 0;
				}
				
			}
		});
		mBoxModifyPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Place = 1;
				}else {
					Place = 0;
					AddAccountActivity.this.mRadioJieSuan.setChecked(false);
					
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_account_tv_sure:
			// Uses the same "flag" extra as initContent to choose between the modify and add
			// requests.
			if (getIntent().getBooleanExtra("flag", false)) {
				getUpdataPsd();
			}else{
				getAddAccountNet();
			}
			break;
		case R.id.title_Imback:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 新增子账号
	 */
	private void getAddAccountNet() {
		// When validation fails nothing is sent and no dialog appears; CheckInfo has already shown
		// the reason.
		if (CheckInfo()) {
			mLoadingDialog.show();
			RequestManager.getInstance(mContext).getAddSubAccount(mEtPsd.getText().toString().trim(), 
					mEtUserName.getText().toString().trim(),
					mEtName.getText().toString().trim(), 
					mEtPhone.getText().toString().trim(), 
					Place, 
					Settlement, 
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject result) {
							mLoadingDialog.dismiss();
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
							// Only state 1 counts as success, and the server's msg is shown as a
							// toast in every case.
							switch (result.optInt("state")) {
							case 1:
								// Passes this screen's own "back" extra through and sets isSet to
								// false to mark a new account; the trimmed password is forwarded
								// as well.
								startActivity(new Intent(mContext, 
										AccountSuccessActivity.class).putExtra("back", getIntent().getBooleanExtra("back", false))
														.putExtra("name", mEtName.getText().toString().trim())
														.putExtra("phone", mEtPhone.getText().toString().trim())
														.putExtra("username", mEtUserName.getText().toString().trim())
														.putExtra("place", Place)
														.putExtra("Settlement", Settlement)
														.putExtra("isSet", false)
														.putExtra("password", mEtPsd.getText().toString().trim())
														);
								// Closing this screen means that leaving the success screen does
								// not return to the filled form.
								finish();
								break;

							default:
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
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						}
					});
		}	
	}
	/**
	 * 修改子账号信息
	 */
	private void getUpdataPsd() {
		if (CheckInfo()) {
			mLoadingDialog.show();
			// The modify request identifies the account by info.getUserid() and sends no
			// permission values, so the disabled boxes have no effect on it.
			RequestManager.getInstance(mContext).sendUpdataChildModify(mEtPsd.getText().toString().trim(), 
					mEtUserName.getText().toString().trim(), 
					info.getUserid(), 
					mEtName.getText().toString().trim(), 
					mEtPhone.getText().toString().trim(), 
					new RequestCallBack<JSONObject>() {
						
						@Override
						public void onResult(JSONObject result) {
							mLoadingDialog.dismiss();
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
							switch (result.optInt("state")) {
							case 1:
								// Unlike the add path, this marks isSet as true and does not
								// finish, so this screen stays on the back stack.
								startActivity(new Intent(mContext, 
										AccountSuccessActivity.class)
														.putExtra("name", mEtName.getText().toString().trim())
														.putExtra("phone", mEtPhone.getText().toString().trim())
														.putExtra("username", mEtUserName.getText().toString().trim())
														.putExtra("place", Place)
														.putExtra("Settlement", Settlement)
														.putExtra("isSet", true)
														.putExtra("password", mEtPsd.getText().toString().trim())
														);
								
								break;
							default:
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
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						}
						
					});
		}
	}
	/**
	 * 校验用户输入的信息
	 * @return 验证是否通过
	 */
	private boolean CheckInfo(){
		boolean flag = false;
		 // Checks run in a fixed order and stop at the first failure, which shows a toast and
		 // focuses that field. The phone must be exactly 11 characters after trimming; for
		 // example, "  13800000000 " trims to 11 and passes.
		 if (TextUtils.isEmpty(mEtName.getText())) {
			Toast.makeText(mContext, "姓名为空哦", Toast.LENGTH_SHORT).show();
			mEtName.requestFocus();
		}else if (TextUtils.isEmpty(mEtPhone.getText())) {
			Toast.makeText(mContext, "手机号为空哦", Toast.LENGTH_SHORT).show();
			mEtPhone.requestFocus();
		}else if (mEtPhone.getText().toString().trim().length() != 11) {
			Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT).show();
			mEtPhone.requestFocus();
		}else if (TextUtils.isEmpty(mEtUserName.getText())) {
			Toast.makeText(mContext, "用户名为空哦", Toast.LENGTH_SHORT).show();
			mEtUserName.requestFocus();
		}else if (TextUtils.isEmpty(mEtPsd.getText())) {
			Toast.makeText(mContext, "密码为空哦", Toast.LENGTH_SHORT).show();
			mEtPsd.requestFocus();
		}else{
			flag =  true;
		}
		 
		// True only when every field has passed.
		return flag;
	}
	
}
