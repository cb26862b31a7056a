/*
 * Lists companies as buttons inside ChooseCompanyDialog. A tap closes the dialog, then either
 * starts the interview flow for that company or explains that it has no posts.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewReturnFeeActivity;
import com.aldevik.bean.Company;
import com.aldevik.dialog.ChooseCompanyDialog;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class ChooseCompanyAdapter extends BaseViewHolderAdapter<Company>{
	
	private ChooseCompanyDialog mDialog;

	public ChooseCompanyAdapter(Context context, ChooseCompanyDialog dialog, List<Company> datas) {
		super(context, datas);
		this.mDialog = dialog;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_choose_company;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Company entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mBtnCompany.setText(entity.getName());
		holder.mBtnCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog may be null or already closed, so it is only dismissed when present
				// and showing.
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				// Posts come from the shared DataManager map keyed by company id. When that entry
				// is empty, a toast says the company has no posts and nobody can be taken to
				// interview, and no screen opens.
				if(EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPosts.get(entity.getId()))){
					Toast.makeText(mContext, entity.getName()+"暂无岗位,无法带人面试", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(mContext, InterViewReturnFeeActivity.class);
					intent.putExtra("company", entity);
					mContext.startActivity(intent);
				}
			}
		});
	}

	class ViewHolder{
		@Id(id = R.id.listitem_choose_company_btn_company)
		Button mBtnCompany;
	}
}
