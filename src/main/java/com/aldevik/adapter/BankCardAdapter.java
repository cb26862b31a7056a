/*
 * Shows bank cards in a list where only the row at selectPos shows its check mark. Tapping a row
 * hands control to BankCardClickListener, which moves selectPos and tells the hosting screen.
 * setPos selects a card by its id instead of by row index. Both paths call notifyDataSetChanged so
 * every visible row is redrawn with the new mark.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.BankCardInfo;

import java.util.ArrayList;

public class BankCardAdapter extends BaseHolderAdapter<BankCardInfo> {
    /**
     * Row index of the selected card. It is package-private so BankCardClickListener can set it,
     * and it starts at 0, so the first row is marked until another is chosen.
     */
    int selectPos;

    private ArrayList<BankCardInfo> list = null;

    public BankCardAdapter(Context context, int layout,
                           ArrayList<BankCardInfo> array) {
        super(context, layout, array);
        list = array;
    }

    @Override
    public void initViewContent(View view, final int position) {
        super.initViewContent(view, position);

        ImageView checkBox = (ImageView) holder.get(view, R.id.checkbox);
        TextView mTvbankname = (TextView) holder.get(view, R.id.tv_bankname);
        TextView mTvbankid = (TextView) holder.get(view, R.id.tv_bankid);
        RelativeLayout mRlitem = (RelativeLayout) holder.get(view, R.id.rl_item);

        if (selectPos == position) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        final BankCardInfo bank = list.get(position);
        mTvbankname.setText(bank.getBankName());
        mTvbankid.setText(bank.getIdstr());
        mRlitem.setOnClickListener(new BankCardClickListener(this, position, checkBox, bank));
    }

    public void setPos(int pos) {
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared as strings, so pos 12 matches id "12". If no card matches,
            // selectPos keeps its old value, and if several match, the last one wins.
            if (list.get(i).getId().equals(pos + "")) {

                selectPos = i;
            }
        }
        notifyDataSetChanged();
    }
}
