/*
 * Builds the home recruiting screen: annotated fields are bound to views, click targets route to
 * activities through onClick, and network callbacks fill the widgets. On initContent, on onResume
 * and whenever the fragment is shown again, three refreshes run. getIndex loads the message flag,
 * the enrollee count, the notice, the unsettled-bill summary, and the companies with their posts
 * into DataManager's shared collections. getChannel stores channels in the database on a
 * background task, and GetCountAsyncTask reads the interview history count. Within this class, ads
 * are fetched only from initContent. One ad is shown as a static image; several ads are shown in
 * an auto-scrolling pager with one dot per ad.
 */
package com.aldevik.fragment.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.ArrearsToBillActivity;
import com.aldevik.activity.EnrollPeopleActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.WebActivity;
import com.aldevik.activity.company.SearchPeopleActivity;
import com.aldevik.activity.interview.InterViewReturnFeeActivity;
import com.aldevik.activity.release_recruit.ReleaseRecruitActivity;
import com.aldevik.adapter.AdAdapter;
import com.aldevik.adapter.RercuitAdapter;
import com.aldevik.bean.Ad;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.dialog.ChooseCompanyDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.view.AutoScrollViewPager;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招工界面
 */
public class RecruitFragment extends BindFragment implements View.OnClickListener
{
	@Bind(id = R.id.recruit_iv_msg)
	@OnClick
	private ImageView mIvMsg;
	@Bind(id = R.id.recruit_iv_new_msg)
	private ImageView mIvNewMsg;
	@Bind(id = R.id.recruit_tv_people_count)
	private TextView mTvPeopleCount;
	@Bind(id = R.id.recruit_layout_notice)
	@OnClick
	private LinearLayout mLayoutNotice;
	@Bind(id = R.id.recruit_tv_notice)
	private TextView mTvNotice;
	@Bind(id = R.id.recruit_layout_people)
	@OnClick
	private RelativeLayout mLayoutPeople;
	@Bind(id = R.id.recruit_tv_search)
	@OnClick
	private TextView mTvSearch;
	@Bind(id = R.id.recruit_layout_release_recruit)
	@OnClick
	private RelativeLayout mBtnReleaseRecruit;
	@Bind(id = R.id.recruit_layout_interview)
	@OnClick
	private RelativeLayout mLayoutInterView;
	@Bind(id = R.id.recruit_tv_interview_count)
	private TextView mTvInterViewCount;
	@Bind(id = R.id.recruit_layout_money)
	@OnClick
	private LinearLayout mLayoutMoney;
	@Bind(id = R.id.recruit_tv_count)
	private TextView mTvCount;
	@Bind(id = R.id.recruit_tv_money)
	private TextView mTvMoney;
	@Bind(id = R.id.recruit_lv_display)
	private FixedListView mLvDisplay;
	private RercuitAdapter mAdapter;

	// 广告
	@Bind(id = R.id.recruit_iv_ad)
	@OnClick
	private ImageView mIvAd;
	@Bind(id = R.id.recruit_vp_ad)
	private AutoScrollViewPager mVpAdPager;
	@Bind(id = R.id.recruit_layout_ad_point)
	private LinearLayout mLayoutAdPoint;
	@Bind(id = R.id.recruit_layout_ad)
	private RelativeLayout mLayoutAd;
	private AdAdapter mAdAdapter;

	// 系统公告相关
	private int mNoticeId;
	/**
	 * The notice fields keep the values from the last response that contained "gonggaoitems", so a
	 * response without it leaves the previous notice on screen. An id of 0 hides the notice bar.
	 */
	private String mNoticeName;
	private String mNoticeUpdateTime;
	private String mNoticeUrl;

	// 未结算公司
	private int mBillCompanyCount;
	/**
	 * The company count and total come from "billitems" and, like the notice fields, persist when
	 * a later response omits that object. A count of 0 hides the money row.
	 */
	private int mBillMoney;

	/**
	 * Holds the index request still in flight, so that getIndex can cancel it before starting
	 * another one.
	 */
	private JsonObjectRequest mRequest;

	/**
	 * Filled by getAd and shared by the ad adapter, the page listener, which uses its size for the
	 * dot index, and the single-ad click branch.
	 */
	private List<Ad> mAds = new ArrayList<Ad>();

	@Override
	public void onResume()
	{
		super.onResume();
		// Ads are not refreshed here; only initContent requests them.
		getIndex();
		getChannel();
		new GetCountAsyncTask().execute();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// A fragment switched with show/hide transactions does not pass through onResume again, so
		// becoming visible triggers the same refreshes as resuming.
		if (!hidden)
		{
			getIndex();
			getChannel();
			new GetCountAsyncTask().execute();
		}
	}

