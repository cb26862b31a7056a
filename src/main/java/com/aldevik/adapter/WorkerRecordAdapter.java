/*
 * Binds WorkRecord entries into rows showing name, sex-age, and a date range. A fee line takes its
 * label from the pay type, and a platform fee line is shown only for positive amounts.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.WorkRecord;

import java.util.ArrayList;
import java.util.List;

public class WorkerRecordAdapter extends BaseHolderAdapter<WorkRecord> {
	private Context context;
	private List<WorkRecord> list;

	public WorkerRecordAdapter(Context context, int holderNameId, ArrayList<WorkRecord> mArrayList) {
		super(context, holderNameId, mArrayList);
		this.context = context;
		this.list = mArrayList;

	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		WorkRecord workRecord = list.get(position);
		TextView name = holder.get(convertView, R.id.tv_user_name);
		TextView sexAge = holder.get(convertView, R.id.work_sextime);
		TextView Date = holder.get(convertView, R.id.work_date);
		TextView fee = holder.get(convertView, R.id.work_day);
		TextView platFee = holder.get(convertView,R.id.work_platFee);
		name.setText(workRecord.getName());
		sexAge.setText(workRecord.getSex() + "-" + workRecord.getAge());
		Date.setText(workRecord.getInDate() + "至" + workRecord.getOutDate());
		String day = "";
		// Paytype "1" picks the first label and any other value the second; a null paytype throws
		// NullPointerException.
		if (workRecord.getPaytype().equals("1")) {
			day = "招聘费：";
		} else {
			day = "管理费：";
		}

		// The trailing newline adds an empty line under the fee text.
		fee.setText(day + workRecord.getDay() + "天   返" + workRecord.getMoney() + "元" + "\n");
		// Shown only for non-empty text that parses above zero: "0" hides it, "8.5" shows it with
		// the amount, and non-numeric text throws NumberFormatException.
		if (!TextUtils.isEmpty(workRecord.getPingtaiPay()) && !(Float.parseFloat(workRecord.getPingtaiPay()) <= 0)) {
			platFee.setVisibility(View.VISIBLE);
			platFee.setText("平台使用费：" + workRecord.getPingtaiPay() + "元");
		} else {
			platFee.setVisibility(View.GONE);
		}

	}
}
