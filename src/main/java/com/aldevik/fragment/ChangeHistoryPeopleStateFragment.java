/*
 * Lists the people stored for one change-history entry, read from the local database by a
 * background task, with a count, a letter sidebar and a select-all toggle. initContent reads the
 * company, history, optional detail and type arguments, adds a floating letter overlay to the
 * window and starts the query. onPostExecute fills mPeoples and builds a new adapter over it. A
 * touched sidebar letter jumps the list to that letter's position and shows the letter in the
 * overlay, which hides after 1.5 s. changeSelect, getSelectedPeople and refresh are public, and
 * onDestroy removes the overlay window and its pending hide.
 */
package com.aldevik.fragment;

import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ChangeHistoryPeopleStateAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.manager.DBManager;
import com.aldevik.view.MyLetterListView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/** 变更历史-变更人员 */
public class ChangeHistoryPeopleStateFragment extends BindFragment implements
        View.OnClickListener, MyLetterListView.OnTouchingLetterChangedListener {

    /**
     * mCompany, mHistory and mDetail come from the arguments; mDetail may be null, in which case
     * the query gets a null channel name.
     */
    private Company mCompany;
    private InterViewHistory mHistory;
    private InterViewHistoryDetail mDetail;
    private int mType;
    /**
     * Posts and cancels the OverlayThread runnable that hides the letter overlay.
     */
    private Handler mHandler = new Handler();

    @Bind(id = R.id.change_history_people_state_lv_display)
    private ListView mLvDisplay;
    @Bind(id = R.id.change_history_people_state_lv_letter)
    private MyLetterListView mLvLetter;
    @Bind(id = R.id.change_history_people_state_tv_count)
    private TextView mTvCount;
    @Bind(id = R.id.change_history_people_state_layout_select_all)
    @OnClick
    private LinearLayout mLayoutSelectAll;

    private WindowManager mWindowManager;
    /**
     * Added straight to the WindowManager rather than to the fragment layout, so it must be
     * removed explicitly in onDestroy.
     */
    private TextView mOverlay;
    private OverlayThread mOverlayThread;

    /**
     * The adapter is built over this list, which is cleared and refilled on each query result.
     */
    private List<PeopleHistory> mPeoples = new ArrayList<PeopleHistory>();
    private ChangeHistoryPeopleStateAdapter mAdapter;

    private QueryPeopleAsyncTask mQueryPeopleAsyncTask;

    @Override
    public void onDestroy() {
        if (mOverlayThread != null) {
            mHandler.removeCallbacks(mOverlayThread);
        }

        if (mOverlay != null) {
            mWindowManager.removeView(mOverlay);
        }

        super.onDestroy();
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_change_history_people_state;
    }

    @Override
    protected void setListener() {
        mLvLetter.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected void initContent() {
        // The overlay is created before the query runs, so letter touches always find it.
        initOverlay();
        mCompany = getArguments().getParcelable("company");
        mHistory = getArguments().getParcelable("history");
        mDetail = getArguments().getParcelable("detail");
        mType = getArguments().getInt("type", 0);

        mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
        mQueryPeopleAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_history_people_state_layout_select_all:
                // Taps before the first load or with no people are ignored.
                if (mAdapter == null || EmptyUtil.isEmpty(mPeoples)) {
                    return;
                }

                // The layout's selected flag acts as the select-all state: a selected layout
                // clears every choice, otherwise all are chosen.
                if (mLayoutSelectAll.isSelected()) {
                    mAdapter.removeAll();
                    mLayoutSelectAll.setSelected(false);
                } else {
                    mAdapter.selectAll();
                    mLayoutSelectAll.setSelected(true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (mAdapter == null || EmptyUtil.isEmpty(s)) {
            return;
        }
        // The alpha indexer maps a letter to a list position, and getSections is indexed by the
        // same position; if "B" maps to 12, the list jumps to row 12 and the overlay shows
        // sections[12].
        if (mAdapter.getAlphaIndexer().containsKey(s)) {
            int position = mAdapter.getAlphaIndexer().get(s);
            mLvDisplay.setSelection(position);
            mOverlay.setText(mAdapter.getSections()[position]);
            mOverlay.setVisibility(View.VISIBLE);
            // Reposting the hide keeps the overlay visible until 1500 ms after the last letter
            // change.
            mHandler.removeCallbacks(mOverlayThread);
            mHandler.postDelayed(mOverlayThread, 1500);
        }
    }

    private void initOverlay() {
        mWindowManager = mActivity.getWindowManager();

        mOverlayThread = new OverlayThread();
        mOverlay = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.include_contacts_overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        // The not-touchable and not-focusable flags let touches and focus pass through the overlay
        // to the screen below.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mOverlay, lp);
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mOverlay.setVisibility(View.GONE);
        }

    }

    private class QueryPeopleAsyncTask extends
            AsyncTask<Void, Void, List<PeopleHistory>> {

        @Override
        protected List<PeopleHistory> doInBackground(Void... params) {
            // Runs off the main thread; mHistory and mCompany must be set, which initContent does
            // before the task starts.
            List<PeopleHistory> list = DBManager
                    .getInstance(mContext)
                    .queryHistoryPeoples(
                            mHistory.getDate(),
                            mCompany.getId(),
                            mDetail == null ? null : mDetail.getChannelName(),
                            mType);
            return list;
        }

        @Override
        protected void onPostExecute(List<PeopleHistory> result) {
            super.onPostExecute(result);
            // Runs on the main thread; a null or empty result leaves the list empty and the count
            // at 0.
            mPeoples.clear();
            if (!EmptyUtil.isEmpty(result)) {
                mPeoples.addAll(result);
            }

            // The count is drawn with the number in red through Html.fromHtml.
            mTvCount.setText(Html.fromHtml("共<font color=#FA0000>"
                    + mPeoples.size() + "</font>名工友信息"));

            // A new adapter is built each time, so earlier selections in the list are dropped.
            mAdapter = new ChangeHistoryPeopleStateAdapter(mContext,
                    ChangeHistoryPeopleStateFragment.this, mPeoples);
            mLvDisplay.setAdapter(mAdapter);
        }

    }

    /**
     * 修改选中状态.
     * 
     * @param isSelectedAll
     */
    public void changeSelect(boolean isSelectedAll) {
        // Sets only the layout's select-all flag and leaves the adapter's selections unchanged.
        mLayoutSelectAll.setSelected(isSelectedAll);
    }

    /**
     * 获取已经选中的数据.
     * 
     * @return
     */
    public PeopleHistory[] getSelectedPeople() {
        // Returns null until the first query has built the adapter.
        return mAdapter != null ? mAdapter.getSelectedPeople() : null;
    }

    /**
     * 刷新数据.
     */
    public void refresh() {
        // The re-query builds a new adapter with nothing selected, so the select-all flag is
        // cleared to match.
        mLayoutSelectAll.setSelected(false);
        mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
        mQueryPeopleAsyncTask.execute();
    }
}
