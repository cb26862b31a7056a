/*
 * Shows WorkRecord entries as rows with name, "sex-age", a work period such as "inDate至outDate", a
 * fee line, and a platform-fee line that is shown only for a positive amount. getLayoutResId and
 * getViewHolder supply the row layout and the @Id-bound holder used by fillContent.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.WorkRecord;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ReturningWorkersAdapter extends BaseViewHolderAdapter<WorkRecord> {

	public ReturningWorkersAdapter(Context context, List<WorkRecord> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup parent, View view, Object viewholder, WorkRecord info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(info.getName());
		holder.mTvAge.setText(info.getSex() + "-" + info.getAge());
		holder.mTvJobTime.setText(info.getInDate() + "至" + info.getOutDate());
		String PayType = "";
		// Paytype "1" is labelled as a recruitment fee and any other value as a management fee;
		// paytype must not be null here.
		if (info.getPaytype().equals("1")) {
			PayType = "招聘费：";
		} else {
			PayType = "管理费：";
		}
		// For example, paytype "1", day 30 and money 200 give "招聘费：30天   返200元" followed by a
		// newline.
		holder.mTvReturnPay.setText(PayType + info.getDay() + "天" + "   返" + info.getMoney() + "元" + "\n");
		// A null or empty value, or a number of 0 or below such as "0", hides the line. "12.5"
		// shows "平台使用费：12.5元". Text that is not a number makes parseFloat throw
		// NumberFormatException.
		if(TextUtils.isEmpty( info.getPingtaiPay()) || Float.parseFloat(info.getPingtaiPay()) <= 0) {
			holder.mTvPingTai.setVisibility(View.GONE);
		} else {
			holder.mTvPingTai.setVisibility(View.VISIBLE);
			holder.mTvPingTai.setText("平台使用费：" + info.getPingtaiPay() + "元");
		}
		
		
	}

	class ViewHolder {
		@Id(id = R.id.name)
		private TextView mTvName;
		@Id(id = R.id.age)
		private TextView mTvAge;
		@Id(id = R.id.outdate)
		private TextView mTvReturnPay;
		@Id(id = R.id.indate)
		private TextView mTvJobTime;
		@Id(id = R.id.recorddpingtai_fei)
		private TextView mTvPingTai;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_returning_workers;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

}
