/*
 * Binds each PaymentRecord to one list row, filling five text views with the agent name, head
 * count, fee, company and time. The base class supplies the row and the holder whose get call
 * returns child views by id, and this subclass only fills those views.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.PaymentRecord;

import java.util.ArrayList;

public class AgentListAdapter extends BaseHolderAdapter<PaymentRecord> {

    private Context context;


    private ArrayList<PaymentRecord> list;

    public AgentListAdapter(Context context, int layout,
                            ArrayList<PaymentRecord> array) {
        super(context, layout, array);
        this.context = context;
        list = array;
    }

    @Override
    public void initViewContent(View view, final int position) {
        super.initViewContent(view, position);
        // Reads from the list reference passed to the constructor. After that list changes,
        // notifyDataSetChanged must run for the rows to match it.
        final PaymentRecord shopcartinfo = list.get(position);
        TextView mTvjinjiren = (TextView) holder.get(view, R.id.tv_jinjingren);

        TextView mTvrenshu = (TextView) holder.get(view, R.id.tv_renshu);

        TextView mTvmoney = (TextView) holder.get(view, R.id.tv_money);

        TextView mTvcompany = (TextView) holder.get(view, R.id.tv_company);

        TextView mTvtime = (TextView) holder.get(view, R.id.tv_time);

        mTvjinjiren.setText("经纪人：" + shopcartinfo.getSendNameStr());
        mTvrenshu.setText("人      数：" + shopcartinfo.getPeople());
        // Html.fromHtml turns the font tag into a coloured span. Only the amount between the tags
        // takes the colour, and the label and unit stay plain.
        mTvmoney.setText(Html.fromHtml("费用  <font color ='#F98200'>" + shopcartinfo.getRepayMoneyInt() + "</font> 元"));
        mTvcompany.setText("企      业：" + shopcartinfo.getCompanyStr());
        mTvtime.setText(shopcartinfo.getTime());
    }
}
