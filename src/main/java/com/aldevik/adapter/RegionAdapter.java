/*
 * Lists provinces or cities for a step-by-step region picker and reports taps through an
 * RvcClickListener. The index field selects the level: 0 shows province names, and 1 and 2 show
 * city names. The arrow is hidden only at level 2.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.ProvinceCityInfo;
import com.aldevik.tool.RvcClickListener;

import java.util.ArrayList;

public class RegionAdapter extends BaseHolderAdapter<ProvinceCityInfo> {

	RvcClickListener clickListener;
	/**
	 * Read at bind time and again inside the click listener, so a setIndex call after binding
	 * changes what an existing row reports when tapped. Values other than 0 to 2 leave the title
	 * and arrow unchanged and make taps do nothing.
	 */
	int index;//判断是哪级地址

	public RegionAdapter(Context context, int layoutId,ArrayList list,
			RvcClickListener clickListener) {
		super(context, layoutId,list);
		this.clickListener = clickListener;
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		TextView tvTitle = (TextView) this.holder.get(convertView,
				R.id.tv_resume_item_zhiyeyaoqiu);
		RelativeLayout layout = (RelativeLayout) this.holder.get(convertView,
				R.id.rv_resume_item_change_container);
		final ImageView ivArrow = (ImageView) this.holder.get(convertView,
				R.id.iv_resume_item_arrow);

		final ProvinceCityInfo item = (ProvinceCityInfo) this.getItem(position);

		if (this.index == 0) {
			tvTitle.setText(item.getpName());
			ivArrow.setVisibility(View.VISIBLE);

		} else if (this.index == 1|| this.index == 2) {
			tvTitle.setText(item.getcName());
			if(this.index==2){
				ivArrow.setVisibility(View.GONE);
			}else{
				ivArrow.setVisibility(View.VISIBLE);
			}
			
			
		}
		
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View tempView) {

				if (RegionAdapter.this.index == 0) {
					// Levels 0 and 1 store the code in the clicked view's tag before calling back.
					// Level 2 passes name and code but leaves the tag as it was.
					tempView.setTag(item.getpCode());
					clickListener.onRvcClick(tempView, item.getpName(),
							item.getpCode());
				} else if (RegionAdapter.this.index == 1) {
					tempView.setTag(item.getcCode());
					clickListener.onRvcClick(tempView, item.getcName(),
							item.getcCode());
				} else if (RegionAdapter.this.index == 2) {
					clickListener.onRvcClick(tempView, item.getcName(),
							item.getcCode());
				}

			}
		});

	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
