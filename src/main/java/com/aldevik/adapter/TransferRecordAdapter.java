/*
 * Renders a timeline of TraceRecord entries. getView reuses a TransferRecordViewHolder from the
 * row tag and writes the date part of each time. It turns the numeric state into coloured HTML
 * through getState and styles the first and last rows differently. getTimeString and getState are
 * private helpers called once per bind.
 */
package com.aldevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.TraceRecord;

import java.util.List;

public class TransferRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so the position checks against list.size() follow any later change once
	 * the view refreshes.
	 */
	private List<TraceRecord> list;

	public TransferRecordAdapter(Context context, List<TraceRecord> list) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferRecordViewHolder vh = null;
		TraceRecord workRecord = list.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_record, null);
			vh = new TransferRecordViewHolder(this);
			vh.time = (TextView) convertView.findViewById(R.id.tv_day);
			vh.comFrom = (TextView) convertView.findViewById(R.id.tv_record);
			vh.time_pad = (TextView)convertView.findViewById(R.id.back1);
			vh.flag = (TextView)convertView.findViewById(R.id.upload_image);
			vh.flag_bottom = (TextView)convertView.findViewById(R.id.download_image);
			convertView.setTag(vh);
		} else {
			vh = (TransferRecordViewHolder) convertView.getTag();
		}

		vh.time.setText(getTimeString(workRecord.getTime()));

		// The state must be an integer string, or Integer.parseInt throws NumberFormatException.
		getState(Integer.parseInt(workRecord.getState()), workRecord, vh.comFrom);
		// Row 0 gets time_label1 and a visible top marker; every other row gets time_label2 and no
		// marker. Both branches set visibility, so a reused view carries nothing over.
		if(position ==0){
			vh.time_pad.setBackgroundResource(R.drawable.time_label1);
			vh.flag.setVisibility(View.VISIBLE);
		}else{
			vh.time_pad.setBackgroundResource(R.drawable.time_label2);
			vh.flag.setVisibility(View.GONE);
		}
		
		// Only the last row shows the bottom marker; a one-item list shows both markers on its
		// single row.
		if(position==list.size()-1){
			vh.flag_bottom.setVisibility(View.VISIBLE);
		}else{
			vh.flag_bottom.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 按状态显示记录
	 * 
	 * @param i
	 *            状态
	 * @param workRecord
	 *            记录
	 * @param tv
	 *            显示的TextView
	 */
	private void getState(int i, TraceRecord workRecord, TextView tv) {
		String state = "";
		// Codes 1 to 4 read getComFrom and code 12 reads getSource as the starting company, while
		// codes 5 and 7 to 11 read only getComTo. Codes 2, 3, 4 and 12 trim getComTo(), so a null
		// there throws NullPointerException.
		switch (i) {
		case 1:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComFrom()
					+ "</font> " + "<font color ='#00ADEB'>登记</font>";
			break;
		case 2:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComFrom()
					+ "</font> " + "<font color ='#00ADEB'>报名到</font>" + "<font color = '#333333'> "
					+ workRecord.getComTo().trim() + "</font>";
			break;
		case 3:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComFrom()
					+ "</font> " + "<font color ='#00ADEB'>转报名到</font>" + "<font color = '#333333'> "
					+ workRecord.getComTo().trim() + "</font>";
			break;
		case 4:
			state = "<font  color='#00ADEB'>从</font> " + "<font color='#333333'>" + workRecord.getComFrom()
					+ "</font> " + "<font color ='#00ADEB'>入职到</font>" + "<font color = '#333333'> "
					+ workRecord.getComTo().trim() + "</font>";
			break;
		case 5:
			state = "<font  color='#00ADEB'>从</font> " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>离职</font>";
			break;
		// Case 6 leaves state empty, so the row shows no text.
		case 6:

			break;
		case 7:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>面试通过</font>";
			break;
		case 8:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>面试未通过</font>";
			break;
		case 9:
			state = "<font  color='#00ADEB'>未参加</font>  " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>的面试</font>";
			break;
		case 10:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>入职失败</font>";
			break;
		case 11:
			state = "<font  color='#00ADEB'>不符合</font> " + "<font color='#333333'>" + workRecord.getComTo()
					+ "</font> " + "<font color ='#00ADEB'>招聘条件</font>";
			break;
		case 12:
			state = "<font  color='#00ADEB'>在</font> " + "<font color='#333333'>" + workRecord.getSource()
					+ "</font> " + "<font color ='#00ADEB'>报名到</font>" + "<font color = '#333333'> "
					+ workRecord.getComTo().trim() + "</font>";
			break;
		// Any code outside 1 to 12 shows a fixed fallback text.
		default:
			state = "无状态";
			break;
		}

		tv.setText(Html.fromHtml(state));
	}

	/**
	 * 获取日期（不包含时间）
	 * 
	 * @param time
	 *            时间字符串
	 * @return 日期部分，为空时原样返回
	 */
	private String getTimeString(String time) {
		String timeString = time;
		// Only non-empty values are cut, and null or "" come back as they are. A 19-character
		// value keeps its first 10 characters, while a non-empty value shorter than 10 throws
		// StringIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(time))
			timeString = time.substring(0, 10);// 日期(不含时间)
		return timeString;
	}
}
