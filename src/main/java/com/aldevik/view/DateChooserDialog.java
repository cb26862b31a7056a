/*
 * Dialog with a date picker, an optional content line and OK and cancel buttons, placed in the
 * body of a TitleContainerDialog. The constructor inflates and adds the layout, then looks up the
 * child views and fills in the title and button labels. Each picker field is read back
 * zero-padded, and getDate joins three of them with hyphens; the init and set methods pass
 * straight through to the picker.
 */
package com.aldevik.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevik.R;
import com.tool.libirary.utils.StringUtil;

import net.simonvt.numberpicker.DatePicker;
import net.simonvt.numberpicker.DatePicker.OnDateChangeListener;

public class DateChooserDialog extends TitleContainerDialog{
	private TextView mTvContent;
	private DatePicker mDatePicker;
	private Button mBtnOk,mBtnCancel;
	
	public DateChooserDialog(Context context, String title,
			String okString, String cancelString, android.view.View.OnClickListener okListener, android.view.View.OnClickListener cancelListener) {
		super(context);
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_date_chooser,null);
		addView(view);
		mDatePicker=(DatePicker) findViewById(R.id.date_picker); 
		mBtnOk=(Button) findViewById(R.id.btn_dialog_ok);
        mBtnCancel=(Button) findViewById(R.id.btn_dialog_cancel);
		mTvContent=(TextView) findViewById(R.id.tv_date_chooser_dialog_content);
		// An empty title, OK label or cancel label falls back to a fixed default string; the two
		// listeners are set exactly as given, even when null.
		title=StringUtil.isEmpty(title)?"提示":title;
		setTitle(title);
		mDatePicker.init();
		okString=StringUtil.isEmpty(okString)?"确定":okString;
        mBtnOk.setText(okString);
        mBtnOk.setOnClickListener(okListener);
        cancelString=StringUtil.isEmpty(cancelString)?"取消":cancelString;
        mBtnCancel.setText(cancelString);
        mBtnCancel.setOnClickListener(cancelListener);
	}
	/**
	 * Function：设置要展示的内容
	 */
	public void setContent(String content){
		// The content line is made visible only once content is set.
		mTvContent.setVisibility(View.VISIBLE);
		mTvContent.setText(content);
	}
	
	/**
	 * 返回 年-月-日 格式的日期
	 */
	public String getDate(){
		// Each part goes through getValue, so single-digit values gain a leading zero and every
		// part is at least two characters long.
		StringBuilder time=new StringBuilder(getValue(1));
		time.append("-");
		time.append(getValue(2));
		time.append("-");
		time.append(getValue(3));
		return time.toString();
	}
	
	/**
	 * 取字段的值，小于10时前面补0
	 */
	public String getValue(int field){
		
		// Pads only values below 10: a value of 7 gives "07", while 12 stays "12". The picker is
		// queried for the field once for the test and again for the result.
		return mDatePicker.getValue(field)<10?"0"+mDatePicker.getValue(field) : mDatePicker.getValue(field)+"";
	}
	
	/**
	 * These overloads delegate to the picker unchanged; the four-argument form also registers the
	 * change listener.
	 */
	public void init(){
		mDatePicker.init();
	}
	public void init(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker.init(year, monthOfYear, dayOfMonth);
	}
	public void init(int year, int monthOfYear, int dayOfMonth,
			OnDateChangeListener onDateChangedListener) {
		mDatePicker.init(year, monthOfYear, dayOfMonth, onDateChangedListener);
	}
	public void setOnDateChangeListener(OnDateChangeListener onDateChangedListener) {
		mDatePicker.setOnDateChangeListener(onDateChangedListener);
	}
	public void setValue(int field, int value) {
		mDatePicker.setValue(field, value);
	}
}
