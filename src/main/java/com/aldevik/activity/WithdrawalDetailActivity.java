/*
 * Shows the times of a submitted withdrawal and lets the user start another one. The submit time
 * is the time extra set by WithdrawalActivity, and the success and processing times are both
 * derived from it by Utils.getSucessTime, with 3 and 1 as the second argument. The ketixian extra
 * is not shown here; it is only carried forward when the user continues.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

public class WithdrawalDetailActivity extends BindActivity implements View.OnClickListener {

    //继续体现
    @Bind(id = R.id.withdrawal_Continue)
    @OnClick
    private Button mBtnWithdrawal;

    @Bind(id = R.id.Imback)
    @OnClick
    private ImageButton mIbBack;

    //提交时间
    @Bind(id = R.id.withdrawal_submit_time)
    private TextView mTvSubmitTime;

    //成功时间
    @Bind(id = R.id.withdrawal_sucess_time)
    private TextView mTvSuccessTime;

    //系统处理时间
    @Bind(id = R.id.withdrawal_hand_time)
    private TextView mTvSystemTime;

    private String mSubmitTime;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdrawal_detail;
    }

    @Override
    protected void initContent() {
        mSubmitTime = getIntent().getStringExtra("time");
        mTvSubmitTime.setText(mSubmitTime);
        // The success time is shown as a deadline, with 之前 appended to the derived time.
        mTvSuccessTime.setText(Utils.getSucessTime(mSubmitTime, 3) + "之前");
        mTvSystemTime.setText(Utils.getSucessTime(mSubmitTime, 1));
    }

    @Override
    protected void setListener() {
        mBtnWithdrawal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Imback:
                finish();
                break;
            case R.id.withdrawal_Continue:
                // The new WithdrawalActivity gets the balance left after this withdrawal; its record
                // entry is hidden.
                startActivity(new Intent(mContext, WithdrawalActivity.class).putExtra("cancarry", getIntent().getStringExtra("ketixian")));
                break;
        }
    }
}
