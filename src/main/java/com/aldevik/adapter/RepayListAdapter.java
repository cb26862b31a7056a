/*
 * Shows payment records with a check toggle and keeps a total of the checked amounts. Each row
 * binds a detail listener for the row and a check listener for the toggle. Toggling changes the
 * record and redraws the list, and every rebind writes the checked total into the label given by
 * setRepayTextView. Computing that total also tells the hosting RepayActivity whether every record
 * is checked, so its select-all state follows the rows.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.finance.RepayActivity;
import com.aldevik.info.PaymentRecord;

import java.util.ArrayList;

public class RepayListAdapter extends BaseHolderAdapter<PaymentRecord> {

    Context context;
    /**
     * Optional total label. While it is null, rows bind without computing or reporting the total.
     */
    TextView mTvrepay;

    public RepayListAdapter(Context context, int layout, ArrayList<PaymentRecord> array) {
        super(context, layout, array);
        this.context = context;
    }

    /**
     * Sets every record to the same checked state, then redraws so the toggles and the total
     * follow.
     */
    public void checkAll(boolean flag) {
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setCheck(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Sums every record's amount, checked or not, parsing each non-empty string as a float. Empty
     * amounts are skipped, and a string that is not a number throws NumberFormatException.
     */
    public float getRepayALLMoneys() {
        float rmoney = 0;
        for (int i = 0; i < mArrayList.size(); i++) {
            if (!TextUtils.isEmpty(mArrayList.get(i).getRepayMoneyInt())) {
                rmoney = rmoney + Float.parseFloat(mArrayList.get(i).getRepayMoneyInt());
            }
        }
        return rmoney;
    }

    public String getRepayMoneys() {
        float rmoney = 0;
        int checkNumber = 0;
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).isCheck()) {
                checkNumber = checkNumber + 1;
                if (!TextUtils.isEmpty(mArrayList.get(i).getRepayMoneyInt())) {
                    rmoney = rmoney + Float.parseFloat(mArrayList.get(i).getRepayMoneyInt());
                }
            }
        }
        // With 3 of 3 checked, the activity gets true, and with 2 of 3 it gets false. An empty
        // list also gives true, since 0 equals 0. The context must be a RepayActivity or the cast
        // throws.
        if(checkNumber==mArrayList.size()){
            ((RepayActivity)context).setcheck(true);
        }else{
            ((RepayActivity)context).setcheck(false);
        }
        // Float concatenation formats the total. For example, 150.5 plus 200 gives "350.5元", and a
        // whole total keeps its fraction, as in "300.0元".
        return rmoney + "元";
    }

    @Override
    public void initViewContent(View view, final int position) {
        RelativeLayout rl_check = (RelativeLayout) holder.get(view, R.id.rl_holder);
        ImageView mBtninto = (ImageView) holder.get(view, R.id.checkbox);

        TextView mTvname = (TextView) holder.get(view, R.id.tv_name);
        TextView mTvworktype = (TextView) holder.get(view, R.id.tv_work_type);
        mBtninto.setVisibility(View.VISIBLE);


        PaymentRecord repay = (PaymentRecord) getItem(position);


        mTvname.setText(repay.getSendNameStr());

        mTvworktype.setText(Html.fromHtml("<font color ='#F98200'>" + repay.getRepayMoneyInt() + "</font> 元"));

        rl_check.setOnClickListener(new RepayDetailClickListener(this, repay));
        mBtninto.setOnClickListener(new RepayCheckClickListener(this, repay));

        if (repay.isCheck()) {
            mBtninto.setImageResource(R.drawable.radio1);
        } else {
            mBtninto.setImageResource(R.drawable.radio_n);

        }

        // The total is recomputed for each row bound, so one redraw calls getRepayMoneys, and with
        // it RepayActivity.setcheck, once per bound row.
        if (mTvrepay != null) {

            mTvrepay.setText(getRepayMoneys());
        }
    }


    public void setRepayTextView(TextView mTvrepay) {
        this.mTvrepay = mTvrepay;
    }
}
