/*
 * Notification settings screen with three switches, each filled from a preference key that
 * defaults to true when unset. Changes go to the three listener classes. Leaving through the
 * top-bar back button or the system back key first calls upNotifyState, which sends one push
 * on/off flag to the server.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.SwitchButton;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class NotifySetActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvTitle;
	private ImageButton mImBack;
	private SwitchButton mSwitchButtonZP,mSwitchButtonApply,mSwitchButtonPinglun;
	
	@Override
	protected void initContent() {
		mTvTitle.setText("新消息通知");
		// A missing key counts as on.
		mSwitchButtonZP.setChecked(sp.getBoolean("notifyZpOpen", true));
		mSwitchButtonApply.setChecked(sp.getBoolean("notifyApplyOpen", true));
		mSwitchButtonPinglun.setChecked(sp.getBoolean("notifyPinglunOpen", true));
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView)findViewById(R.id.top_bar_title); 
		mImBack = (ImageButton)findViewById(R.id.top_bar_back); 
		mSwitchButtonZP = (SwitchButton)findViewById(R.id.switch_zp);
		mSwitchButtonApply = (SwitchButton)findViewById(R.id.switch_apply);
		mSwitchButtonPinglun = (SwitchButton)findViewById(R.id.switch_pinglun);
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mSwitchButtonZP.setOnCheckedChangeListener(new NotifyZpSwitchListener(this));
		mSwitchButtonApply.setOnCheckedChangeListener(new NotifyApplySwitchListener(this));
		mSwitchButtonPinglun.setOnCheckedChangeListener(new NotifyPinglunSwitchListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_notifyset_main);
	} 

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back:
			// The top-bar button calls finish directly, so it does not pass through onBackPressed
			// and must send the state itself.
			upNotifyState();
			finish();
			break;

		
		}	
	}
	
	@Override
	public void onBackPressed() {
		// Sent before the activity closes, so the request uses the current preference values.
		upNotifyState();
		super.onBackPressed();
	}
	
	/**
	 * isopen is 1 when "notifyApplyOpen" is true or unset, and 0 otherwise; the other two keys are
	 * not sent. No loading dialog is passed to the task.
	 */
	private void upNotifyState() {
		RequestParams rp = new RequestParams();
    	rp.setUrl(ApiUrls.PUSH_OPEN)
    		.setRequestMode(RequestMode.GET)
    		.addParams("token",sp.getString("token"))
    		.addParams("isopen", (sp.getBoolean("notifyApplyOpen", true) ? 1 : 0))
    		.setTimeout(60000);
    	mHttpManager.asyncRequest(NotifySetActivity.class, new RequestAsyncTask(context, rp, new NotifySetCallback(this), null));
	}
}
