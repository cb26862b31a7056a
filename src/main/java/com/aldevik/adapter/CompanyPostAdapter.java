/*
 * Lists Post entries by name with a coloured hiring status, and works as a picker. Tapping a row
 * returns that Post to the calling screen as an OK result and closes the screen, so the context
 * must be an Activity that was started for a result.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class CompanyPostAdapter extends BaseViewHolderAdapter<Post> {

	public CompanyPostAdapter(Context context, List<Post> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_company_post;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_company_post_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_company_post_tv_state)
		TextView mTvState;
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Post entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		// Only state 1 counts as hiring ("正在招聘", blue). Any other value, such as 0 or 2, shows
		// hiring stopped ("停招中", red).
		if (entity.getState() == 1) {
			holder.mTvState.setText("正在招聘");
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.blue));
		} else {
			holder.mTvState.setText("停招中");
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen Post travels under the "post" key, so Post must be Serializable or
				// Parcelable for this putExtra overload to compile.
				Intent intent = new Intent();
				intent.putExtra("post", entity);
				((Activity)mContext).setResult(Activity.RESULT_OK, intent);
				((Activity)mContext).finish();
			}
		});
	}

}
