/*
 * Shows a paged list of people for one post and lets the user delete checked people, mark them as
 * quit, or confirm their return fees. The post and a list type come from the launching intent, and
 * getPeople loads one page filtered by that type, a time range and a set of channels. The date,
 * channel, search and return-fee screens report back through onActivityResult, which stores any
 * new filter and reloads from page 1 via onRefresh. Each successful load fills the statistics
 * header and rebuilds the channel lists passed to the channel chooser. mRefresh records that data
 * changed, so leaving the screen then returns RESULT_OK to the caller.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.TimeActivity;
import com.aldevik.adapter.JoinQuitDeleteAdapter;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.PeopleChannel;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.DateDialog;
import com.aldevik.view.LoadingDialog;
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
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入职、离职、流失
 * 
 */
public class JoinQuitDeleteActivity extends BindActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener {
	/**
	 * This activity registers itself for both pull-to-refresh and scroll-to-bottom in setListener.
	 */
	@Bind(id = R.id.join_quit_delete_lv_display)
	private RefreshListView mLvDisplay;
	@Bind(id = R.id.join_quit_delete_tv_title)
	private TextView mTvTitle;
	@OnClick
	@Bind(id = R.id.join_quit_delete_iv_back)
	private ImageView mIvBack;

	@Bind(id = R.id.join_quit_delete_tv_search)
	@OnClick
	private TextView mTvSearch;
	@OnClick
	@Bind(id = R.id.join_quit_delete_layout_date)
	private LinearLayout mLayoutDate;
	@Bind(id = R.id.join_quit_delete_tv_date)
	private TextView mTvDate;
	@OnClick
	@Bind(id = R.id.join_quit_delete_layout_channel)
	private LinearLayout mLayoutChannel;
	@Bind(id = R.id.join_quit_delete_tv_name)
	private TextView mTvName;

	@Bind(id = R.id.join_quit_delete_tv_count)
	private TextView mTvCount;
	@Bind(id = R.id.join_quit_delete_tv_sex)
	private TextView mTvSex;
	@Bind(id = R.id.join_quit_delete_tv_age)
	private TextView mTvAge;
	@Bind(id = R.id.join_quit_delete_tv_channel)
	private TextView mTvChannel;

	@OnClick
	@Bind(id = R.id.join_quit_delete_btn_delete)
	private Button mBtnDelete;
	@OnClick
	@Bind(id = R.id.join_quit_delete_btn_quit)
	private Button mBtnQuit;
	@OnClick
	@Bind(id = R.id.join_quit_delete_btn_return_fee)
	private Button mBtnReturnFee;

	/**
	 * Read from the "post" extra; its recruit id keys every people request.
	 */
	private Post mPost;
	/**
	 * Read from the "type" extra, defaulting to 0. A value of 3 gives the title 在职列表 and shows the
	 * quit and return-fee buttons, 4 gives 离职列表, and any other value gives 流失列表. The value is
	 * passed unchanged to getPeople.
	 */
	private int mType;

	/**
	 * Footer with a spinning image, kept on the list only while more pages remain to load.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	private LoadingDialog mLoadingDialog;
	private CustomDialog mCustomDialog;

	/**
	 * Custom range strings returned by TimeActivity; they are shown in mTvDate only when mTimeType
	 * is 0.
	 */
	private String mTimeStart, mTimeEnd;
	/**
	 * Time preset as labelled in onActivityResult: 0 custom, 1 last week, 2 last month (the
	 * default), 3 last three months, 4 last year.
	 */
	private int mTimeType = 2;

	/**
	 * mMaxPage is taken from "pagecount"; onScrollToBottom asks for more only while mPage <
	 * mMaxPage.
	 */
	private int mPage = 1, mMaxPage = 1;// 当前加载页
	private boolean mIsPullRefresh = false;// 是否下拉刷新
	private boolean mIsGetting = false;// 是否正在加载
	/**
	 * When this is false, the next scroll retries the same page instead of moving to the next one.
	 */
	private boolean mIsSuccess = false;// 最后一次加载数据是否成功

	/**
	 * A new adapter is created on each page-1 load; the action buttons read the checked rows from
	 * it.
	 */
	private JoinQuitDeleteAdapter mAdapter;
	private List<CompanyPeople> mPeoples = new ArrayList<CompanyPeople>();

	/**
	 * Channels the user picked in each of the three groups; they are sent back to the chooser so
	 * earlier picks stay selected.
	 */
	private ArrayList<PeopleChannel> mSelectedType1 = new ArrayList<PeopleChannel>(), mSelectedType2 = new ArrayList<PeopleChannel>(), mSelectedType3 = new ArrayList<PeopleChannel>();
	/**
	 * Channels available in each group, rebuilt from "songren_items": zhiduoduo_items fill mType1,
	 * private_items fill mType2 and worker_items fill mType3.
	 */
	private ArrayList<PeopleChannel> mType1 = new ArrayList<PeopleChannel>(), mType2 = new ArrayList<PeopleChannel>(), mType3 = new ArrayList<PeopleChannel>();
	/**
	 * Comma-joined ids of the chosen channels; null means no channel filter (全部渠道).
	 */
	private String mChannelId;

