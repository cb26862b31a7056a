/*
 * Binds CityInfo entries into rows of a city picker, each showing the city name and, while the
 * first flag is true, an arrow icon. The overridden hooks supply the row layout, a fresh
 * ViewHolder whose fields get their view ids through @Id, and the per-row binding in fillContent.
 * The first flag can be changed through setFirst. It decides the icon when a row is bound and,
 * separately, which argument slot receives the name when a row is tapped.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CityInfo;
import com.aldevik.tool.RvcClickListener;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.ArrayList;

public class CityAdapter extends BaseViewHolderAdapter<CityInfo> {
	/**
	 * The empty list created here is replaced by the constructor's list, so counts and lookups
	 * always read the caller's list.
	 */
	private ArrayList<CityInfo> list=new ArrayList<CityInfo>();
	RvcClickListener clickListener;
	private Context context;
	boolean first = true;
	
	public CityAdapter(Context context, ArrayList<CityInfo> list,RvcClickListener clickListener) {
		super(context, list);
		this.context=context;
		this.list=list;
		this.clickListener=clickListener;
	}

	public void setFirst(boolean first){
		this.first=first;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so rows have no stable ids.
		return 0;
	}

	class ViewHolder {
		@Id(id = R.id.city_imgv)
		ImageView mImGo;
		@Id(id = R.id.city_rl_RLayout)
		RelativeLayout mRlCity;
		@Id(id = R.id.city_tv)
		TextView mTvcity;
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final CityInfo entity, int position) {

		ViewHolder holder=(ViewHolder) viewholder;
		// Visibility is set on both branches so a recycled row never keeps the icon state of the
		// row it showed before.
		if(first){
			holder.mImGo.setVisibility(View.VISIBLE);
		}else{
			holder.mImGo.setVisibility(View.GONE);
		}
		// The row's data is read from this adapter's own list by position, not from the entity
		// parameter.
		final CityInfo cityInfo=list.get(position);
		holder.mTvcity.setText(cityInfo.getName());
		holder.mRlCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The city code rides on the clicked view as its tag, so the listener can read it
				// back from v.
				v.setTag(cityInfo.getCode());
				// first is read when the tap happens, not when the row was bound. In first mode
				// the name goes in the third argument with null as the second; otherwise the name
				// goes in the second argument and the third is an empty string.
				if(first){
					clickListener.onRvcClick(v,null, cityInfo.getName());
				}else{
					clickListener.onRvcClick(v,cityInfo.getName(),"");
				}
				
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		
		return R.layout.listitem_choose_city;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

}
