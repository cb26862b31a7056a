/*
 * Shows a paged, pull-to-refresh list of channels loaded from the server, filtered by an area
 * selection and a type selection picked in drop-down panels. show() swaps a panel fragment into
 * the container layout and dismiss() removes it; the panels' callbacks store the choice in mArea
 * or mType and then reload from page one. getNewChannel() is the one fetch path: it sends mArea,
 * mType and mPage, then either replaces (page 1) or appends to mChannels and rebuilds or notifies
 * the adapter. The flags mIsGetting, mIsPullRefresh and mIsSuccess coordinate pull refresh, scroll
 * paging and the loading dialog, and add() binds a channel and then refreshes the list.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.NewChannelAdapter;
import com.aldevik.bean.Area;
import com.aldevik.bean.NewChannel;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.tab.NewChannelAreaFragment;
import com.aldevik.fragment.tab.NewChannelTypeFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewChannelActivity extends BindActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		OnEmptyClickListener {
	@Bind(id = R.id.new_channel_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.new_channel_layout_title)
	@OnClick
	private LinearLayout mLayoutTitle;
	@Bind(id = R.id.new_channel_layout_area)
	@OnClick
	private LinearLayout mLayoutArea;
	@Bind(id = R.id.new_channel_layout_type)
	@OnClick
	private LinearLayout mLayoutType;
	@Bind(id = R.id.new_channel_layout_container)
	private LinearLayout mLayoutContainer;
	@Bind(id = R.id.new_channel_iv_area)
	private ImageView mIvArea;
	@Bind(id = R.id.new_channel_iv_type)
	private ImageView mIvType;
	@Bind(id = R.id.new_channel_v_area)
	private View mVArea;
	@Bind(id = R.id.new_channel_v_type)
	private View mVType;
	@Bind(id = R.id.new_channel_lv_display)
	private RefreshListView mLvDisplay;
	@Bind(id = R.id.new_channel_tv_area)
	private TextView mTvArea;
	@Bind(id = R.id.new_channel_tv_type)
	private TextView mTvType;
	

	private LoadingDialog mLoadingDialog;
	/**
	 * Footer row with a spinning image, shown while more pages remain; it is re-attached on every
	 * page-1 load and detached when the last page arrives or a reload starts.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private NewChannelAreaFragment mNewChannelAreaFragment;
	private NewChannelTypeFragment mNewChannelTypeFragment;
	private NewChannelAdapter mAdapter;

	private enum Tab {
		NONE, AREA, TYPE
	}
	
	/**
	 * mPage is the 1-based page to request next, and mMaxPage is the server's "pagecount" from the
	 * last successful reply.
	 */
	private int mPage=1;
	private int mMaxPage=1;
	/**
	 * True only while a pull-refresh fetch runs; it suppresses the loading dialog and blocks
	 * scroll paging.
	 */
	private boolean mIsPullRefresh=false;
	private boolean mIsGetting=false;
	/**
	 * Paging advances only after a success, so a failed page is requested again instead of being
	 * skipped.
	 */
	private boolean mIsSuccess=false;
	private Tab mTab;
	/**
	 * Null when no area filter is set; it is handed to each new area panel so the panel can
	 * restore its checks.
	 */
	private Map<Integer, Area> mSelectedAreas;
	private List<NewChannel> mChannels=new ArrayList<NewChannel>();
	

	/**
	 * Comma-separated area ids, "0" when none are chosen; for example, ids 3 and 7 give "3,7" in
	 * map iteration order.
	 */
	private String mArea="0";
	/**
	 * -1 means no type filter and is also the value the type panel is initialised with.
	 */
	private int mType=-1;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_new_channel;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Inflated without a parent so it can be added to and removed from the list repeatedly.
		mFoot=View.inflate(mContext, R.layout.include_foot, null);
		mIvFootLoading=(ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mFootAnimation=AnimationUtils.loadAnimation(mContext, R.anim.loading);
		// The animation is started only once here; after that the footer is just attached or
		// detached.
		mIvFootLoading.startAnimation(mFootAnimation);
		getNewChannel();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_channel_layout_title:
			dismiss();
			break;
		case R.id.new_channel_iv_back:
			// Back closes an open panel first and finishes the activity only when no panel is
			// showing.
			if (mLayoutContainer.getVisibility() == View.VISIBLE) {
				dismiss();
			} else {
				finish();
			}
			break;
		case R.id.new_channel_layout_area:
			show(Tab.AREA);
			break;
		case R.id.new_channel_layout_type:
			show(Tab.TYPE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		mIsPullRefresh=true;
		// The footer is detached so it is not shown during the reload; the page-1 reply attaches
		// it again.
		if (mLvDisplay.getFooterViewsCount()>0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage=1;
		mMaxPage=1;
		getNewChannel();
	}
	
	@Override
	public void onScrollToBottom() {
		// No paging during a refresh, while a fetch is in flight, or on the last page. Example:
		// mPage 2, mMaxPage 3 and a successful last fetch request page 3; if page 3 fails, the
		// next scroll retries page 3.
		if (!mIsPullRefresh&&!mIsGetting&&mPage<mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getNewChannel();
		}
	}
	
	// Click on the empty part of the type panel closes it
	@Override
	public void onClick() {
		dismiss();
	}

	private void show(Tab tab) {
		// Tapping the tab whose panel is already open toggles it closed.
		if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
			return;
		}
		mTab = tab;
		mIvArea.setImageResource(mTab == Tab.AREA ? R.drawable.ic_arrow_up_blue
				: R.drawable.ic_arrow_down_blue);
		mIvType.setImageResource(mTab == Tab.TYPE ? R.drawable.ic_arrow_up_blue
				: R.drawable.ic_arrow_down_blue);
		mVArea.setVisibility(mTab == Tab.AREA ? View.VISIBLE : View.INVISIBLE);
		mVType.setVisibility(mTab == Tab.TYPE ? View.VISIBLE : View.INVISIBLE);
		// A new fragment is built on every open and replaces whatever the container held.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		switch (mTab) {
		case AREA:
			mNewChannelAreaFragment = new NewChannelAreaFragment();
			mNewChannelAreaFragment
					.setOnAreaClickListener(new NewChannelAreaFragment.OnAreaClickListener() {
						@Override
						public void onClick(Map<Integer, Area> selected) {
							// The selection is copied into a new map owned by the activity and
							// turned into the id string.
							if (!EmptyUtil.isEmpty(selected)) {
								mSelectedAreas=new HashMap<Integer, Area>();
								mSelectedAreas.putAll(selected);
								StringBuffer buffer=new StringBuffer();
								for (Area a : mSelectedAreas.values()) {
									buffer.append(a.getId()).append(",");
								}
								// Each id is followed by a comma, so for any non-empty buffer this
								// strips the trailing one.
								if (buffer.lastIndexOf(",")==(buffer.length()-1)) {
									buffer.deleteCharAt(buffer.length()-1);
								}
								mArea=buffer.toString();
								// Two or more areas show a fixed multi-selection label, and
								// exactly one shows that area's name.
								if (mSelectedAreas.size() > 1) {
									mTvArea.setText("多选区域");
								} else {
									Area area = (Area) mSelectedAreas.values()
											.toArray()[0];
									mTvArea.setText(area.getName());
								}
							} else {
								// A null or empty selection clears the filter back to "0" and the
								// default label.
								mSelectedAreas = null;
								mArea="0";
								mTvArea.setText("地区");
							}
							dismiss();
							// With an empty list the state is reset and page 1 is fetched directly
							// behind the loading dialog; otherwise the list's manual refresh is
							// triggered.
							if (EmptyUtil.isEmpty(mChannels)) {
								mIsPullRefresh=false;
								if (mLvDisplay.getFooterViewsCount()>0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mPage=1;
								mMaxPage=1;
								getNewChannel();
							}else {
								mLvDisplay.onManualRefresh();
							}
						}
					});
			// The earlier selection, possibly null, is passed in so the panel opens with it
			// checked.
			mNewChannelAreaFragment.setSelectedAreas(mSelectedAreas);
			transaction.replace(R.id.new_channel_layout_container,
					mNewChannelAreaFragment);
			break;
		case TYPE:
			mNewChannelTypeFragment = new NewChannelTypeFragment();
			// Taps on the panel's empty area reach onClick() and close the panel.
			mNewChannelTypeFragment.setOnEmptyClickListener(this);
			mNewChannelTypeFragment
					.setOnTypeClickListener(new NewChannelTypeFragment.OnTypeClickListener() {
						@Override
						public void onClick(int type) {
							mType=type;
							// Values -1 to 2 each set a label; any other value still updates mType
							// but leaves the old label.
							switch (type) {
							case -1:
								mTvType.setText("门店类型");
								break;
							case 0:
								mTvType.setText("普通用户");
								break;
							case 1:
								mTvType.setText("直营店");
								break;
							case 2:
								mTvType.setText("经纪人");
								break;
							default:
								break;
							}
							
							dismiss();
							if (EmptyUtil.isEmpty(mChannels)) {
								mIsPullRefresh=false;
								if (mLvDisplay.getFooterViewsCount()>0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mPage=1;
								mMaxPage=1;
								getNewChannel();
							}else {
								mLvDisplay.onManualRefresh();
							}
						}
					});
			// The panel is initialised with the current type so that type shows as selected.
			mNewChannelTypeFragment.init(mType);
			transaction.replace(R.id.new_channel_layout_container,
					mNewChannelTypeFragment);
			break;
		default:
			break;
		}
		transaction.commit();
		// The container is made visible after the commit, and dismiss() checks this visibility to
		// decide whether a panel is open.
		mLayoutContainer.setVisibility(View.VISIBLE);
	}

	private void dismiss() {
		// Returning early when hidden makes repeated dismiss() calls do nothing.
		if (mLayoutContainer.getVisibility() == View.GONE) {
			return;
		}
		mLayoutContainer.setVisibility(View.GONE);
		mIvArea.setImageResource(R.drawable.ic_arrow_down_blue);
		mIvType.setImageResource(R.drawable.ic_arrow_down_blue);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Removes the fragment for the last opened tab; if that field is null, a new fragment is
		// created just so remove() has a target.
		switch (mTab) {
		case AREA:
			if (mNewChannelAreaFragment == null) {
				mNewChannelAreaFragment = new NewChannelAreaFragment();
			}
			transaction.remove(mNewChannelAreaFragment);
			break;
		case TYPE:
			if (mNewChannelTypeFragment == null) {
				mNewChannelTypeFragment = new NewChannelTypeFragment();
			}
			transaction.remove(mNewChannelTypeFragment);
			break;
		default:
			break;
		}
		transaction.commit();
	}
	
	private void getNewChannel(){
		// The dialog appears only for first-page loads that are not pull refreshes; later pages
		// use the footer instead.
		if (!mIsPullRefresh&&mPage==1) {
			mLoadingDialog.show();
		}
		mIsGetting=true;
		RequestManager.getInstance(mContext).getNewChannel(mArea, mType, mPage, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				// A "state" of 1 marks success; any other value shows the server's "msg" and keeps
				// the current list.
				if (result.optInt("state")==1) {
					try {
						mMaxPage=result.optInt("pagecount");
					} catch (Exception e) {
						mMaxPage=1;
					}
					List<NewChannel>datas=new ArrayList<NewChannel>();
					JSONArray array = result.optJSONArray("items");
					if (array!=null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							NewChannel channel=new NewChannel();
							channel.setId(object.optString("id"));
							channel.setAddress(object.optString("address"));
							channel.setName(object.optString("name"));
							channel.setTrueName(object.optString("truename"));
							channel.setMobile(object.optString("mobile"));
							channel.setIsZhiying(object.optInt("iszhiying"));
							datas.add(channel);
						}
					}
					// Page 1 replaces the list, so a filter change or refresh never mixes in old
					// rows.
					if (mPage==1) {
						mChannels.clear();
					}
					mChannels.addAll(datas);
					if (mPage==1) {
						if (mLvDisplay.getFooterViewsCount()>0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						// The footer is added before setAdapter(), which older ListView versions
						// require.
						mLvDisplay.addFooterView(mFoot);
						mAdapter=new NewChannelAdapter(mContext, mChannels);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					// Reaching the last page hides the footer; for example, a "pagecount" of 1
					// removes it right after the first load.
					if (mPage>=mMaxPage&&mLvDisplay.getFooterViewsCount()>0) {
						mLvDisplay.removeFooterView(mFoot);
					}
					mIsSuccess=true;
				}else {
					mIsSuccess=false;
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				
				// Clears the busy flag and closes whichever indicator started this fetch: the
				// pull-refresh header or the dialog.
				mIsGetting=false;
				if (mIsPullRefresh) {
					mIsPullRefresh=false;
					mLvDisplay.onRefreshComplete();
				}else {
					mLoadingDialog.dismiss();	
				}
			}
			
			@Override
			public void onReLogin() {
				// Closes the dialog before handing off to the re-login flow.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError(String error) {
				// A failed request marks the fetch unsuccessful, so the next scroll retries the
				// same page.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				mIsSuccess=false;
				mIsGetting=false;
				if (mIsPullRefresh) {
					mIsPullRefresh=false;
					mLvDisplay.onRefreshComplete();
				}else {
					mLoadingDialog.dismiss();	
				}
			}
		});
	}
	
	/**
	 * Asks the server to bind the given channel by id and, on success, refreshes the list through
	 * the list's manual refresh.
	 */
	public void add(NewChannel channel){
		RequestManager.getInstance(mContext).newChannelBind(channel.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state")==1) {
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
					mLvDisplay.onManualRefresh();
				}else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError(String error) {
				// Network failures close the dialog and show a generic error toast without
				// changing the list.
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
