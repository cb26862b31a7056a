/*
 * Shows phone numbers as buttons. Tapping one closes the dialog and hands that number back to the
 * calling screen as its result.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldevik.R;
import com.aldevik.dialog.ChooseContactsPhoneDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ChooseContactsPhoneAdapter extends BaseViewHolderAdapter<String>{

	private ChooseContactsPhoneDialog mDialog;
	
	public ChooseContactsPhoneAdapter(Context context, ChooseContactsPhoneDialog dialog, List<String> datas) {
		super(context, datas);
		this.mDialog = dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_choose_contacts_phone;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mBtnPhone.setText(entity);
		holder.mBtnPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is optional, so it is only dismissed when it is set and showing.
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				// The number is returned under the extra key phone with RESULT_OK, and then the
				// host activity finishes. mContext must be an Activity, or the cast throws
				// ClassCastException.
				Intent intent = new Intent();
				intent.putExtra("phone", entity);
				((Activity)mContext).setResult(Activity.RESULT_OK, intent);
				((Activity)mContext).finish();
			}
		});
	}

	class ViewHolder{
		@Id(id = R.id.listitem_choose_contacts_phone_btn_phone)
		Button mBtnPhone;
	}
}
