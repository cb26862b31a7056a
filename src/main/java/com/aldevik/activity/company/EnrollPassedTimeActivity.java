/*
 * Shows a paged list of per-date enrollment or interview-pass statistics for one recruitment post,
 * with summary counts above the list. initContent reads the post and list type from the launching
 * intent and makes the first request. getEnrollPassedTime fetches pages of 10 rows, rebuilding the
 * adapter for page 1 and appending for later pages. Pull-to-refresh reloads page 1, and scrolling
 * to the bottom loads the next page while a footer spinner stays until the last page. A new time
 * range from TimeActivity or an OK result from the search screen also reloads from page 1.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.TimeActivity;
import com.aldevik.adapter.EnrollPassedTimeAdapter;
import com.aldevik.bean.EnrollPassedTime;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报名列表/面试通过-按时间
 */
public class EnrollPassedTimeActivity extends BindActivity implements View.OnClickListener, RefreshListView.OnRefreshListener,
        HandyListView.OnScrollToBottomListener {

    @Bind(id = R.id.enroll_passed_time_iv_back)
    @OnClick
    private ImageView mIvBack;

    @Bind(id = R.id.enroll_passed_time_tv_title)
    private TextView mTvTitle;

    @Bind(id = R.id.enroll_passed_time_tv_date)
    private TextView mTvDate;

    @Bind(id = R.id.enroll_passed_time_layout_date)
    @OnClick
    private LinearLayout mLayoutDate;

    @Bind(id = R.id.enroll_passed_time_tv_count)
    private TextView mTvCount;

    @Bind(id = R.id.enroll_passed_time_tv_sex)
    private TextView mTvSex;

    @Bind(id = R.id.enroll_passed_time_tv_age)
    private TextView mTvAge;

    @Bind(id = R.id.enroll_passed_time_tv_channel)
    private TextView mTvChannel;

    @Bind(id = R.id.enroll_passed_time_tv_search)
    @OnClick
    private TextView mTvSearch;

    @Bind(id = R.id.enroll_passed_time_lv_display)
    private RefreshListView mLvDisplay;

    private LoadingDialog mLoadingDialog;

    private Animation mFootAnimation;

    private View mFoot;

    private ImageView mIvFootLoading;

    /** 时间类型 */
    private int mTimeType = 2;

    private String mTimeStart;

    private String mTimeEnd;

    private List<EnrollPassedTime> mTimes = new ArrayList<EnrollPassedTime>();

    private int mPage = 1;

    private int mMaxPage = 1;

    /** 列表类型（1：报名列表，其他：面试通过） */
    private int mType;

    private Post mPost;

    private EnrollPassedTimeAdapter mAdapter;

    private boolean mRefresh;

    /** 是否是下拉刷新 */
    private boolean mIsPullRefresh = false;

    /** 是否正在获取服务器数据 */
    private boolean mIsGetting = false;

    /** 是否成功 */
    private boolean mIsSuccess = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择时间
        if (requestCode == 0) {
            // 选择成功
            if (resultCode == RESULT_OK) {
                // Default 2 matches the initial mTimeType. Type 0 is a custom range shown as start
                // and end joined, 1 to 4 are preset labels, and any other value leaves the label
                // unchanged.
                mTimeType = data.getIntExtra("type", 2);
                mTimeStart = data.getStringExtra("start");
                mTimeEnd = data.getStringExtra("end");

                switch (mTimeType) {
                    case 0:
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

                // A new range makes the loaded pages stale, so the reload starts at page 1, whose
                // response clears mTimes and rebuilds the adapter.
                mPage = 1;
                getEnrollPassedTime();
            }
        } else {
            if (resultCode == RESULT_OK) {
                // Request code 1 is the search screen. Its OK result is remembered so that leaving
                // this screen reports RESULT_OK to the caller as well.
                mRefresh = true;
                mPage = 1;
                getEnrollPassedTime();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after the search screen returned OK; otherwise the caller gets the
        // default result.
        if (mRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_enroll_passed_time;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The footer is inflated once and reused; getEnrollPassedTime and onRefresh add and remove
        // this same view as paging state changes.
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
        mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        // The spinner animation starts before the footer is attached and is never stopped here, so
        // it is already running whenever the footer appears.
        mIvFootLoading.startAnimation(mFootAnimation);
        // The post extra must be present: getEnrollPassedTime calls mPost.getRecruitId() with no
        // null check. A missing type extra gives 0, which selects the interview-pass title.
        mPost = getIntent().getParcelableExtra("post");
        mType = getIntent().getIntExtra("type", 0);

        mTvTitle.setText(mType == 1 ? "报名列表-按时间" : "面试通过-按时间");

        getEnrollPassedTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.enroll_passed_time_iv_back:
                if (mRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            // 搜索
            case R.id.enroll_passed_time_tv_search:
                startActivityForResult(new Intent(mContext, SearchPeopleActivity.class), 1);
                break;
            case R.id.enroll_passed_time_layout_date:
                Intent intent = new Intent(mContext, TimeActivity.class);
                // The current range is handed over so TimeActivity can show it. Start and end stay
                // null until a custom range has been chosen.
                intent.putExtra("type", mTimeType);
                intent.putExtra("start", mTimeStart);
                intent.putExtra("end", mTimeEnd);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // This flag suppresses the loading dialog and sends completion to onRefreshComplete
        // instead of dismissing the dialog. It also blocks onScrollToBottom until the refresh
        // response arrives.
        mIsPullRefresh = true;
        // 起始页面置为第一页
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }

        mPage = 1;
        // Resetting mMaxPage to 1 stops scroll loading until the response supplies the real page
        // count.
        mMaxPage = 1;
        getEnrollPassedTime();
    }

    @Override
    public void onScrollToBottom() {
        // No page is loaded during a pull refresh, while a request is in flight, or after the last
        // page. For example, with mPage 2 and mMaxPage 3, page 3 is requested.
        if (!mIsPullRefresh && !mIsGetting && mPage < mMaxPage) {
            // The page advances only if the previous request succeeded, so a failed page is
            // retried. If the request for page 3 fails, mPage stays 3 and the next scroll asks for
            // page 3 again.
            if (mIsSuccess) {
                mPage++;
            }
            getEnrollPassedTime();
        }
    }

    private void getEnrollPassedTime() {
        // The dialog is shown only for a first-page load that is not a pull refresh. Later pages
        // rely on the footer spinner instead.
        if (!mIsPullRefresh && mPage == 1) {
            mLoadingDialog.show();
        }
        // This flag is cleared in onResult and onError, and onScrollToBottom checks it to avoid
        // overlapping page requests.
        mIsGetting = true;
        RequestManager.getInstance(mContext).getEnrollPassedTime(mPost.getRecruitId(), mType, mTimeStart, mTimeEnd, mTimeType, mPage, 10,
                new RequestCallBack<JSONObject>() {

                    @Override
                    public void onResult(JSONObject result) {
                        // State 1 marks success. Any other state shows the server's msg and keeps
                        // the current list.
                        if (result.optInt("state") == 1) {
                            JSONObject counts = result.optJSONObject("statistics_items");
                            // When the summary object is absent, the header labels keep their
                            // previous values.
                            if (counts != null) {
                                mTvCount.setText(counts.optString("num"));
                                mTvSex.setText(counts.optString("man_num") + "/" + counts.optString("woman_num"));
                                mTvAge.setText(counts.optString("min_age") + "-" + counts.optString("max_age"));
                                mTvChannel.setText(counts.optString("channel_num"));
                            }
                            try {
                                // optInt returns 0 for a missing key. That makes mPage >= mMaxPage
                                // true, so the footer is removed and paging stops after this page.
                                mMaxPage = result.optInt("pagecount");
                            } catch (Exception e) {
                                mMaxPage = 1;
                            }
                            List<EnrollPassedTime> times = new ArrayList<EnrollPassedTime>();
                            JSONArray array = result.optJSONArray("items");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    // Each item's fields are passed in order: date, total, men,
                                    // women, minimum age, maximum age. optString fills in missing
                                    // fields, so one incomplete item does not stop the loop.
                                    EnrollPassedTime time = new EnrollPassedTime(object.optString("datetime"), object.optString("num"), object
                                            .optString("man_num"), object.optString("woman_num"), object.optString("min_age"), object
                                            .optString("max_age"));
                                    times.add(time);
                                }
                            }
                            // Page 1 replaces the list, and later pages append to it.
                            if (mPage == 1) {
                                mTimes.clear();
                            }
                            mTimes.addAll(times);
                            if (mPage == 1) {
                                // The footer is removed before it is added so it is never attached
                                // twice. It is added before setAdapter so the list is set up to
                                // show it.
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                                mLvDisplay.addFooterView(mFoot);
                                mAdapter = new EnrollPassedTimeAdapter(mContext, mTimes, mPost, mType);
                                mLvDisplay.setAdapter(mAdapter);
                            } else {
                                // The adapter was built on mTimes itself, so appending to that
                                // list and notifying is enough for later pages.
                                mAdapter.notifyDataSetChanged();
                            }

                            // On the last page the spinner footer is removed. With pagecount 3, it
                            // goes once page 3 has loaded.
                            if (mPage >= mMaxPage) {
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                            }

                            // onScrollToBottom reads this flag to decide whether to advance mPage
                            // or retry the same page.
                            mIsSuccess = true;
                        } else {
                            mIsSuccess = false;
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        mIsGetting = false;
                        // Loading UI is closed the same way it was opened: through the refresh
                        // header or through the dialog.
                        if (mIsPullRefresh) {
                            mIsPullRefresh = false;
                            mLvDisplay.onRefreshComplete();
                        } else {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onReLogin() {
                        // Only the dialog is dismissed here before ReLogin.reLogin is called; the
                        // loading flags keep their current values.
                        mLoadingDialog.dismiss();
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        // Failure leaves mPage unchanged for the next scroll, so the same page is
                        // requested again.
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

}
