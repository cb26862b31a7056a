/*
 * Binds each company's settlement setting to a row where a two-way switch chooses between a
 * commission ratio and a fixed bonus, and an edit field holds the amount. Edits are written
 * straight into the SettingBonusInfo objects, so the list itself holds what the user entered.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.SettingBonusInfo;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.SwitchButtonTitle;
import com.aldevik.view.SwitchButtonTitle.onCheckRvc;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class SettingBonusAdapter extends BaseViewHolderAdapter<SettingBonusInfo> {
	public SettingBonusAdapter(Context context, List<SettingBonusInfo> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final SettingBonusInfo info,
			int position) {
		final ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvCompany.setText(info.getCompanyname());
		holder.mTvAddMan.setText("添加人:" + info.getTruename());
		holder.mSwitchButtonTitle.setLeftText("提成");
		holder.mSwitchButtonTitle.setRightText("奖金");
		holder.mSwitchButtonTitle.setOnClickListener(new onCheckRvc() {

			@Override
			public void onCheck(boolean leftCheck, boolean rightCheck) {
				// The left choice stores settlement type "0" and relabels the field as a ratio;
				// the right choice stores "1" for an amount.
				if (leftCheck) {
					holder.mTvBonusTitle.setText("提成比例");
					info.setJiesuantype("0");
				} else {
					holder.mTvBonusTitle.setText("奖金数额");
					info.setJiesuantype("1");
				}
			}
		});
		// Rows are recycled, so the watcher from the previous item must be removed first;
		// otherwise typing here would also write into that item's data.
		if (holder.mPayWatcher != null)
			holder.mEtPay.removeTextChangedListener(holder.mPayWatcher);
		holder.mPayWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is not written, so clearing the field leaves the previous amount in
				// the model.
				if (!TextUtils.isEmpty(holder.mEtPay.getText().toString()))
					info.setMoney(holder.mEtPay.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		// The watcher is attached before setText, so loading the amount triggers it once and
		// writes the same value back into info.
		holder.mEtPay.addTextChangedListener(holder.mPayWatcher);
		// Type "0" selects the left switch and any other value selects the right one; both
		// branches load the same amount.
		if (info.getJiesuantype().equals("0")) {
			holder.mSwitchButtonTitle.setLeftBtnSelected();
			holder.mEtPay.setText(info.getMoney());
		} else {
			holder.mSwitchButtonTitle.setRightBtnSelected();
			holder.mEtPay.setText(info.getMoney());
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_setting_bonus;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_setting_bonus_tv_title)
		private TextView mTvBonusTitle;
		@Id(id = R.id.listitem_setting_company)
		private TextView mTvCompany;
		@Id(id = R.id.listitem_setting_bonus_tv_man)
		private TextView mTvAddMan;
		@Id(id = R.id.listitem_setting_bonus_et_pay)
		private DeleteEditText mEtPay;
		@Id(id = R.id.listitem_setting_switch_title)
		private SwitchButtonTitle mSwitchButtonTitle;
		/**
		 * Remembers the watcher attached to this holder's field so the next binding can detach it.
		 */
		private TextWatcher mPayWatcher;

	}
}
