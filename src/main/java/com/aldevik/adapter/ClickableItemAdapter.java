/*
 * Lists PostInfo entries by name and forwards row taps, through ItemClickListener, to the
 * RvcClickListener set with SetClickListener. The first flag switches between two modes. When it
 * is true, every row shows the choice icon and taps report the name as the third argument. When it
 * is false, icons are hidden and the name goes in the second argument. SetClickListener must be
 * called before any tap, because the tap handler dereferences that listener.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.PostInfo;
import com.aldevik.tool.RvcClickListener;

import java.util.ArrayList;

public class ClickableItemAdapter extends BaseHolderAdapter<PostInfo> {
    RvcClickListener clickListener;
    /**
     * Read by ItemClickListener at tap time, so a change through setFirst affects taps on rows
     * already bound, while icons only change once rows are rebound.
     */
    boolean first = true;

    public void SetClickListener(RvcClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ClickableItemAdapter(Context context, int layout, ArrayList<PostInfo> array) {
        super(context, layout, array);
    }

    @Override
    public void initViewContent(View view, int position) {
        super.initViewContent(view, position);
        final TextView jobName = (TextView) view.findViewById(R.id.item_info);
        final ImageView choice = (ImageView) view.findViewById(R.id.choice_icon);
        RelativeLayout parentLL = (RelativeLayout) view.findViewById(R.id.parentLL);


        PostInfo pinfo = (PostInfo) getItem(position);

        jobName.setText(pinfo.getName());
        parentLL.setOnClickListener(new ItemClickListener(this, pinfo));
        if (first) {
            choice.setVisibility(View.VISIBLE);

        } else {
            choice.setVisibility(View.GONE);

        }
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
