/*
 * Holds the views of one posting row, looked up once when the row is inflated and reused through
 * the view's tag. The listeners in this package read its button labels when tapped. The public
 * fields are the ones code in other packages can reach, such as the holder passed to
 * AppUtils.getZpState.
 */
package com.aldevik.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JobViewHolder2 {
    final JobListAdapter2 adapter;
    TextView companyTv;
    TextView title;
    TextView address;
    TextView yuexin;
    TextView time;
    TextView mTvAgeSex;
    LinearLayout rootlayout;

    CheckBox checkbox_btn;

    TextView zpMoney;
    TextView manageMoney;

    public Button manageBtn;
    public Button zpBtn;
    LinearLayout myzprootlayout;

    public Button mBtn1, mBtn2, mBtn3;
    public RelativeLayout mRlLayout1, mRlLayout2, mRlLayout3;

    TextView mTvFanliTime;

    LinearLayout mLLnomoney;
    public ImageView mTvzpState;

    public RelativeLayout mRlNoMoney;
    public RelativeLayout mRlZpMoney;

    TextView mTvBaoming;

    LinearLayout otherLL;

    TextView otherMoney;

    public ImageView mIvZiying;

    TextView mTvJiedan;

    public JobViewHolder2(JobListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
