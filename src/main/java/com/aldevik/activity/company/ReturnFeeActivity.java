/*
 * Lists the workers passed in the intent extra "people" and sends a return-fee request for the
 * checked entries. The adapter reports the selection as enroll id strings. returnFee joins them
 * with commas and shows a loading dialog. When the response has state 1, it sets RESULT_OK and
 * closes the screen, so the screen that started it can tell the fee was returned. The back and
 * cancel buttons close the screen without setting a result.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ReturnFeeAdapter;
import com.aldevik.bean.CompanyPeople;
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

import org.json.JSONObject;

/**
 * 公司返费页面
 */
public class ReturnFeeActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.return_fee_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.return_fee_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.return_fee_btn_cancel)
	@OnClick
	private Button mBtnCancel;
	@Bind(id = R.id.return_fee_btn_ok)
	@OnClick
	private Button mBtnOk;
	private LoadingDialog mLoadingDialog;
	/**
	 * This initial empty list is replaced in initContent by the parcelable list from the "people"
	 * extra.
	 */
	private List<CompanyPeople> mCompanyPeoples = new ArrayList<CompanyPeople>(); // 上页传递数据
	private ReturnFeeAdapter mAdapter;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_return_fee;
	}
	
	@Override
	protected void setListener() {
		
	}
	
	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);	
		mCompanyPeoples = getIntent().getParcelableArrayListExtra("people");
		mAdapter = new ReturnFeeAdapter(mContext, mCompanyPeoples);
		mLvDisplay.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_fee_iv_back:
			finish();
			break;
		case R.id.return_fee_btn_cancel:
			finish();
			break;
		case R.id.return_fee_btn_ok:
			if (mAdapter != null) {
				// The request is blocked when nothing is checked, so returnFee always has at least
				// one id to send.
				if (EmptyUtil.isEmpty(mAdapter.getSelected())) {
					Toast.makeText(mContext, "请勾选需要操作的返费", Toast.LENGTH_SHORT).show();
					break;
				}
				returnFee();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	private void returnFee() {
		StringBuffer buffer = new StringBuffer();
		// Builds the comma-joined id string. For example, the selected ids "7" and "9" give "7,9".
		for (String enrollId : mAdapter.getSelected()) {
			buffer.append(enrollId).append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).returnFee(buffer.toString(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					Toast.makeText(mContext, "返费成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK is set only on success; on failure the screen stays open and shows
					// the server's "msg".
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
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
