/*
 * Loads one agent's profile from the server and fills the screen with it. initContent sets the
 * title and sends a GET request carrying the stored token and the "fuwumendianid" and "fuwuuserid"
 * intent extras. The response goes to an AgentDetailsCallBack built with this activity, and init
 * takes a JSON object to render. init fills the logo, name, level, four star ratings with score
 * labels and four badge images, then the contact lines built from the "userinfo" array.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.AgentInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.CircularImage;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:AgentDetailsActivity.java
 * @描述:经纪人信息界面
 */
public class AgentDetailsActivity extends BaseActivity implements View.OnClickListener {

	
	private TextView mTvTitle;
	private ImageButton mImBack;
	
	private TextView mTvMendianName, mTvAgentLevel, mTvContactPhone,
			mTvDianyuanPhoen,mTvDianYuantitle,mTvscoreAll, mTvscore1, mTvscore2, mTvscore3;
	private CircularImage mCImage;
	private ImageView mIvCard,mIvZhiZhao,mIvXukezheng,mIvchengnuoshu;
	private LinearLayout mLLDianyuan;
	private RatingBar mBarAll,mBar1,mBar2,mBar3;
	/**
	 * Filled from the "userinfo" array by AgentInfo.getJingJiRen inside init; the contact lines
	 * are chosen by its first one or two entries.
	 */
	private ArrayList<AgentInfo> mJingJiList = new ArrayList<AgentInfo>();
	private int cardid;
	private void getAgentfromNet()
	{
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.JINGJIREN)
		.setRequestMode(RequestMode.GET)
		.addParams("token", sp.getString("token"))
		.addParams("mendianid",getIntent().getStringExtra("fuwumendianid"))
		.addParams("fuwuuserid",getIntent().getStringExtra("fuwuuserid"))
		.setTimeout(60000);
		
