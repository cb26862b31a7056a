/*
 * Shows each post as a button for a fixed company. A tap starts AddPeopleChooseChannelActivity for
 * result with request code 0, passing the company and the chosen post.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldevik.R;
import com.aldevik.activity.company.AddPeopleChooseChannelActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class AddPeopleChoosePostAdapter extends
		BaseViewHolderAdapter<Post> {

	private Company mCompany;

	public AddPeopleChoosePostAdapter(Context context,
			Company company, List<Post> datas) {
		super(context, datas);

		mCompany = company;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_add_people_choose_post;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(
			ViewGroup parent,
			android.view.View convertView,
			Object viewholder,
			final Post entity,
			int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mBtnPost.setText(entity.getName());

		// The listener is set on each bind so a recycled button opens the post it currently shows.
		holder.mBtnPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AddPeopleChooseChannelActivity.class);
				intent.putExtra("company", mCompany);
				// The cast that follows needs mContext to be an Activity; the host receives the
				// result under request code 0.
				intent.putExtra("post", entity);
				((Activity) mContext).startActivityForResult(intent,
						0);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_add_people_choose_post_btn_post)
		Button mBtnPost;
	}
}