	/**
	 * Set after a delete, a quit, or an OK result from the search or return-fee screen; back
	 * navigation then returns RESULT_OK.
	 */
	private boolean mRefresh;

	/**
	 * Request code 0 is the time picker, 1 the channel chooser, and 2 the search or return-fee
	 * screen. Every OK result reloads from page 1 through onRefresh.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {// 时间选择返回
			// Falls back to preset 2, last month, when the extra is absent.
			mTimeType = data.getIntExtra("type", 2);
			mTimeStart = data.getStringExtra("start");
			mTimeEnd = data.getStringExtra("end");
			switch (mTimeType) {
			case 0:
				// A custom range is shown as the start string, 至, then the end string.
				mTvDate.setText(mTimeStart + "至" + mTimeEnd);
				break;
			case 1:
				mTvDate.setText("最近一周");
				break;
			case 2:
				mTvDate.setText("最近一月");
				break;
			case 3:
				mTvDate.setText("最近三月");
				break;
			case 4:
				mTvDate.setText("最近一年");
				break;
			}
			onRefresh();
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {// 渠道选择返回
			mSelectedType1 = data
					.getParcelableArrayListExtra("selectedType1");
			mSelectedType2 = data
					.getParcelableArrayListExtra("selectedType2");
			mSelectedType3 = data
					.getParcelableArrayListExtra("selectedType3");
			// At least one group has a selection, so a channel filter is built.
			if (!EmptyUtil.isEmpty(mSelectedType1)
					|| !EmptyUtil.isEmpty(mSelectedType2)
					|| !EmptyUtil.isEmpty(mSelectedType3)) {
				List<PeopleChannel> channels = new ArrayList<PeopleChannel>();
				channels.addAll(mSelectedType1);
				channels.addAll(mSelectedType2);
				channels.addAll(mSelectedType3);

				// Ids are joined with commas and the trailing comma is removed: ids a, b and c
				// become "a,b,c".
				StringBuffer buffer = new StringBuffer();
				for (PeopleChannel channel : channels) {
					buffer.append(channel.getId());
					buffer.append(",");
				}
				if (buffer.length() > 0) {
					buffer.deleteCharAt(buffer.length() - 1);
				}
				mChannelId = buffer.toString();
				// The label is the first channel's name; with two or more channels, 等多个渠道 is
				// appended to it.
				if (channels.size() == 1) {
					mTvName.setText(channels.get(0).getName());
				} else {
					mTvName.setText(channels.get(0).getName() + "等多个渠道");
				}
			} else {
				// All three groups are empty, so the filter is cleared back to all channels.
				mChannelId = null;
				mTvName.setText("全部渠道");
			}
			onRefresh();
		}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {// 搜索或返费界面返回
			mRefresh = true;
			onRefresh();
		}
	}

	@Override
	public void onBackPressed() {
		// Same as the back icon in onClick: RESULT_OK only if data changed. finish is called
		// directly instead of super.
		if (mRefresh) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_join_quit_delete;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The footer is inflated once here and reused; getPeople and onRefresh add it and remove
		// it.
		mFoot = View.inflate(mContext, R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// The footer animation is started once and keeps running while the footer is attached or
		// detached.
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mPost = getIntent().getParcelableExtra("post");
		mType = getIntent().getIntExtra("type", 0);

		// Picks the title from mType as described on the field.
		mTvTitle.setText(mType == 3 ? "在职列表" : mType == 4 ? "离职列表" : "流失列表");
		mBtnQuit.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);
		mBtnReturnFee.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);
		mTvName.setText("全部渠道");
		mChannelId = null;

		// The first load runs with mIsPullRefresh false and mPage 1, so the loading dialog is
		// shown.
		getPeople();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_quit_delete_iv_back:// 返回
			if (mRefresh) {
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;
		case R.id.join_quit_delete_tv_search:// 搜索人员
			// Request code 2, so an OK result from the search screen triggers a reload and sets
			// mRefresh.
			Intent intent = new Intent(mContext, SearchPeopleActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.join_quit_delete_layout_date:// 时间选择
			Intent timeIntent = new Intent(mContext, TimeActivity.class);
			// The current filter is passed so the picker opens on the present choice.
			timeIntent.putExtra("type", mTimeType);
			timeIntent.putExtra("start", mTimeStart);
			timeIntent.putExtra("end", mTimeEnd);
			startActivityForResult(timeIntent, 0);
			break;
		case R.id.join_quit_delete_layout_channel:// 渠道名称选择
			Intent channelIntent = new Intent(mContext,
					ChoosePeopleChannelActivity.class);
			// Both the current selections and the available channels are passed; the chooser
			// returns new selections under selectedType1 to selectedType3.
			channelIntent.putExtra("selectedType1", mSelectedType1);
			channelIntent.putExtra("selectedType2", mSelectedType2);
			channelIntent.putExtra("selectedType3", mSelectedType3);
			channelIntent.putExtra("type1", mType1);
			channelIntent.putExtra("type2", mType2);
			channelIntent.putExtra("type3", mType3);
			startActivityForResult(channelIntent, 1);
			break;
		case R.id.join_quit_delete_btn_delete:// 删除
			// mAdapter stays null until the first page load succeeds, so before then the action
			// buttons do nothing.
			if (mAdapter != null) {
				final Map<String, CompanyPeople> selected = mAdapter
						.getSelected();
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT)
							.show();
				} else {
					mCustomDialog = new CustomDialog(mContext);
					mCustomDialog
							.init("提示",
									"操作选择的工友删除吗?",
									"取消",
									"确定",
									new CustomDialog.OnCustomDialogClickListener() {
										@Override
										public void onClick(CustomDialog dialog,
												CustomDialog.Type type) {
											dialog.dismiss();
											// Deletion runs only when the right-hand 确定 button is
											// pressed; either button dismisses the dialog first.
											if (type == CustomDialog.Type.RIGHT) {
												delete(selected.values());
											}
										}
									}).show();
				}
			}
			break;
		case R.id.join_quit_delete_btn_quit:// 离职
			if (mAdapter != null) {
				final Map<String, CompanyPeople> selected = mAdapter
						.getSelected();
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT)
							.show();
				} else {
					DateDialog dateDialog = new DateDialog(mContext);
					dateDialog.setTitle("选择离职时间");
					dateDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {
						@Override
						public void onClick(int year, int month, int day) {
							// The date is built as year-month-day with month and day padded to two
							// digits: month 3 and day 9 become "03" and "09", while 11 stays "11".
							quit(selected.values(), year
									+ "-"
									+ (month < 10 ? "0" + month : month)
									+ "-"
									+ (day < 10 ? "0" + day : day));
						}
					});
					dateDialog.show();
				}
			}
			break;
		case R.id.join_quit_delete_btn_return_fee:// 确认返费
			if(mAdapter!=null){
				Map<String, CompanyPeople> selected = mAdapter.getSelected();
				if(EmptyUtil.isEmpty(selected)){
					Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT).show();
				}else{
					// Only people with at least one return fee whose rest is <= 0 and whose state
					// is 0 are kept. Each kept person's fee list is replaced on that object with
					// just the matching fees.
					ArrayList<CompanyPeople> peoples=new ArrayList<CompanyPeople>(selected.values());
					ArrayList<CompanyPeople> companyPeoples=new ArrayList<CompanyPeople>();
					for(CompanyPeople people:peoples){
						boolean isAdd=false;
						ArrayList<CompanyPeople.ReturnFee> returnFees=new ArrayList<CompanyPeople.ReturnFee>();
						for(CompanyPeople.ReturnFee returnFee:people.getReturnFees()){
							if(returnFee.getRest()<=0&&returnFee.getState()==0){
								returnFees.add(returnFee);
								isAdd=true;
							}
						}
						if(isAdd){
							people.setReturnFees(returnFees);
							companyPeoples.add(people);
						}
					}

					// If nobody has a pending fee, a toast explains this and the return-fee screen
					// is not opened.
					if(EmptyUtil.isEmpty(companyPeoples)){
						Toast.makeText(mContext, "选中的工友无待确认的返费", Toast.LENGTH_SHORT).show();
					}else{
						Intent peopleIntent=new Intent(mContext, ReturnFeeActivity.class);
						peopleIntent.putExtra("people", companyPeoples);
						// Request code 2, so an OK result from ReturnFeeActivity reloads the list
						// and sets mRefresh.
						startActivityForResult(peopleIntent, 2);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-refresh mode hides the loading dialog in getPeople and ends with onRefreshComplete
		// in its callbacks.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			// The footer is removed now; a successful page-1 load adds it back if more pages
			// exist.
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeople();
	}

	@Override
	public void onScrollToBottom() {
		// Loading is skipped during a refresh, while a request is in flight, or on the last page.
		// mPage advances only after a success, so a failed page is retried: with mPage 2, mMaxPage
		// 5 and a failed last load, page 2 is requested again.
		if (!mIsPullRefresh && !mIsGetting && mPage < mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getPeople();
		}
	}

	/**
	 * 设置返回结果
	 */
	public void setRefresh(boolean refresh) {
		mRefresh = refresh;
	}