	@Override
	protected Fragment getFragment()
	{
		return this;
	}

	@Override
	protected int getContentView()
	{
		return R.layout.fragment_recruit;
	}

	@Override
	protected void setListener()
	{
		mVpAdPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Converts the pager position into a dot index. For example, with 3 ads, position
				// 3000 selects dot 0 and position 3001 selects dot 1.
				initPoint(position % mAds.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
	}

	@Override
	protected void initContent()
	{
		// The adapter wraps DataManager's shared company list itself, which getIndex clears and
		// refills in place, so notifyDataSetChanged is enough to redraw it.
		mAdapter = new RercuitAdapter(mContext, DataManager.getInstance(mContext).mCompanies);
		mLvDisplay.setAdapter(mAdapter);
		getIndex();
		getChannel();
		getAd();
		new GetCountAsyncTask().execute();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.recruit_iv_msg:
			startActivity(new Intent(mContext, MessageActivity.class));
			break;
		case R.id.recruit_tv_search:
			startActivity(new Intent(mContext, SearchPeopleActivity.class));
			break;
		case R.id.recruit_iv_ad:
			// Only the single-ad case is handled here, because with several ads this image is
			// hidden and the pager shows them instead. An ad without a URL does nothing.
			if (mAds.size() == 1)
			{
				Ad ad = mAds.get(0);
				if (!EmptyUtil.isEmpty(ad.getUrl()))
				{
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("title", ad.getTitle());
					intent.putExtra("url", ad.getUrl());
					startActivity(intent);
				}
			}
			break;
		case R.id.recruit_layout_notice:
			if (!EmptyUtil.isEmpty(mNoticeUrl))
			{
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("title", "系统公告");
				intent.putExtra("url", mNoticeUrl);
				startActivity(intent);
			}
			break;
		case R.id.recruit_layout_money:
			startActivity(new Intent(mContext, ArrearsToBillActivity.class));
			break;
		case R.id.recruit_layout_interview:
			// With no companies, a toast is shown. With exactly one company, that company is
			// checked for posts before the interview screen opens. With more than one,
			// ChooseCompanyDialog lets the user pick.
			if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).mCompanies))
			{
				Toast.makeText(mContext, "暂无企业,无法带人面试", Toast.LENGTH_SHORT).show();
			}
			else if (DataManager.getInstance(mContext).mCompanies.size() == 1)
			{
				Company company = DataManager.getInstance(mContext).mCompanies.get(0);
				// getIndex adds an entry to mPosts only when a company has at least one post, so a
				// company without posts has no key here.
				if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPosts.get(company.getId())))
				{
					Toast.makeText(mContext, company.getName() + "暂无岗位,无法带人面试", Toast.LENGTH_SHORT)
							.show();
				}
				else
				{
					Intent intent = new Intent(mContext, InterViewReturnFeeActivity.class);
					intent.putExtra("company", company);
					mContext.startActivity(intent);
				}
			}
			else
			{
				ChooseCompanyDialog dialog = new ChooseCompanyDialog(mContext);
				dialog.show();
			}
			break;
		case R.id.recruit_layout_release_recruit:
			startActivity(new Intent(mContext, ReleaseRecruitActivity.class));
			break;
		case R.id.recruit_layout_people:
			startActivity(new Intent(mContext, EnrollPeopleActivity.class));
			break;
		}
	}

	private void initAd()
	{
		// Rebuilds one dot per current ad and highlights the first dot before the adapter is
		// attached.
		initPoint();
		initPoint(0);
		mAdAdapter = new AdAdapter(mContext, mAds);
		mVpAdPager.setAdapter(mAdAdapter);
		// The pager starts at item 3000 instead of 0, and the page listener reduces that position
		// modulo the ad count. The interval and the auto-scroll argument are both 3000.
		int position = 3000;
		mVpAdPager.setInterval(3000);
		mVpAdPager.setCurrentItem(position, false);
		mVpAdPager.startAutoScroll(3000);
	}

	private void initPoint()
	{
		// Old dots are removed first, so calling this again after a refresh does not add extra
		// dots.
		mLayoutAdPoint.removeAllViews();
		for (int i = 0; i < mAds.size(); i++)
		{
			ImageView point = new ImageView(mContext);
			// The 2 dp margin is converted to pixels for the current screen density.
			int margin = DisplayUtil.dip2px(mContext, 2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			mLayoutAdPoint.addView(point, params);
		}
	}

	/**
	 * Sets the selected drawable on the child at the given index and the normal drawable on all
	 * other children. An index outside the range leaves every dot normal, and any child that is
	 * not an ImageView is skipped.
	 */
	private void initPoint(int position)
	{
		for (int i = 0; i < mLayoutAdPoint.getChildCount(); i++)
		{
			View v = mLayoutAdPoint.getChildAt(i);
			if (v instanceof ImageView)
			{
				ImageView point = (ImageView) v;
				if (position == i)
				{
					point.setImageResource(R.drawable.ic_ad_ponit_selected);
				}
				else
				{
					point.setImageResource(R.drawable.ic_ad_ponit_normal);
				}
			}
		}
	}

	/**
	 * 获得所有企业及企业未结算详情
	 */
	private void getIndex()
	{
		// Cancelling the previous request stops two overlapping refreshes, for example onResume
		// followed by onHiddenChanged, from both writing into the shared lists.
		if (mRequest != null)
		{
			mRequest.cancel();
		}
		mRequest = RequestManager.getInstance(mContext).getRecruitIndex(new RequestCallBack<JSONObject>()
		{
			@Override
			public void onResult(JSONObject result)
			{
				// Only state 1 updates the widgets and the data. Any other state skips straight to
				// refreshing the adapter with the existing lists.
				if (result.optInt("state") == 1)
				{
					int newMsgCount = result.optInt("noreadCount");
					mIvNewMsg.setVisibility(newMsgCount > 0 ? View.VISIBLE : View.GONE);
					int peopleCount = result.optInt("nodealCount");
					mTvPeopleCount.setVisibility(peopleCount > 0 ? View.VISIBLE : View.GONE);
					// The int is turned into a String because TextView.setText(int) would treat it
					// as a string resource id.
					mTvPeopleCount.setText(peopleCount + "");
					JSONObject notice = result.optJSONObject("gonggaoitems");
					if (notice != null)
					{
						mNoticeId = notice.optInt("id");
						mNoticeName = notice.optString("title");
						mNoticeUpdateTime = notice.optString("updatetime");
						mNoticeUrl = notice.optString("url");
					}
					mLayoutNotice.setVisibility(mNoticeId == 0 ? View.GONE : View.VISIBLE);
					mTvNotice.setText(mNoticeName);
					JSONObject bill = result.optJSONObject("billitems");
					if (bill != null)
					{
						mBillCompanyCount = bill.optInt("companycount");
						mBillMoney = bill.optInt("totalmoney");
					}
					mLayoutMoney.setVisibility(mBillCompanyCount == 0 ? View.GONE : View.VISIBLE);
					mTvCount.setText(mBillCompanyCount + "");
					mTvMoney.setText(mBillMoney + "");

					// Both shared collections are emptied before the rebuild, so companies and
					// posts from the previous response do not linger for other screens that read
					// DataManager.
					DataManager.getInstance(mContext).mCompanies.clear();
					DataManager.getInstance(mContext).mPosts.clear();
					JSONArray array = result.optJSONArray("items");
					if (array != null)
					{
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject object = array.optJSONObject(i);
							Company company = new Company();
							company.setId(object.optString("huangyeid"));
							company.setName(object.optString("companyname"));
							company.setState(object.optInt("zhaopin_state"));
							company.setCount(object.optInt("newbaoming"));
							DataManager.getInstance(mContext).mCompanies.add(company);

							JSONArray postArrays = object.optJSONArray("zhaopinitems");
							if (postArrays != null)
							{
								for (int j = 0; j < postArrays.length(); j++)
								{
									JSONObject postObject = postArrays.optJSONObject(j);
									Post post = new Post(postObject.optString("jobid"), postObject.optString("id"), postObject.optString("hisitory_id"),
											postObject.optString("jobname"), postObject.optString("sex"), postObject.optInt("state"), postObject.optInt("passed"),
											postObject.optInt("settle_type"), postObject.optInt("ruzhi1"), postObject.optInt("day1"), postObject.optInt("day2"),
											postObject.optInt("day3"), postObject.optInt("pay1"), postObject.optInt("pay2"), postObject.optInt("pay3"),
											postObject.optInt("day1_woman"), postObject.optInt("day2_woman"), postObject.optInt("day3_woman"), postObject.optInt("pay1_woman"),
											postObject.optInt("pay2_woman"), postObject.optInt("pay3_woman"), postObject.optInt("glmonth"), postObject.optInt("glday"),
											postObject.optInt("gljiesuan"), postObject.optInt("jiesuan"));

									// Posts are grouped into lists keyed by company id, so two
									// items with the same "huangyeid" would share one post list.
									if (DataManager.getInstance(mContext).mPosts.containsKey(company.getId()))
									{
										List<Post> posts = DataManager.getInstance(mContext).mPosts.get(company.getId());
										posts.add(post);
									}
									else
									{
										List<Post> posts = new ArrayList<Post>();
										posts.add(post);
										DataManager.getInstance(mContext).mPosts.put(company.getId(), posts);
									}
								}
							}
						}
					}
				}
				// The adapter normally already exists from initContent; it is created here only if
				// this callback arrives first.
				if (mAdapter == null)
				{
					mAdapter = new RercuitAdapter(mContext, DataManager.getInstance(mContext).mCompanies);
					mLvDisplay.setAdapter(mAdapter);
				}
				else
				{
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onReLogin()
			{

			}

			@Override
			public void onError(String error)
			{

			}
		});
	}

	/**
	 * 获得在线和平台号码
	 */
	private void getChannel()
	{
		RequestManager.getInstance(mContext).getChannel(new RequestCallBack<JSONObject>()
		{
			@Override
			public void onResult(JSONObject result)
			{
				if (result.optInt("state") == 1)
				{
					JSONArray array = result.optJSONArray("items");
					if (array != null)
					{
						List<Channel> channels = new ArrayList<Channel>();
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject object = array.optJSONObject(i);
							Channel channel = new Channel();
							channel.setUserId(DataManager.getInstance(mContext).getUserId());
							channel.setId(object.optString("bianhao"));
							channel.setName(object.optString("mendianname"));
							channel.setPhone(object.optString("mobile"));
							channel.setType(object.optInt("type"));
							// Every channel in this response is stored as online (1), which
							// matches what AddChannelAsyncTask deletes before inserting.
							channel.setOnline(1);
							channels.add(channel);
						}
						// An empty response skips the database task, so the stored online channels
						// are not wiped without replacements.
						if (!EmptyUtil.isEmpty(channels))
						{
							new AddChannelAsyncTask(channels).execute();
						}
					}
				}
			}

			@Override
			public void onReLogin()
			{

			}

			@Override
			public void onError(String error)
			{

			}
		});
	}

	private class AddChannelAsyncTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * The initial empty list is always replaced by the constructor argument.
		 */
		private List<Channel> mChannels = new ArrayList<Channel>();

		public AddChannelAsyncTask(List<Channel> channels)
		{
			mChannels = channels;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// Deleting the online channels first and then inserting the new list replaces the
			// whole online set. The database work runs on a background thread.
			DBManager.getInstance(mContext).deleteOnlineChannel();
			DBManager.getInstance(mContext).insertOrUpdateChannels(mChannels);
			return null;
		}
	}

	private class GetCountAsyncTask extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected Integer doInBackground(Void... params)
		{
			// The database query runs off the main thread; onPostExecute then updates the badge on
			// the main thread.
			return DBManager.getInstance(mContext).queryInterViewHistoryCount();
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// A count of 0 hides the badge; any other count is shown as text.
			if (result == 0)
			{
				mTvInterViewCount.setVisibility(View.GONE);
			}
			else
			{
				mTvInterViewCount.setVisibility(View.VISIBLE);
				mTvInterViewCount.setText(result + "");
			}
		}
	}

	/**
	 * 广告
	 */
	public void getAd()
	{
		RequestManager.getInstance(mContext).getAd(new RequestCallBack<JSONObject>()
		{
			@Override
			public void onResult(JSONObject result)
			{
				if (result.optInt("state") == 1)
				{
					JSONArray array = result.optJSONArray("items");
					if (array != null)
					{
						// The list is cleared only when "items" is present, so a response without
						// it keeps the previous ads.
						mAds.clear();
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject object = array.optJSONObject(i);
							Ad ad = new Ad(object);
							mAds.add(ad);
						}
						if (EmptyUtil.isEmpty(mAds))
						{
							// With an empty list, the static image is shown without loading any
							// picture into it.
							mIvAd.setVisibility(View.VISIBLE);
							mLayoutAd.setVisibility(View.GONE);
						}
						else
						{
							if (mAds.size() == 1)
							{
								mIvAd.setVisibility(View.VISIBLE);
								mLayoutAd.setVisibility(View.GONE);
								// A single ad is shown as a static image; tapping it is handled by
								// the recruit_iv_ad case in onClick.
								ImageManager.getInstance(mContext).showImage(mIvAd, mAds.get(0).getImage());
							}
							else
							{
								// The dots and the pager adapter are rebuilt from the new list
								// before the pager layout is made visible.
								initAd();
								mIvAd.setVisibility(View.GONE);
								mLayoutAd.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			@Override
			public void onReLogin()
			{

			}

			@Override
			public void onError(String error)
			{

			}
		});
	}
}
