/*
 * Shows pushed candidates as selectable rows, each with a detail button and, where fees apply, a
 * button that opens a return-fee dialog. Selection lives in mSelecteds, keyed by enroll id. A row
 * tap toggles the entry and redraws the list, and fillContent reads the same map to mark selected
 * rows. Callers read the selection through getSelected. The dialog's refresh path requires the
 * context to be a PushPeopleActivity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.activity.company.PushPeopleActivity;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.dialog.ChangePeopleReturnFeeDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushPeopleAdapter extends BaseViewHolderAdapter<CompanyPeople> {

    /**
     * Keyed by enroll id rather than position, so a selection follows the candidate across
     * redraws. Entries with the same enroll id overwrite one another.
     */
    private Map<String, CompanyPeople> mSelecteds = new HashMap<String, CompanyPeople>();

    public PushPeopleAdapter(Context context, List<CompanyPeople> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_push_people;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final CompanyPeople entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        holder.mTvName.setText(entity.getName());
        holder.mTvDate.setText(entity.getUpdateTime());
        // The return-fee field is parsed as HTML, so any markup it carries renders as styling.
        holder.mTvReturnFee.setText(Html.fromHtml(entity.getReturnFee()));
        // setSelected drives the row layout's selected state, so toggling the map and redrawing is
        // enough to change its look.
        holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getEnrollId()));
        // The fee button is hidden when all three day amounts and the manager amount are zero, or
        // when the channel type is 3 whatever the amounts. Otherwise it shows.
        holder.mBtnReturnFee.setVisibility((entity.getDay1() == 0 && entity.getDay2() == 0
                && entity.getDay3() == 0 && entity.getManagerMoney() == 0)
                || entity.getChannelType() == 3 ? View.GONE : View.VISIBLE);
        holder.mBtnDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PeopleDetailActivity.class);
                // The detail screen receives the person id under "userId", not the enroll id used
                // for selection.
                intent.putExtra("userId", entity.getId());
                mContext.startActivity(intent);
            }
        });
        holder.mBtnReturnFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangePeopleReturnFeeDialog dialog = new ChangePeopleReturnFeeDialog(mContext, entity);
                // When the dialog reports a change, the hosting PushPeopleActivity reloads its
                // list. The cast fails if the adapter sits in any other context.
                dialog.setOnRefreshListener(new ChangePeopleReturnFeeDialog.OnRefreshListener() {

                    @Override
                    public void refresh() {
                        ((PushPeopleActivity) mContext).onRefresh();
                    }
                });
                dialog.show();

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row adds or removes this candidate. notifyDataSetChanged then
                // rebinds the rows so the selected state is redrawn.
                if (mSelecteds.containsKey(entity.getEnrollId())) {
                    mSelecteds.remove(entity.getEnrollId());
                } else {
                    mSelecteds.put(entity.getEnrollId(), entity);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live map, not a copy. Later taps change what the caller holds, and the caller's
     * edits change the rows' selection.
     */
    public Map<String, CompanyPeople> getSelected() {
        return mSelecteds;
    }

    class ViewHolder {
        @Id(id = R.id.listitem_push_people_layout_select)
        LinearLayout mLayoutSelect;
        @Id(id = R.id.listitem_push_people_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_push_people_tv_date)
        TextView mTvDate;
        @Id(id = R.id.listitem_push_people_btn_detail)
        Button mBtnDetail;
        @Id(id = R.id.listitem_push_people_tv_return_fee)
        TextView mTvReturnFee;
        @Id(id = R.id.listitem_push_people_btn_return_fee)
        Button mBtnReturnFee;
    }
}