		// The request is filed under this activity's class in the shared HTTP manager and shows
		// mLoadingDialog while it runs.
		BaseApplication.getInstance()
		.mHttpManager
		.asyncRequest(AgentDetailsActivity.class, 
				new RequestAsyncTask(context, params, new AgentDetailsCallBack(this), 
						mLoadingDialog));
	}

	final void init(JSONObject result)
	{
		

		if(!result.equals("null"))
		{
			ImageLoaderDownloader.getInstance(context).displayImage(
					result.optString("logo"), mCImage,
					BaseApplication.getInstance().mHeadMore);
			
			mTvMendianName.setText(result.optString("name"));
			mTvAgentLevel.setText(result.optString("level_name"));
			
			// Scores arrive as strings. For example, "4.5" sets 4.5 stars here and the label below
			// reads "4.5分". A missing key gives "" from optString, and parseFloat then throws
			// NumberFormatException, which the JSONException catch below does not handle.
			mBarAll.setRating(Float.parseFloat(result.optString("aver_point")));
			
			mBar1.setRating(Float.parseFloat(result.optString("point1")));
			
			mBar2.setRating(Float.parseFloat(result.optString("point2")));
			
			mBar3.setRating(Float.parseFloat(result.optString("point3")));
			
			mTvscoreAll.setText(result.optString("aver_point")+"分");
			mTvscore1.setText(result.optString("point1")+"分");
			mTvscore2.setText(result.optString("point2")+"分");
			mTvscore3.setText(result.optString("point3")+"分");
			
			
			// Each badge is shown only when its flag is exactly "1". Any other value, including a
			// missing key (which gives ""), hides it.
			if(result.optString("isidcard").equals("1"))
			{
				mIvCard.setVisibility(View.VISIBLE);
			}else {
				
				mIvCard.setVisibility(View.GONE);
			}

			if(result.optString("iszhizhao").equals("1"))
			{
				mIvZhiZhao.setVisibility(View.VISIBLE);
			}else {
				
				mIvZhiZhao.setVisibility(View.GONE);
			}

			if(result.optString("isxukezheng").equals("1"))
			{
				mIvXukezheng.setVisibility(View.VISIBLE);
			}else {
				mIvXukezheng.setVisibility(View.GONE);
				
			}

			if(result.optString("ischengnuo").equals("1"))
			{
				
				mIvchengnuoshu.setVisibility(View.VISIBLE);
			}else {
				mIvchengnuoshu.setVisibility(View.GONE);
				
			}

			try 
			{
				// getJSONArray throws JSONException when "userinfo" is missing or not an array.
				// The catch then logs the trace and leaves both contact lines untouched.
				JSONArray array = result.getJSONArray("userinfo");
				
				new AgentInfo().getJingJiRen(mJingJiList,array);
				
				// With one entry of usertype "1", that person fills the contact line and the
				// store-clerk block is hidden. A single entry of any other type changes nothing.
				// With two or more entries, a first entry of type "1" fills only the contact line.
				// Otherwise the second entry fills the clerk line and its title is made visible;
				// for example, [type "2", type "1"] shows the second person there.
				if(mJingJiList.size()!=0)
				{
					if(mJingJiList.size()==1)
					{
						if(mJingJiList.get(0).getUsertype().equals("1"))
						{
							// Text is the true name and mobile joined by one space, for example
							// "张三 13800000000".
							mTvContactPhone.setText(mJingJiList.get(0).getTruename()+" "+mJingJiList.get(0).getMobile());
							mLLDianyuan.setVisibility(View.GONE);
						}
						
					}else {

						if(mJingJiList.get(0).getUsertype().equals("1"))
						{
							mTvContactPhone.setText(mJingJiList.get(0).getTruename()+" "+mJingJiList.get(0).getMobile());
							
						}else {

							mTvDianYuantitle.setVisibility(View.VISIBLE);
							mTvDianyuanPhoen.setText(mJingJiList.get(1).getTruename()+" "+mJingJiList.get(1).getMobile());

						}
						
					}
				}
				
			} 
			catch (JSONException e) 
			{
				
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	protected void initViews() {

		mImBack = (ImageButton) findViewById(R.id.headview_im_back);
		mTvTitle = (TextView) findViewById(R.id.headview_tv_title);
		mTvMendianName = (TextView) findViewById(R.id.mendian_name_agent);
		mTvAgentLevel = (TextView) findViewById(R.id.tv_agent_level);
		mCImage = (CircularImage) findViewById(R.id.iv_agent_head);
		mTvContactPhone = (TextView) findViewById(R.id.tv_contact_phone);
		mTvDianyuanPhoen = (TextView) findViewById(R.id.tv_contact_dianyuan_phone);
		mBarAll= (RatingBar) findViewById(R.id.ratingbar_score_ALL);
		mBar1= (RatingBar) findViewById(R.id.ratingbar_score_1);
		mBar2= (RatingBar) findViewById(R.id.ratingbar_score_2);
		mBar3= (RatingBar) findViewById(R.id.ratingbar_score_3);
		
		mTvscoreAll= (TextView) findViewById(R.id.tv_score_all);
		mTvscore1= (TextView) findViewById(R.id.tv_score_1);
		mTvscore2= (TextView) findViewById(R.id.tv_score_2);
		mTvscore3= (TextView) findViewById(R.id.tv_score_3);
		mTvDianYuantitle = (TextView) findViewById(R.id.tv_title3);
		mLLDianyuan = (LinearLayout) findViewById(R.id.linear_dianyuan);
		mIvCard = (ImageView) findViewById(R.id.iv_agent_card);
		mIvZhiZhao = (ImageView) findViewById(R.id.iv_agent_zhizhao);
		mIvXukezheng = (ImageView) findViewById(R.id.iv_agent_xukezheng);
		mIvchengnuoshu = (ImageView) findViewById(R.id.iv_agent_chengnuoshu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentdetails);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("经纪人信息");
		getAgentfromNet();
	}

	@Override
	protected void setListener() {
		
		mImBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.headview_im_back:

			finish();
			break;

		
		default:
			break;
		}
	}

}
