/*
 * Shows one level of a drill-down list of CitysInfo entries, with the level chosen once by the
 * flag given at construction. Flag 0 shows getpName, flag 1 shows getcName, and flag 2 shows
 * getAreaName with the arrow hidden. Tapping a row hands its CitysInfo to the hosting
 * CitysActivity's click method, so the context must be that activity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.CitysActivity;
import com.aldevik.bean.CitysInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class CitysAdapter extends BaseViewHolderAdapter<CitysInfo> {
	/**
	 * The flag is fixed for the adapter's lifetime; showing another level needs a new adapter.
	 */
	private int flag;
	private int pos;
	public CitysAdapter(Context context, List<CitysInfo> datas,int flag) {
		super(context, datas);
		this.flag=flag;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_choose_city;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	
	class ViewHolder{
		@Id(id=R.id.city_imgv)
		private ImageView mIvGo;
		@Id(id=R.id.city_rl_RLayout)
		private RelativeLayout mRlCity;
		@Id(id=R.id.city_tv)
		private TextView mTvCity;
	}
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final CitysInfo city, final int position) {
		ViewHolder holder=(ViewHolder) viewholder;
		// Any flag other than 0, 1 or 2 leaves the text and icon as the recycled view already had
		// them.
		switch (flag) {
		case 0:
			holder.mTvCity.setText(city.getpName());
			holder.mIvGo.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.mTvCity.setText(city.getcName());
			holder.mIvGo.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.mTvCity.setText(city.getAreaName());
			holder.mIvGo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		
		// Casting mContext means a tap throws ClassCastException if the adapter was built with any
		// context other than a CitysActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((CitysActivity)mContext).click(city);
				
			}
		});
		
	}
		
	
	
	
	
}
