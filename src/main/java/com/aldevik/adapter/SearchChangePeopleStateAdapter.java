/*
 * Lists People rows with post, name, id card and a coloured state label. Tapping a row toggles its
 * selection in a map keyed by "postId-idCard", so the same person under two posts is selected
 * separately. The selection outlives rebinding. clearSelecteds empties it without a redraw,
 * getSelecteds exposes the map itself, and getSelectedPeople copies its values into an array.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.People;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChangePeopleStateAdapter extends BaseViewHolderAdapter<People> {

	/**
	 * Keys are built as postId + "-" + idCard; for example, post 12 and id card "A1" give "12-A1".
	 */
	private Map<String, People> mSelecteds = new HashMap<String, People>();
	
	public SearchChangePeopleStateAdapter(Context context, List<People> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return  R.layout.listitem_search_change_people_state;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final People entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvPost.setText(entity.getPostName());
		holder.mTvName.setText(entity.getName());
		holder.mTvIdCard.setText(entity.getIdCard());
		String state;
		// Type 0 means untreated (red), 1 means passed (blue), and any other value means not
		// passed (gray); the two if chains must stay in step.
		if(entity.getType() == 0) {
			state = "未处理";
		} else if(entity.getType() == 1) {
			state = "已通过";
		} else {
			state = "未通过";
		}
		int i;
		if(entity.getType() == 0) {
			i = mContext.getResources().getColor(R.color.red);
		} else if(entity.getType() == 1) {
			i = mContext.getResources().getColor(R.color.blue);
		} else {
			i = mContext.getResources().getColor(R.color.gray);
		}
		holder.mTvState.setText(state);
		holder.mTvState.setTextColor(i);
		// The selected look is set from the map on every bind because the row view may be reused.
		holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getPostId() + "-" + entity.getIdCard()));
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSelecteds.containsKey(entity.getPostId() + "-" + entity.getIdCard())) {
					mSelecteds.remove(entity.getPostId() + "-" + entity.getIdCard());
				} else {
					mSelecteds.put(entity.getPostId() + "-" + entity.getIdCard(), entity);
				}
				notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list for rows to lose
	 * their selected look.
	 */
	public void clearSelecteds() {
		mSelecteds.clear();
	}
	
	public Map<String, People> getSelecteds() {
		return mSelecteds;
	}
	
	/**
	 * Returns null rather than an empty array when nothing is selected. The order follows HashMap
	 * iteration, not list order.
	 */
	public People[] getSelectedPeople() {
		People[] array;
		if(EmptyUtil.isEmpty(mSelecteds)) {
			array = null;
		} else {
			array = new People[mSelecteds.size()];
			array = mSelecteds.values().toArray(array);
		}
		return array;
	}
	
	class ViewHolder {
		
		@Id(id = R.id.listitem_search_change_people_state_layout_select)
		LinearLayout mLayoutSelect;
		
		@Id(id = R.id.listitem_search_change_people_state_tv_post)
		TextView mTvPost;
		
		@Id(id = R.id.listitem_search_change_people_state_tv_name)
		TextView mTvName;
		
		@Id(id = R.id.listitem_search_change_people_state_tv_idcard)
		TextView mTvIdCard;
		
		@Id(id = R.id.listitem_search_change_people_state_tv_state)
		TextView mTvState;
		
	}

}
