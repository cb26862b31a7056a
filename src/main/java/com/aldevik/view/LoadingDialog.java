/*
 * Loading dialog whose layout is inflated in the constructor and attached in onCreate.
 * setTextVisible toggles the loading label, and it works even before the dialog is shown because
 * it searches the held view rather than the window.
 */
package com.aldevik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;

public class LoadingDialog extends AlertDialog {
	private TextView mTvLoad;
	private Context context;
	private View view = null;
	
	public LoadingDialog(Context context) {
		super(context,R.style.LoadingDialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);
	}
	
	public LoadingDialog(Context context,int style) {
		super(context,style);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(view);
		// Outside touches do not close it; the back key is not changed here.
		setCanceledOnTouchOutside(false);
		
		mTvLoad = (TextView) view.findViewById(R.id.tv_loading_load);
	}
	
	public void setTextVisible(int visible) {
		view.findViewById(R.id.tv_loading_load)
		.setVisibility(visible);
	}
	
}
