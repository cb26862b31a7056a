/*
 * Binds a list of Company items to recruit rows: the row background and state icon follow the
 * company's state, and a count badge appears only when the count is positive. Tapping a row opens
 * CompanyActivity with the Company as the "company" extra. The tap is refused with a toast when
 * the state is 2, or when DataManager holds no posts for the company id. getLayoutResId and
 * getViewHolder supply the row layout and the @Id-bound holder that fillContent receives for each
 * row.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.company.CompanyActivity;
import com.aldevik.bean.Company;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class RercuitAdapter extends BaseViewHolderAdapter<Company> {

	public RercuitAdapter(Context context, List<Company> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_recruit;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Company entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// State 1 gives a white row; every other state gives light gray.
		holder.mLayoutContainer.setBackgroundColor(entity.getState() == 1 ? Color.parseColor("#FFFFFF") : Color.parseColor("#F7F7F7"));
		// State 1 shows the recruiting icon and 2 the unfinished icon; any other value, such as 0
		// or 3, shows the ended icon.
		holder.mIvState.setImageResource(entity.getState() == 1 ? R.drawable.ic_recruit_recruiting : (entity.getState() == 2 ? R.drawable.ic_recruit_no_finish : R.drawable.ic_recruit_recruitend));
		// A count of 0 or below hides the badge, but the text is still set.
		holder.mTvCount.setVisibility(entity.getCount() <= 0 ? View.GONE : View.VISIBLE);
		holder.mTvCount.setText(entity.getCount() + "");
		holder.mTvName.setText(entity.getName());
		// The listener is set again on every bind so that a reused row view opens the Company it
		// now shows, not an earlier one.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(entity.getState() == 2) {
					Toast.makeText(mContext, "该企业尚未发布完成,请在电脑端继续发布", Toast.LENGTH_SHORT).show();
					return;
				}
				// A null or empty entry in DataManager's mPosts for this id stops navigation,
				// because the company page needs at least one post.
				if(EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPosts.get(entity.getId()))) {
					Toast.makeText(mContext, entity.getName() + "暂无岗位,不能进入企业首页", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(mContext, CompanyActivity.class);
				intent.putExtra("company", entity);
				mContext.startActivity(intent);
			}
		});
	}
	
	class ViewHolder {
		@Id(id = R.id.listitem_recruit_layout_container)
		LinearLayout mLayoutContainer;
		@Id(id = R.id.listitem_recruit_iv_state)
		ImageView mIvState;
		@Id(id = R.id.listitem_recruit_tv_count)
		TextView mTvCount;
		@Id(id = R.id.listitem_recruit_tv_name)
		TextView mTvName;
	}
	
}
