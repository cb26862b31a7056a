/*
 * Shows SearchInfo history entries as rows. Tapping either the text or the image button calls
 * SearchActivity.search with the entry's content, so the adapter's context must be a
 * SearchActivity or a tap throws ClassCastException.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.SearchActivity;
import com.aldevik.bean.SearchInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class SearchHistoryAdapter extends BaseViewHolderAdapter<SearchInfo> {

	public SearchHistoryAdapter(Context context, List<SearchInfo> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_search_history;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup viewGroup, View view, Object viewholder, final SearchInfo info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvcontent.setText(info.getContent());
		// The image button and the text both run the same search, so either one can be tapped.
		holder.mIvupdataToEd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SearchActivity)mContext).search(info.getContent());
			}
		});
		holder.mTvcontent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SearchActivity)mContext).search(info.getContent());
			}
		});
	}
	
	class ViewHolder {
		
		@Id(id = R.id.search_content)
		private TextView mTvcontent;
		
		@Id(id = R.id.updataToED)
		private ImageButton mIvupdataToEd;
		
	}
	
}
