/*
 * Shows a list of items as single TextView rows and supports text filtering through a
 * ListItemFilter built at construction. mObject is the list currently shown, and the filter
 * replaces it with its results. The first full list is kept in mOriginalValues, guarded by mLock,
 * so later searches run against all items.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.aldevik.info.CountItem;

import java.util.List;

public class FilterableListAdapter<T> extends BaseAdapter implements Filterable{

	private int mResouce;
	private LayoutInflater inflater;
	/**
	 * Left public and package-visible so ListItemFilter can swap the displayed list.
	 */
	public List<T> mObject;
	final Object mLock = new Object();
	List<T> mOriginalValues;
	private ListItemFilter myFilter = null;
	
	public FilterableListAdapter(Context context,int resId,List<T> obj){
		init(context, resId, obj) ;
	}
	
	private void init(Context context,int resId,List<T> obj){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		mObject = obj ;
		mResouce = resId ;
		myFilter = new ListItemFilter(this) ;
	}
	
	@Override
	public int getCount() {
		return mObject.size() ;
	}

	@Override
	public T getItem(int position) {
		return mObject.get(position)  ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewFromResouce(position, convertView, parent, mResouce);
	}
	
	private View getViewFromResouce(int position, View convertView, ViewGroup parent,
			int resource) {
		TextView textView;
		if(convertView == null){
			// The row layout's root must itself be a TextView, because the inflated or recycled
			// view is cast directly.
			textView = (TextView) inflater.inflate(resource, parent, false) ;
		}else{
			textView = (TextView) convertView ;
		}
		T item = getItem(position) ;
		// CharSequence items are shown as they are, CountItem rows show the company name, and
		// anything else falls back to toString.
		if(item instanceof CharSequence){
			textView.setText((CharSequence)item) ;
		}else if(item instanceof CountItem){
			textView.setText(((CountItem) item).getCompany());
		}
		else{
			textView.setText(item.toString()) ;
		}
		
		return textView ;
	}

	@Override
	public Filter getFilter() {
		return myFilter ;
	}

}
