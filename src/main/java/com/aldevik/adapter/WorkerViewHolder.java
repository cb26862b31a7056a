/*
 * Groups the child views of one worker row with its owning WorkerListAdapter.
 * WorkerActionClickListener reads this holder at tap time to choose an action from the third
 * bottom button's text.
 */
package com.aldevik.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WorkerViewHolder {
    TextView mTvname;
    TextView mTvsexAge;
    TextView mTvCause;
    RelativeLayout mRlItemTitle;
    CheckBox mBox;

    TextView mTvCompany;
    TextView mTvTime;
    LinearLayout mllCAuse;
    ImageView mIVState;
    ImageView mIvZiyingdian;
    View mViewline1;
    View mViewline2;
    TextView mTvState;
    RelativeLayout mRlroot;

    LinearLayout mLlJingjiren;

    RelativeLayout mRlMoney;
    TextView manageMoney;
    TextView zpMoney;
    TextView mTvNoMoney;
    TextView mTvSend;

    LinearLayout mLlbottom;
    /**
     * The three bottom buttons are public, and their container layouts follow. Of these, only
     * mBtnBottom3's text is read by WorkerActionClickListener.
     */
    public Button mBtnBottom1;
    public Button mBtnBottom2;
    public Button mBtnBottom3;

    LinearLayout mLlBottomBtn1;
    LinearLayout mLlBottomBtn2;
    LinearLayout mLlBottomBtn3;

    /**
     * The owning adapter, fixed at construction so code holding only the holder can still reach
     * it.
     */
    final WorkerListAdapter adapter;

    WorkerViewHolder(WorkerListAdapter adapter) {
        this.adapter = adapter;
    }

    public Button zpBtn;
    public Button manageBtn;
}
