/*
 * Binds each sub-account record to a list row: fillContent fills the name, phone, user name and a
 * combined permissions line, and wires the edit button to open AddAccountActivity for that record.
 * getLayoutResId and getViewHolder supply the row layout and a fresh ViewHolder whose fields carry
 * their view ids through @Id. fillContent casts its holder argument back to that ViewHolder, so
 * getViewHolder must keep returning this type.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AddAccountActivity;
import com.aldevik.bean.SubAccountManagerInfo;
import com.aldevik.util.Utils;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class SubAccountManagerAdapter extends
		BaseViewHolderAdapter<SubAccountManagerInfo> {

	private Context mContext;

	public SubAccountManagerAdapter(Context context,
 List<SubAccountManagerInfo> datas) {
		super(context, datas);
		mContext = context;
	}

	@Override
	protected void fillContent(ViewGroup arg0, View arg1, Object viewholder,
			final SubAccountManagerInfo info, int pos) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(info.getName());
		holder.mTvPhone.setText(info.getPhone());
		holder.mTvUserName.setText(info.getUsername());
		// The permissions text is the place-permission label followed directly by the
		// settlement-permission label, with no separator, each produced by a new Utils instance.
		holder.mTvJurisdiction.setText(new Utils()
				.getAccountListPlace(info.getPlaceJurisdiction())
				+ new Utils().getAccountListSettlement(info
						.getSettlementJurisdiction()));
		// The listener is replaced on every bind and captures the final info, so a recycled row's
		// button opens the record it currently shows; the Intent carries flag true and the record
		// itself under info.
		holder.mBtnUpdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,
						AddAccountActivity.class).putExtra("flag", true)
						.putExtra("info", info));
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_sub_account_manager;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {

		/**
		 * 姓名
		 */
		@Id(id = R.id.listitem_sub_account_tv_name)
		private TextView mTvName;

		/**
		 * 手机号
		 */
		@Id(id = R.id.listitem_sub_account_tv_phone)
		private TextView mTvPhone;

		/**
		 * 子账户名
		 */
		@Id(id = R.id.listitem_sub_account_tv_user_name)
		private TextView mTvUserName;

		/**
		 * 权限
		 */
		@Id(id = R.id.listitem_sub_account_tv_jurisdiction)
		private TextView mTvJurisdiction;

		/**
		 * 权限父布局
		 */
		@Id(id = R.id.listitem_sub_account_ll_jurisdiction)
		private LinearLayout mLlJurisdiction;

		/**
		 * 修改
		 */
		@Id(id = R.id.listitem_sub_account_btn_updata)
		private Button mBtnUpdata;

	}
}