	/**
	 * 获取人员列表
	 */
	private void getPeople() {
		// The dialog appears only for non-pull loads of page 1; later pages rely on the footer
		// spinner instead.
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		// Blocks onScrollToBottom from starting a second request until a callback clears it.
		mIsGetting = true;
		// Requests the current page with a page size of 10, using the current time filter and
		// channel ids.
		RequestManager.getInstance(mContext).getPeople(mPost.getRecruitId(),
				mType, mTimeStart, mTimeEnd, mTimeType, null, mChannelId, null,
				mPage, 10, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// A state of 1 means success; any other state shows the server's msg and
						// sets mIsSuccess to false.
						if (result.optInt("state") == 1) {
							List<CompanyPeople> peoples = new ArrayList<CompanyPeople>();
							try {
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}

							// Header statistics: total count, man/woman counts such as "3/2", an
							// age range such as "18-45", and the channel count.
							JSONObject counts = result
									.optJSONObject("statistics_items");
							if (counts != null) {
								mTvCount.setText(counts.optString("num"));
								mTvSex.setText(counts.optString("man_num")
										+ "/"
										+ counts.optString("woman_num"));
								mTvAge.setText(counts.optString("min_age")
										+ "-" + counts.optString("max_age"));
								mTvChannel.setText(counts
										.optString("channel_num"));
							}

							JSONObject channels = result
									.optJSONObject("songren_items");
							// The channel lists are rebuilt only when songren_items is present;
							// otherwise the previous lists are kept.
							if (channels != null) {
								mType1.clear();
								mType2.clear();
								mType3.clear();

								JSONArray array = channels
										.optJSONArray("zhiduoduo_items");
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.optJSONObject(i);

										PeopleChannel channel = new PeopleChannel();
										channel.setId(object
												.optString("mendianid"));
										channel.setName(object
												.optString("mendianname"));
										mType1.add(channel);
									}
								}

								array = channels.optJSONArray("private_items");
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.optJSONObject(i);

										PeopleChannel channel = new PeopleChannel();
										channel.setId(object
												.optString("mendianid"));
										channel.setName(object
												.optString("mendianname"));
										mType2.add(channel);
									}
								}

