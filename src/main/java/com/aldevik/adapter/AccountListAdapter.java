/*
 * Binds SubAccountManagerInfo entries into rows whose layout id goes to the superclass.
 * initViewContent reads the entry at the position, fills the name, and writes a masked password
 * field. It then wires the edit control to an AccountClickListener, which reaches back to this
 * adapter for its context.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.SubAccountManagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护账号管理adapter
 * 
 */
public class AccountListAdapter extends BaseHolderAdapter<SubAccountManagerInfo> {

	private List<SubAccountManagerInfo> list;
	/**
	 * Package-visible so AccountClickListener can open its dialog from this context.
	 */
	Context context;

	public AccountListAdapter(Context context, int holderNameId, ArrayList<SubAccountManagerInfo> mArrayList) {
		super(context, holderNameId, mArrayList);
		list = mArrayList;
		this.context = context;
	}

	@Override
	public void initViewContent(View convertView, int posi) {
		super.initViewContent(convertView, posi);

		final SubAccountManagerInfo info = list.get(posi);

		TextView tv_name = holder.get(convertView, R.id.tv_content1);
		TextView tv_password = holder.get(convertView, R.id.tv_content2);
		TextView tv_edit = holder.get(convertView, R.id.tv_edit);

		tv_name.setText(info.getName());

		// A fixed string of six dots; nothing from info is read for this field.
		tv_password.setText("●●●●●●");

		tv_edit.setOnClickListener(new AccountClickListener(this, info));
	}
}
