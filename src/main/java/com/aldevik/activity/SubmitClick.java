/*
 * Validates the return-money form of ReturnMoneyActivity and returns it to the caller. The checked
 * radio button picks what is sent: recruitment fees with fanfei_type 1, management fees with
 * fanfei_type 2, or both with no fanfei_type put. Each path fills a Bundle under "data" and a
 * summary under "content", sets RESULT_OK and finishes. If a check fails, nothing is returned and
 * the screen stays open.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldevik.R;

class SubmitClick implements View.OnClickListener {

	ReturnMoneyActivity activity;

	SubmitClick(ReturnMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// No checked button (-1) or any other id matches no case, so nothing happens.
		switch (activity.mRGMoney.getCheckedRadioButtonId()) {
		// 只提交招聘返费信息
		case R.id.radio_zpmoney:
			if (activity.checkZpMoney()) {
				Bundle data = new Bundle();
				intent.putExtra("fanfei_type", 1);

				StringBuffer content = new StringBuffer();
				// content and data are passed to pubZpMoneys and then sent as they stand. The
				// result is sent only when pubZpMoneys returns false.
				if (!activity.pubZpMoneys(content, data)) {
					intent.putExtra("content", content.toString());
					intent.putExtra("data", data);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
			break;

		// 此类情况只提交管理费信息，内容为管理费信息
		case R.id.radio_managemoney:
			if (activity.checkManageMoney()) {
				Bundle data = new Bundle();
				// The summary is the monthly fee per person; for example, 50 typed gives
				// 每月返费50元/人. The four management fields go into data as raw strings.
				intent.putExtra("content", "每月返费"
						+ activity.mEtManageMoney.getText().toString() + "元/人");
				intent.putExtra("fanfei_type", 2);
				data.putString("glmonth", activity.mEtManageMoney.getText()
						.toString());
				data.putString("glday", activity.mEtReturnMonths.getText()
						.toString());
				data.putString("gljiesuan", activity.mEtCheckListDate.getText()
						.toString());
				data.putString("jiesuan", activity.mEtJiesuan.getText()
						.toString());
				intent.putExtra("data", data);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;

		// 提交管理费信息和招聘返费信息，内容为二者拼接
		case R.id.radio_anymoney:
			// && stops at a false checkManageMoney, so checkZpMoney is not called in that case.
			if (activity.checkManageMoney() && activity.checkZpMoney()) {
				Bundle data = new Bundle();
				StringBuffer content = new StringBuffer();
				if (!activity.pubZpMoneys(content, data)) {
					data.putString("glmonth", activity.mEtManageMoney.getText()
							.toString());
					data.putString("glday", activity.mEtReturnMonths.getText()
							.toString());
					data.putString("gljiesuan", activity.mEtCheckListDate
							.getText().toString());
					data.putString("jiesuan", activity.mEtJiesuan.getText()
							.toString());
					// content is the recruitment summary followed by the monthly fee text, and
					// data carries both the recruitment keys and the management keys.
					intent.putExtra("content", content.toString()
							+ "每月返费"
							+ activity.mEtManageMoney.getText().toString()
							+ "元/人");
					intent.putExtra("data", data);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
			break;
		}
	}
}