								array = channels.optJSONArray("worker_items");
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.optJSONObject(i);

										PeopleChannel channel = new PeopleChannel();
										channel.setId(object
												.optString("mendianid"));
										channel.setName(object
												.optString("mendianname"));
										mType3.add(channel);
									}
								}
							}

							JSONArray array = result.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.optJSONObject(i);
									CompanyPeople people = new CompanyPeople();
									people.toObject(object);
									peoples.add(people);
								}
							}

							// Page 1 replaces the list and later pages append to it.
							if (mPage == 1) {
								mPeoples.clear();
							}
							mPeoples.addAll(peoples);

							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								// The footer is attached before the new adapter is set; later
								// pages only notify the existing adapter.
								mLvDisplay.addFooterView(mFoot);

								mAdapter = new JoinQuitDeleteAdapter(mContext,
										mPeoples);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// On the last page the footer is dropped; with a pagecount of 1, it is
							// added and then removed at once.
							if (mPage >= mMaxPage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}

							mIsSuccess = true;
						} else {
							mIsSuccess = false;
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
						// Both result branches clear the in-flight flag and close whichever
						// indicator was shown, the refresh header or the dialog.
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						} else {
							mLoadingDialog.dismiss();
						}
					}

					@Override
					public void onReLogin() {
						// The dialog is dismissed before handing off to the re-login flow.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
						// A network failure counts as an unsuccessful load, so the next scroll
						// retries the same page.
						mIsSuccess = false;
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						} else {
							mLoadingDialog.dismiss();
						}
					}
				});
	}

	/**
	 * 批量删除
	 */
	private void delete(Collection<CompanyPeople> peoples) {
		// Enroll ids are joined with commas, as in onActivityResult. On success mRefresh is set
		// and the list reloads from page 1.
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId());
			buffer.append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		mLoadingDialog.show();
		RequestManager.getInstance(mContext).peopleDelete(buffer.toString(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// On failure the server's msg is shown and the list is left unchanged.
						if (result.optInt("state") == 1) {
							mRefresh = true;
							Toast.makeText(mContext, "删除成功",
									Toast.LENGTH_SHORT).show();
							onRefresh();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 批量离职
	 */
	private void quit(Collection<CompanyPeople> peoples, String time) {
		// Enroll ids are joined with commas and sent along with the chosen date string. On success
		// mRefresh is set and the list reloads.
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId());
			buffer.append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		mLoadingDialog.show();
		RequestManager.getInstance(mContext).peopleQuit(buffer.toString(),
				time, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if (result.optInt("state") == 1) {
							mRefresh = true;
							Toast.makeText(mContext, "离职成功", Toast.LENGTH_SHORT)
									.show();
							onRefresh();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

}
