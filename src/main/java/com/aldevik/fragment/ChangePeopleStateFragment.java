/*
 * Loads the people of one company who hold one job type from the local database on a background
 * task, then lists them with a red-highlighted count and a select-all toggle. The company and type
 * come from the fragment arguments in initContent, which also adds a floating letter overlay
 * straight to the activity window; onDestroy must remove that overlay again. Touching a letter in
 * the side index scrolls the list and shows the overlay, and a Runnable on mHandler hides it 1.5 s
 * after the last touch. mAdapter stays null until the first query finishes, so select-all, letter
 * jumps and getSelectedPeople do nothing useful before then.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ChangePeopleStateAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.view.MyLetterListView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改成员职务全选
 *
 */
public class ChangePeopleStateFragment extends BindFragment implements View.OnClickListener, MyLetterListView.OnTouchingLetterChangedListener {

    @Bind(id = R.id.change_people_state_lv_letter)
    private MyLetterListView mLvLetter;

    @Bind(id = R.id.change_people_state_tv_count)
    private TextView mTvCount;

    @Bind(id = R.id.change_people_state_lv_display)
    private ListView mLvDisplay;

    @Bind(id = R.id.change_people_state_layout_select_all)
    @OnClick
    private LinearLayout mLayoutSelectAll;

    /**
     * Created on the fragment's thread and used only to post and cancel the overlay-hiding
     * Runnable.
     */
    private Handler mHandler = new Handler();

    private WindowManager mWindowManager;

    private OverlayThread mOverlayThread;

    private TextView mOverlay;

    private List<People> mPeoples = new ArrayList<People>();

    private ChangePeopleStateAdapter mAdapter;

    private Company mCompany;

    /**
     * 职务类型
     */
    private int mType;

    private QueryPeopleAsyncTask mQueryPeopleAsyncTask;

    @Override
    public void onDestroy() {
        if (mOverlayThread != null) {
            // Drops any pending hide so the Runnable cannot touch mOverlay after the fragment is
            // gone.
            mHandler.removeCallbacks(mOverlayThread);
        }
        if (mOverlay != null) {
            // The overlay was added to the window manager rather than to this fragment's layout,
            // so it stays on screen unless it is removed here.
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
        return R.layout.fragment_change_people_state;
    }

    @Override
    protected void setListener() {
        mLvLetter.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected void initContent() {
        // The overlay is set up before the query starts, so it already exists by the time the
        // adapter appears and letter touches are handled.
        initOverlay();
        // Requires an arguments bundle holding a parcelable "company"; the background query calls
        // getId on it. A missing "type" falls back to 0.
        mCompany = getArguments().getParcelable("company");
        mType = getArguments().getInt("type", 0);

        mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
        mQueryPeopleAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_people_state_layout_select_all:
                // 选择指定职位的所有人员
                if (mAdapter != null && !EmptyUtil.isEmpty(mPeoples)) {
                    // The selected state of the layout is the only record of whether everything is
                    // selected, so it decides between clearing and selecting all.
                    if (mLayoutSelectAll.isSelected()) {
                        // 已经全选
                        mAdapter.removeAll();
                        mLayoutSelectAll.setSelected(false);
                    } else {
                        mAdapter.selectAll();
                        mLayoutSelectAll.setSelected(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Acts only on a non-empty letter that the adapter's index contains; letters with no
        // people are ignored.
        if (mAdapter != null && !EmptyUtil.isEmpty(s) && mAdapter.getAlphaIndexer().containsKey(s)) {
            int position = mAdapter.getAlphaIndexer().get(s);
            mLvDisplay.setSelection(position);
            mOverlay.setText(mAdapter.getSections()[position]);
            mOverlay.setVisibility(View.VISIBLE);
            // Cancelling before re-posting restarts the 1500 ms timer, so quick letter changes
            // keep the overlay visible until 1.5 s after the last one.
            mHandler.removeCallbacks(mOverlayThread);
            mHandler.postDelayed(mOverlayThread, 1500);
        }
    }

    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            mOverlay.setVisibility(View.GONE);
        }
    }

    private void initOverlay() {
        // 主窗口
        mWindowManager = mActivity.getWindowManager();
        mOverlayThread = new OverlayThread();
        mOverlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.include_contacts_overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        // A plain application window that can neither be touched nor take focus, so touches still
        // reach the list below it; translucent so the overlay can be partly transparent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mOverlay, lp);
    }

    /**
     * 修改全选状态
     *
     * @param isSelectedAll
     */
    public void changeSelect(boolean isSelectedAll) {
        // Lets code outside the toggle keep the select-all indicator in step with the real
        // selection, because onClick reads this state to decide what to do next.
        mLayoutSelectAll.setSelected(isSelectedAll);
    }

    public People[] getSelectedPeople() {
        // Returns null, not an empty array, while the first query has not finished.
        return mAdapter != null ? mAdapter.getSelectedPeople() : null;
    }

    private class QueryPeopleAsyncTask extends AsyncTask<Void, Void, List<People>> {

        @Override
        protected List<People> doInBackground(Void... params) {
            return DBManager.getInstance(mContext).queryPeoples(mCompany.getId(), mType);
        }

        @Override
        protected void onPostExecute(List<People> result) {
            super.onPostExecute(result);
            // Clearing before refilling means a refresh replaces the list instead of appending to
            // it; a null or empty result leaves a count of 0.
            mPeoples.clear();
            if (!EmptyUtil.isEmpty(result)) {
                mPeoples.addAll(result);
            }
            mTvCount.setText(Html.fromHtml("共<font color=#FA0000>" + mPeoples.size() + "</font>名工友信息"));
            // A new adapter is built on every load, and it receives this fragment as well as the
            // shared list.
            mAdapter = new ChangePeopleStateAdapter(mContext, ChangePeopleStateFragment.this, mPeoples);
            mLvDisplay.setAdapter(mAdapter);
        }
    }

    public void refresh() {
        // The list is queried again and gets a new adapter, so the indicator is reset to match.
        mLayoutSelectAll.setSelected(false);
        mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
        mQueryPeopleAsyncTask.execute();
    }
}
