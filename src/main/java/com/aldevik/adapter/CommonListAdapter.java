/*
 * Fills common_text_item rows for a generic list, but only LetterItem entries get their text and
 * icon set. Entries of other types leave the recycled row as it was. The status chosen at
 * construction picks how the right-hand icon is drawn. Status 0 shows an arrow according to the
 * item's flag, status 2 sets a lock icon, and status 1 leaves the icon untouched.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.LetterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表View数据适配器
 */
public class CommonListAdapter<T> extends BaseAdapter {
    Context context;
    ArrayList<T> list;
    private int status;

    static final int STATUS_COMMON = 0;
    static final int STATUS_ASCERTAIN = 1;
    static final int STATUS_LANGUA = 2;

    public CommonListAdapter(Context cont, List<T> l) {
        this(cont, l, STATUS_COMMON);
    }

    /**
     * @param cont
     * @param l
     * @param status 0：通用选择  1: 执照认证   2：语言选择
     */
    public CommonListAdapter(Context cont, List<T> l, int status) {
        super();
        this.status = status;
        this.context = cont;
        // The cast needs l to be an ArrayList or null, and another List type throws
        // ClassCastException. The list is kept by reference, and null becomes an empty list so
        // that getCount returns 0.
        this.list = (ArrayList<T>) l;
        if (this.list == null) {
            this.list = new ArrayList<T>();
        }
    }

    /**
     * Copies the array into a new list, so later changes to the array are not seen. status is
     * never assigned here and stays 0, the common mode. A null array throws when the loop starts.
     */
    public CommonListAdapter(Context context, T[] l) {
        super();
        this.context = context;
        this.list = new ArrayList<T>();
        for (T t : l) {
            this.list.add(t);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. Passing null as the parent means the
        // root layout params in the layout file are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.common_text_item, null);
        }


        TextView name = (TextView) convertView.findViewById(R.id.tv_commoname);
        ImageView checkImg = (ImageView) convertView.findViewById(R.id.check);

        T o = list.get(position);
        if (o instanceof LetterItem) {
            LetterItem item = (LetterItem) o;
            name.setText(item.getValue());
            // Only status 0 changes the icon in this switch. It sets the arrow and shows it just
            // when the item's flag is set.
            switch (status) {
                case STATUS_COMMON:
                    checkImg.setImageDrawable(name.getResources().getDrawable(R.drawable.arrow));
                    if (item.isFlag()) {
                        checkImg.setVisibility(View.VISIBLE);
                    } else {
                        checkImg.setVisibility(View.GONE);
                    }
                    break;
            }

            // Status 2 sets the lock icon but never changes visibility, so the icon keeps whatever
            // visibility the layout or recycled row already had. Status 1 matches neither switch.
            switch (status) {
                case STATUS_LANGUA:
                    checkImg.setImageDrawable(name.getResources().getDrawable(R.drawable.ic_locked));
                    break;
            }


        }
        return convertView;
    }

}
