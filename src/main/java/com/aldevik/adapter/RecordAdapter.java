/*
 * Shows service records as rows of date, name, station and content. The row layout is inflated
 * only when no recycled view is offered; otherwise the RecordViewHolder stored in the view's tag
 * is reused.
 */
package com.aldevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.ServiceRecord;

import java.util.List;

public class RecordAdapter extends BaseAdapter{

	private Context context;// 运行上下文
	private List<ServiceRecord> list;// 信息集合
	
	public RecordAdapter(Context context, List<ServiceRecord> list){
		this.context = context;
		this.list = list;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ServiceRecord serviceRecord = list.get(position);
		
		RecordViewHolder holder = null;
		
		// Inflating with a null parent is why InflateParams is suppressed. The holder is stored as
		// the tag so later calls skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_record, null);
			holder = new RecordViewHolder(this);
			
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.station = (TextView)convertView.findViewById(R.id.tv_station);
			holder.content = (TextView)convertView.findViewById(R.id.tv_content);
			
			convertView.setTag(holder);
			
		}else{
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		// Shows only the first ten characters of the time, so getTime must be at least ten
		// characters long or substring throws.
		holder.time.setText(serviceRecord.getTime().substring(0, 10));
		holder.name.setText(serviceRecord.getName());
		holder.station.setText(serviceRecord.getStation());
		holder.content.setText(serviceRecord.getContent());
		
		return convertView;
	}

}
