/*
 * Two-level city picker that shows first-level cities in one list and second-level cities in
 * another. Row clicks go to CityFirstClickListener and CityConfirmClickListener. The first-level
 * rows come from the local database through InfoRepository, or from the server via getCityFromNet
 * and CityCallBack. The server is queried on the first open of a new day, or when the local data
 * is empty. The back button and the system back key both go through onBackPressed, which returns
 * from the second list to the first before closing the screen.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.CityAdapter;
import com.aldevik.database.InfoRepository;
import com.aldevik.info.CityInfo;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity implements View.OnClickListener {
	ListView mLvFirst;
	ListView mLvSecond;
	/**返回*/
	private ImageButton mImback;
	/**标题*/
	private TextView mTvTitle;
	/**一级城市*/
	CityAdapter mAdapterFirstCity;
	/**二级城市*/
	CityAdapter mAdapterSecCity;
	
	/**一级城市列表*/
	ArrayList<CityInfo> mlistFirstcity = new ArrayList<CityInfo>();
	/**二级城市列表*/
	ArrayList<CityInfo> mlistSeccity = new ArrayList<CityInfo>();
	String pcode = "";
	String pName = "";
	InfoRepository  dbManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city);	
	}
	
	@Override
	protected void initContent() {
		this.mTvTitle.setText("城市");
		dbManager = InfoRepository.getInstance();
		// isToday returns true when the stored day differs from today, so the network is queried
		// on the first open of each new day; otherwise the cached list is read.
		if(isToday()){
			getCityFromNet();
		}else{
			// Fills mlistFirstcity in place; the network is used only if this leaves it empty.
			dbManager.getAllcityList(mlistFirstcity);
			if(mlistFirstcity.size() == 0){
				getCityFromNet();
			}
		}
		// The adapters wrap the same list objects, so cached rows loaded above show at once.
		mAdapterFirstCity = new CityAdapter(context, mlistFirstcity,new CityFirstClickListener(this));
		mAdapterSecCity = new CityAdapter(context, mlistSeccity,new CityConfirmClickListener(this));
		mAdapterSecCity.setFirst(false);
		mLvFirst.setAdapter(mAdapterFirstCity);
		mLvSecond.setAdapter(mAdapterSecCity);
	}
	private boolean isToday(){
		boolean temp;
		// Only the day of the month is compared: if the stored value is 5 and today is the 5th of
		// a later month, the result is false and the cached list is used.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if(day != this.sp.getInt("isTodayCity")){
             // The day is stored before any request is made, so a failed request still marks the
             // day as done.
             this.sp.putInt("isTodayCity", day);
             temp = true;
		}else{
			temp = false;
		}
		return temp;
	}
	@Override
	protected void initViews() {
		this.mLvFirst = (ListView) this.findViewById(R.id.fcl_first_city);
		this.mLvSecond = (ListView) this.findViewById(R.id.fcl_sec_city);
		this.mImback = (ImageButton) this.findViewById(R.id.fv_back);
		this.mTvTitle = (TextView) this.findViewById(R.id.fvtv_heading);
	}

	@Override
	protected void setListener() {
		this.mImback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fv_back:
			this.onBackPressed();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// When the first list is visible, back closes the screen; otherwise it hides the second
		// list and shows the first again.
		if(this.mLvFirst.getVisibility()==View.VISIBLE){
			this.finish();
		}else{
		this.mLvFirst.setVisibility(View.VISIBLE);
		this.mLvSecond.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取城市列表的http请求
	 */
	private void getCityFromNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_CITY)
				.setRequestMode(RequestMode.GET)
				.setTimeout(60000);
		// The activity's mLoadingDialog is passed to the task, and the result goes to a
		// CityCallBack holding this activity.
		BaseApplication.getInstance().mHttpManager.asyncRequest(CityActivity.class,
				new RequestAsyncTask(context, params, new CityCallBack(this),
						mLoadingDialog));
	}
}
