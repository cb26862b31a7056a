/*
 * Lists a company's posts as buttons, and tapping one opens channel selection for that company and
 * post.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldevik.R;
import com.aldevik.activity.interview.ChooseChannelActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ChooseCompanyPostAdapter extends BaseViewHolderAdapter<Post>{

	/**
	 * Fixed at construction and sent with every post tap, so all rows belong to this one company.
	 */
	private Company mCompany;
	
	public ChooseCompanyPostAdapter(Context context, Company company, List<Post> datas) {
		super(context, datas);
		this.mCompany = company;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_choose_company_post;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Post entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// The button shows the post name and is itself the tap target.
		holder.mBtnPost.setText(entity.getName());
		holder.mBtnPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The company and the tapped post are sent under the extra keys company and post;
				// nothing else is passed.
				Intent intent = new Intent(mContext, ChooseChannelActivity.class);
				intent.putExtra("company", mCompany);
				intent.putExtra("post", entity);
				mContext.startActivity(intent);
			}
		});
	}

	class ViewHolder{
		@Id(id = R.id.listitem_choose_company_post_btn_post)
		Button mBtnPost;
	}
}
