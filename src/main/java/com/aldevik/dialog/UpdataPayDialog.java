/*
 * Shows a centered dialog that reads an amount, parses it as an integer and sends it through
 * RequestManager.changePeopleReturnFee together with the two identifiers passed to the
 * constructor. When the reply's state is 1, it asks the hosting LookBillAllWorkerActivity to
 * reload its list and then closes. Any other state only shows the server's msg text. A relogin
 * request goes to ReLogin, and a network error shows a toast.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.LookBillAllWorkerActivity;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class UpdataPayDialog extends Dialog implements View.OnClickListener {
	private DeleteEditText mEtMoney;
	private Button mBtnLeft, mBtnRight;
	private Context mContext;
	private String mBianhao;
	private String baomingid;

	/**
	 * content must be a LookBillAllWorkerActivity, because a successful reply casts it to that
	 * type; bianhao and baomingid are stored and sent unchanged with the request.
	 */
	public UpdataPayDialog(Context content, String bianhao, String baomingid) {
		super(content, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_updata_pay);
		mEtMoney = (DeleteEditText) findViewById(R.id.dialog_et_pay);
		mBtnLeft = (Button) findViewById(R.id.updata_pay_cannle);
		mBtnRight = (Button) findViewById(R.id.updata_pay_ok);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		
		mContext = content;
		mBianhao = bianhao;
		this.baomingid = baomingid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updata_pay_cannle:
			dismiss();
			break;
		case R.id.updata_pay_ok:
			getNet();
			break;
		default:
			break;
		}
	}

	/**
	 * Blank input and any text that Integer.parseInt rejects, such as 12.5 or a value above
	 * 2147483647, show the same prompt and send nothing.
	 */
	private void getNet() {
		if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
			Toast.makeText(mContext, "请输入改价金额", Toast.LENGTH_LONG).show();
		} else {
			int money;
			try {
				money = Integer.parseInt(mEtMoney.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(mContext, "请输入改价金额", Toast.LENGTH_LONG).show();
				return;
			}
			// Only the amount, baomingid and mBianhao carry data here; the other numeric arguments
			// are fixed at 0 and the remaining strings are empty.
			RequestManager.getInstance(mContext).changePeopleReturnFee(
					baomingid,
					money, 0,
					0, 0, mBianhao, "", "", "",
					new RequestCallBack<JSONObject>() {
						@Override
						public void onResult(JSONObject result) {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_LONG).show();
							// Any state other than 1 leaves the dialog open so the amount can be
							// corrected and sent again; the server's msg is shown in every case.
							switch (result.optInt("state")) {
							case 1:
								((LookBillAllWorkerActivity) mContext).getLookBillWorker();
								dismiss();
								break;
							}
						}

						@Override
						public void onReLogin() {
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onError(String message) {
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
									.show();
						}
					});
		}
	}
}
