package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.CompanyPeople.ReturnFee;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * Changes the return fees of one enrolled worker (zreprice/reprice). Rows 1-3 hold the per-day
 * fees in order, row 4 the management fee; rows without a fee stay hidden and send 0 and "".
 */
public class ChangePeopleReturnFeeDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private CompanyPeople mPeople;
	private LinearLayout[] mLayouts = new LinearLayout[4];
	private TextView[] mTvs = new TextView[4];
	private EditText[] mEts = new EditText[4];
	private String[] mBianhaos = new String[] { "", "", "", "" };
	private OnRefreshListener mOnRefreshListener;

	public ChangePeopleReturnFeeDialog(Context context, CompanyPeople people) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_change_people_return_fee);
		mContext = context;
		mPeople = people;
		int[] layoutIds = { R.id.dialog_change_people_return_fee_layout_1, R.id.dialog_change_people_return_fee_layout_2,
				R.id.dialog_change_people_return_fee_layout_3, R.id.dialog_change_people_return_fee_layout_4 };
		int[] tvIds = { R.id.dialog_change_people_return_fee_tv_1, R.id.dialog_change_people_return_fee_tv_2,
				R.id.dialog_change_people_return_fee_tv_3, R.id.dialog_change_people_return_fee_tv_4 };
		int[] etIds = { R.id.dialog_change_people_return_fee_et_1, R.id.dialog_change_people_return_fee_et_2,
				R.id.dialog_change_people_return_fee_et_3, R.id.dialog_change_people_return_fee_et_4 };
		for (int i = 0; i < 4; i++) {
			mLayouts[i] = (LinearLayout) findViewById(layoutIds[i]);
			mTvs[i] = (TextView) findViewById(tvIds[i]);
			mEts[i] = (EditText) findViewById(etIds[i]);
			mLayouts[i].setVisibility(View.GONE);
		}
		int day = 0;
		for (ReturnFee fee : people.getReturnFees()) {
			int i = fee.getPayType() == 1 ? day++ : 3;
			if (i > 3 || !mBianhaos[i].equals("")) {
				continue;
			}
			mBianhaos[i] = fee.getBianhao();
			mLayouts[i].setVisibility(View.VISIBLE);
			mTvs[i].setText(fee.getPayType() == 1 ? fee.getDay() + "天返(元)" : "管理费(元/人/月)");
			mEts[i].setText(String.valueOf(fee.getPayType() == 1 ? fee.getPay() : fee.getManagerMoney()));
		}
		((Button) findViewById(R.id.dialog_change_people_return_fee_btn_left)).setOnClickListener(this);
		((Button) findViewById(R.id.dialog_change_people_return_fee_btn_right)).setOnClickListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_change_people_return_fee_btn_left) {
			dismiss();
			return;
		}
		int[] pays = new int[4];
		for (int i = 0; i < 4; i++) {
			if (mLayouts[i].getVisibility() != View.VISIBLE) {
				continue;
			}
			String text = mEts[i].getText().toString().trim();
			if (text.length() == 0) {
				Toast.makeText(mContext, "请输入返费金额", Toast.LENGTH_SHORT).show();
				return;
			}
			pays[i] = Integer.parseInt(text);
		}
		RequestManager.getInstance(mContext).changePeopleReturnFee(mPeople.getEnrollId(), pays[0], pays[1], pays[2],
				pays[3], mBianhaos[0], mBianhaos[1], mBianhaos[2], mBianhaos[3], new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
						if (result.optInt("state") == 1) {
							dismiss();
							if (mOnRefreshListener != null) {
								mOnRefreshListener.refresh();
							}
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

	public static interface OnRefreshListener {
		public void refresh();
	}
}
