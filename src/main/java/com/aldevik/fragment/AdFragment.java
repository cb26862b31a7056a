/*
 * Home screen fragment that shows a looping ad banner, count badges and shortcut tiles, and sends
 * tile taps to other screens or to MainActivity's bottom bar. On each onResume it sends two GET
 * requests with the stored token. AdListCallback fills mListAd and calls initAd. MainInfoCallback
 * writes counts, the owner flag and msgCount into package-private fields here, then calls
 * initGetMsg and refreshBottomView. onCreateView must run first: it binds every view field,
 * assigns sp and creates the four slot maps that onClick and refreshBottomView index into. The
 * sign-in icon animates or shows the signed image depending on a day stored in sp.
 */
package com.aldevik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.ApplyListActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.EvaluateActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.activity.WebViewActivity;
import com.aldevik.adapter.BannerPagerAdapter;
import com.aldevik.finance.BillActivity;
import com.aldevik.finance.FinanceStatementActivity;
import com.aldevik.info.AdInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.MarkLoader;
import com.aldevik.tool.SpHelper;
import com.aldevik.view.AutoScrollViewPager;
import com.aldevik.view.CustomerView;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Background drawable of mIvSign. It runs while today's sign-in is pending and is handed to
	 * MarkLoader when the sign-in button is tapped.
	 */
	private AnimationDrawable animationDrawable;
	private RelativeLayout mBtnMark;//签到
	private ImageView mIvSign;//签到
	RadioGroup mVpPoint;
	ImageView mIvAd;
	/**
	 * Set in onAttach from the hosting activity; used for intents, analytics events and requests.
	 */
	private Context mContext;
	CustomerView mLayoutCustomerView;
	private BannerPagerAdapter mImgAdapter;
	/**
	 * Filled in place by AdListCallback. Its size sets the number of dots and the modulo in
	 * onPageSelected.
	 */
	ArrayList<AdInfo> mListAd = new ArrayList<AdInfo>();// 广告信息
	private ImageButton mBtnMessage;// 消息
	AutoScrollViewPager mVpAd;// 广告显示容器
	private ImageView mIVnewMsgs;// 新消息提醒
	/**
	 * Unread count that MainInfoCallback copies from noread. A value above zero shows the badge
	 * and sets the newmsg extra.
	 */
	int msgCount;// 消息个数
	LinearLayout mLlNewBill;
	View mTvline;
	private TextView mTvFinanceName;
	TextView mTvNewbill;
	TextView mTvNewBaoming;
	TextView mTvNewEvaluate;
	private TextView mTvCheckListName;
	TextView mTvCancelBaoMing;
	private ImageView mIvCheckList;//报名名单
	private ImageView mIvCaiWuBaoBiao;//财务报表
	private ImageView mIvMyEvaluate;//我的评价
	private ImageView mIvPlatform;//平台公告
	private ImageView mIvFinance;
	private TextView mTvMyCaiWuBaoBiaoName;
	private TextView mTvMyEvaluateName;
	private TextView mTvPlatformName;
	/**
	 * Parallel to linearId: onCreateView binds linear[i] to linearId[i] and registers this
	 * fragment as its click listener, so both arrays must keep the same length of eight.
	 */
	private LinearLayout[] linear = new LinearLayout[8];
	private int linearId[] = new int[] { R.id.linearly_publishZpInfo,
			R.id.linearly_SeachWorker, 
			R.id.linearly_MyPayroll,
			R.id.ll_my_baoming,
			R.id.linearly_CheckList, 
			R.id.linearly_MyFinanceStatement,
			R.id.linearly_MyEvaluate, 
			R.id.linearly_ShowTerraceInfo };
	/**
	 * Four slots indexed by position. onClick reads slot 0 for the check-list tile, slot 1 for
	 * both payroll and finance-statement tiles, slot 2 for evaluation and slot 3 for
	 * announcements. A slot with an empty url makes that tile fall back to its built-in screen.
	 */
	private ArrayList<HashMap<String, String>> mListBottomViewDatas = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Checks the i-th dot, and the RadioGroup clears the previously checked one. An index with no
	 * child returns null and is ignored.
	 */
	private void changeshowNextBanner(RadioGroup mVpPoint, int i) {
		RadioButton btn = (RadioButton) mVpPoint.getChildAt(i);
		if (btn != null)
			btn.setChecked(true);
	}

	public void dismissCustomer() {
		mLayoutCustomerView.dismiss();
	}

	/**
	 * Requests the ad list with the saved token and a 60 s timeout, keyed by AdFragment.class.
	 * AdListCallback applies the reply to this fragment.
	 */
	private void getAdNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.AD_LIST).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(60000);
		mHttpManager.asyncRequest(AdFragment.class,
				new RequestAsyncTask(mContext, params, new AdListCallback(
						(AdFragment) this), null));
	}
	
	/**
	 * Requests the home summary; MainInfoCallback applies the reply to this fragment's views and
	 * to sp.
	 */
	private void getAllMessage() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.MAIN_ALL_INFO).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(60000);
		mHttpManager.asyncRequest(AdFragment.class,
				new RequestAsyncTask(mContext, params, new MainInfoCallback((AdFragment) this), null));
	}

	/**
	 * Used only while today's sign-in is pending, so the running background animation prompts a
	 * tap.
	 */
	private void init() {
		animationDrawable = (AnimationDrawable) mIvSign.getBackground();
		animationDrawable.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearly_publishZpInfo:// 发布职位
			MobclickAgent.onEvent(mContext, "shouye_fabu");
			this.startActivity(new Intent(mContext,
					PublishZpInfoActivity.class));
			break;
		case R.id.linearly_CheckList://查询名单
			MobclickAgent.onEvent(mContext, "shouye_check_mingdan");
			// With no url in slot 0, the fragment at position 2 of MainActivity's list gets
			// mcurrentIndex 1 first. Then this view, tagged 2, is passed to the bottom bar's click
			// handler.
			if (TextUtils.isEmpty(mListBottomViewDatas.get(0).get("url"))) {
				v.setTag(2);
				((SignupTabFragment) (((MainActivity) getActivity()).fragments.get(2))).mcurrentIndex=1;
				((MainActivity) getActivity()).bottonBar.onClick(v);
			} else {
				// A server-supplied url opens in WebViewActivity, titled with the slot's name.
				this.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mListBottomViewDatas.get(0).get("name"))
						.putExtra("url", mListBottomViewDatas.get(0).get("url")));
			}
			break;
		case R.id.linearly_SeachWorker://查询工友
			v.setTag(1);
			((MainActivity) getActivity()).bottonBar.onClick(v);
			MobclickAgent.onEvent(mContext, "shouye_zhaopin");
			break;
		case R.id.linearly_ShowTerraceInfo://平台公告
			MobclickAgent.onEvent(mContext, "shouye_gonggao");
			// With no url in slot 3, the fixed announcement page from ApiUrls is shown instead.
			if (TextUtils.isEmpty(mListBottomViewDatas.get(3).get("url"))) {
				this.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "平台公告")
						.putExtra("url", ApiUrls.COMMON_GONGGAO));
			}else{
				this.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mListBottomViewDatas.get(3).get("name"))
						.putExtra("url", mListBottomViewDatas.get(3).get("url")));
			}
			break;
		case R.id.ll_my_baoming:// 我的报名
			MobclickAgent.onEvent(mContext, "shouye_baoming");
			v.setTag(2);
			((MainActivity) getActivity()).bottonBar.onClick(v);
			break;
		case R.id.linearly_MyPayroll:// 财务
			MobclickAgent.onEvent(mContext, "shouye_caiwu");
			// Slot 1 with no url: users flagged owner by MainInfoCallback are passed to the bottom
			// bar with tag 3, and everyone else gets a no-permission toast.
			if (TextUtils.isEmpty(mListBottomViewDatas.get(1).get("url"))) {
				if (sp.getBoolean("owner")) {
					v.setTag(3);
					((MainActivity) getActivity()).bottonBar.onClick(v);
				} else {
					Toast.makeText(mContext, "没权限查看", Toast.LENGTH_SHORT).show();
				}
			}else{
				this.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mListBottomViewDatas.get(1).get("name"))
						.putExtra("url", mListBottomViewDatas.get(1).get("url")));
			}
			break;
		case R.id.linearly_MyFinanceStatement:// 财务报表
			MobclickAgent.onEvent(mContext, "shouye_fanfnei");
			// Shares slot 1 with the payroll tile, so a single server url overrides both tiles.
			if (TextUtils.isEmpty(mListBottomViewDatas.get(1).get("url"))) {
				if (sp.getBoolean("owner")) {
					this.startActivity(new Intent(mContext, FinanceStatementActivity.class));
				} else {
					Toast.makeText(mContext, "没权限查看", Toast.LENGTH_SHORT).show();
				}
			}else{
				this.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mListBottomViewDatas.get(1).get("name"))
						.putExtra("url", mListBottomViewDatas.get(1).get("url")));
			}
			break;
		case R.id.linearly_MyEvaluate:// 我的评价
			MobclickAgent.onEvent(mContext, "shouye_pingjia");
			if (TextUtils.isEmpty(mListBottomViewDatas.get(2).get("url"))) {
				this.startActivity(new Intent(mContext, EvaluateActivity.class));
			}else{
				this.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mListBottomViewDatas.get(2).get("name"))
						.putExtra("url", mListBottomViewDatas.get(2).get("url")));
			}
			break;
		// The three reminder rows log the same shouye_tixing event, told apart by the type
		// attribute. The two sign-up rows open ApplyListActivity with different passed values.
		case R.id.ll_new_baoming: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "baoming");
			MobclickAgent.onEvent(context, "shouye_tixing",map);
			startActivity(new Intent(context, ApplyListActivity.class)
					.putExtra("ZpTitle", "已报名工友").putExtra("passed", 1));
		}
			break;
		case R.id.ll_new_evaluate: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "pinglun");
			MobclickAgent.setDebugMode(true);
			MobclickAgent.onEvent(context, "shouye_tixing",map);
			startActivity(new Intent(context, EvaluateActivity.class));
		}
			break;
		case R.id.ll_cancel_baoming: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "baoming_cancle");
			MobclickAgent.onEvent(context, "shouye_tixing",map);
			startActivity(new Intent(context, ApplyListActivity.class)
					.putExtra("ZpTitle", "未成功入职工友").putExtra("passed", 5));
		}
			break;
		case R.id.ll_new_finance:
			startActivity(new Intent(context,BillActivity.class));
			break;
		case R.id.img_microphone:// 消息
			// The badge is hidden on tap, and the extra tells MessageActivity whether any unread
			// messages were counted.
			mIVnewMsgs.setVisibility(View.GONE);
			this.startActivity(new Intent(mContext, MessageActivity.class)
					.putExtra("newmsg", msgCount > 0));
			break;
		case R.id.btnMark://签到
			// MarkLoader is only constructed, not stored. It receives the animation, sp and icon,
			// so the sign-in request and its result are handled there.
			new MarkLoader(mContext, mHttpManager, animationDrawable, sp, mIvSign);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is no parent to attach to, so no view is created and no fields
		// are bound.
		if (container == null) {
			return null;
		}
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. attachToRoot is false
		// because the fragment manager adds the returned view itself.
		LayoutInflater mInflaterCreator = (LayoutInflater)getActivity().getSystemService("layout_inflater");
		View view = mInflaterCreator.inflate(R.layout.fragment_ad, container,false);
		mTvFinanceName = (TextView) view.findViewById(R.id.tv_finance_name);
		mIvFinance = (ImageView) view.findViewById(R.id.iv_finance);
		mTvNewbill = (TextView) view.findViewById(R.id.tv_new_bill);
		mTvNewBaoming = (TextView) view.findViewById(R.id.tv_new_baoming);
		mTvNewEvaluate = (TextView) view.findViewById(R.id.tv_new_evaluate);
		mIvCheckList = (ImageView) view.findViewById(R.id.iv_checklist);
		mIvCaiWuBaoBiao = (ImageView) view.findViewById(R.id.iv_caiwubaobiao);
		mIvMyEvaluate = (ImageView) view.findViewById(R.id.iv_myevaluate);
		mIvPlatform = (ImageView) view.findViewById(R.id.iv_platform);
		mTvCheckListName = (TextView) view.findViewById(R.id.tv_checklist_name);
		mTvCancelBaoMing = (TextView) view.findViewById(R.id.tv_cancel_baoming);
		mTvMyCaiWuBaoBiaoName = (TextView) view.findViewById(R.id.tv_caiwubaobiao_name);
		mTvMyEvaluateName = (TextView) view.findViewById(R.id.tv_myevaluate_name);
		mTvPlatformName = (TextView) view.findViewById(R.id.tv_platform_name);
		mBtnMark = (RelativeLayout) view.findViewById(R.id.btnMark); 
		mLlNewBill = (LinearLayout) view.findViewById(R.id.ll_new_finance);
		mTvline = (View) view.findViewById(R.id.tvline);
		for (int i = 0; i < linear.length; i++) {
			linear[i] = ((LinearLayout) view.findViewById(linearId[i]));
			linear[i].setOnClickListener(this);
		}
		mBtnMessage = (ImageButton) view.findViewById(R.id.img_microphone);// 消息
		mVpAd = ((AutoScrollViewPager) view.findViewById(R.id.fragdailyAdvVp));// 广告
		mVpAd.setOnPageChangeListener(this);
		mVpPoint = ((RadioGroup) view.findViewById(R.id.fragdailyVpPoint));// 广告下标点
		mIvAd = (ImageView) view.findViewById(R.id.iv_img);
		mIVnewMsgs = (ImageView) view.findViewById(R.id.iv_newmsgs);// 新消息提醒
		mLayoutCustomerView = (CustomerView) view.findViewById(R.id.cus_view);// 客服
		mIvSign = (ImageView) view.findViewById(R.id.iv_sign);//签到
		
		mBtnMessage.setOnClickListener(this);
		mBtnMark.setOnClickListener(this);
		view.findViewById(R.id.ll_cancel_baoming).setOnClickListener(this);
		view.findViewById(R.id.ll_new_finance).setOnClickListener(this);
		view.findViewById(R.id.ll_new_baoming).setOnClickListener(this);
		view.findViewById(R.id.ll_new_evaluate).setOnClickListener(this);
		// sp must be assigned here, before isToday below and before any click handler reads it.
		sp = SpHelper.getInstance(mContext);
		// Creates the slot maps that onClick and refreshBottomView fetch by position 0 to 3. A tap
		// before any server data arrives finds them empty and uses the built-in screens.
		for (int i = 0; i < 4; i++) {
			HashMap<String, String> mMapImgData = new HashMap<String, String>();
			mListBottomViewDatas.add(mMapImgData);
		}
		
		// If sign-in is pending, the animation starts. Otherwise it is stopped and the signed icon
		// is set over it.
		if (isToday()) {
			init();
		} else {
			animationDrawable = (AnimationDrawable) mIvSign.getBackground();
			animationDrawable.stop();
			mIvSign.setImageResource(R.drawable.sign_icon_signed);
		}
		return view;
	}
	
	// true when today's sign-in has not been recorded yet
	private boolean isToday() {
		// The key is the stored user name plus isTodayMark, so each account keeps its own day.
		// Example: stored 14 and today the 15th returns true. Only the day of month is compared,
		// so a value stored on the 15th also matches the 15th of a later month.
		int currSign = sp.getInt(sp.getString("name")
				+ "isTodayMark");
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		return today != currSign;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The cycling pager can report positions past the end of the list, and the modulo maps
		// them back to a dot. Example: with 3 ads, position 4 checks dot 1.
		changeshowNextBanner(mVpPoint, position % mListAd.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onResume() {
		// Both requests repeat on every resume, so counts, badge and banner refresh each time the
		// screen comes back.
		getAllMessage();
		getAdNet();
		super.onResume();
	}

	/**
	 * Called by AdListCallback after mListAd is filled. A new adapter replaces the old one, and
	 * the pager advances every 3000 ms, loops and pauses while touched. The dots are then rebuilt
	 * to match the list.
	 */
	final void initAd() {
		if (mListAd != null) {
			mImgAdapter = new BannerPagerAdapter(mContext, mListAd);
			mVpAd.setAdapter(mImgAdapter);
			mVpAd.setInterval(3000L);
			mVpAd.setDirection(1);
			mVpAd.setCycle(true);
			mVpAd.setStopScrollWhenTouch(true);
			mVpAd.startAutoScroll(3000);
			initPoint();
			// The first dot is checked only when there are ads, matching the pager's first page.
			if (mListAd.size() > 0)
				changeshowNextBanner(mVpPoint, 0);
		}
	}

	final void initGetMsg() {
		if (msgCount > 0) {
			mIVnewMsgs.setVisibility(View.VISIBLE);
		} else {
			mIVnewMsgs.setVisibility(View.GONE);
		}
	}

	private void initPoint() {
		// Old dots are removed first so repeated replies do not stack them. Then one 10 dp
		// RadioButton is added per ad.
		mVpPoint.removeAllViews();
		int unit = AppUtils.dip2px(mContext, 10.0F);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(unit, unit);
		for (int i = 0; i < mListAd.size(); i++) {
			RadioButton rb = new RadioButton(context);
			rb.setButtonDrawable(R.drawable.radio_bg_selector);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(params);
			rb.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			rb.setPadding(0, 0, 0, 0);
			mVpPoint.addView(rb);
		}
	}

	/**
	 * Called by MainInfoCallback with the summary. Each item with a non-empty url overwrites slot
	 * i and redraws that tile's icon and label using the home icon options. Items with an empty
	 * url leave their slot and tile unchanged. An index past 3 returns at once. A missing
	 * iconitems array makes optJSONArray return null, and that error, like any other, is
	 * swallowed, keeping the items already applied.
	 */
	final void refreshBottomView(JSONObject json) {
			try {
				JSONArray array = json.optJSONArray("iconitems");
				for (int i = 0; i < array.length(); i++) {
					if (!TextUtils.isEmpty(array.getJSONObject(i).optString("url"))) {
						HashMap<String, String> map = mListBottomViewDatas.get(i);
						map.put("imgpath", array.getJSONObject(i).optString("imgpath"));
						map.put("name", array.getJSONObject(i).optString("name"));
						map.put("url", array.getJSONObject(i).optString("url"));
						switch (i) {
						case 0:
							ImageLoaderDownloader.getInstance(context).displayImage(
									array.getJSONObject(i).optString("imgpath"), mIvFinance,BaseApplication.getInstance().mHomeIcon);
							mTvFinanceName.setText(array.getJSONObject(i).optString("name"));
							break;
						case 1:
							ImageLoaderDownloader.getInstance(context).displayImage(
									array.getJSONObject(i).optString("imgpath"), mIvCaiWuBaoBiao,BaseApplication.getInstance().mHomeIcon);
							mTvMyCaiWuBaoBiaoName.setText(array.getJSONObject(i).optString("name"));
							break;
						case 2:
							ImageLoaderDownloader.getInstance(context).displayImage(
									array.getJSONObject(i).optString("imgpath"), mIvMyEvaluate,BaseApplication.getInstance().mHomeIcon);
							mTvMyEvaluateName.setText(array.getJSONObject(i).optString("name"));
							break;
						case 3:
							ImageLoaderDownloader.getInstance(context).displayImage(
									array.getJSONObject(i).optString("imgpath"), mIvPlatform,BaseApplication.getInstance().mHomeIcon);
							mTvPlatformName.setText(array.getJSONObject(i).optString("name"));
							break;
						default:
							return;
						}
					}
				}
			} catch (Exception e) {
			}
	}
}
