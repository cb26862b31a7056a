/*
 * Serves rows to a list view from either a List or an array, whichever constructor was used,
 * inflating the subclass's row layout and passing each row to fillContent. Count and item lookups
 * switch on the stored source type, so only the matching field is read. The get(View, int) helper
 * keeps child views in a SparseArray stored as the row view's tag, so later lookups of the same id
 * in a recycled row skip findViewById.
 */
package com.alnonor.libirary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private LayoutInflater mInflater;
    private List<T> mListDatas;
    private T[] mArrayDatas;
    /**
     * Records which constructor ran; getCount, get and getItem read only the data field it
     * selects.
     */
    private Type mType;
    protected Context mContext;

    public BaseAdapter(Context context, List<T> datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListDatas = datas;
        this.mType = Type.LIST;
    }

    /**
     * Calling with items a and b stores a two-element array; calling with no items gives an empty
     * array, so getCount returns 0.
     */
    public BaseAdapter(Context context, T... datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mArrayDatas = datas;
        this.mType = Type.ARRAY;
    }

    @Override
    public int getCount() {
        // Stays 0 when the chosen source is null, so a null list or array shows no rows.
        int count = 0;
        switch (mType) {
            case LIST:
                if (mListDatas != null) {
                    count = mListDatas.size();
                }
                break;

            case ARRAY:
                if (mArrayDatas != null) {
                    count = mArrayDatas.length;
                }
                break;
        }

        return count;
    }

    /**
     * Typed lookup used by getView; returns null when the source is null, while an out-of-range
     * position throws from the list or array.
     */
    public T get(int position) {
        T t = null;
        switch (mType) {
            case LIST:
                if (mListDatas != null) {
                    t = mListDatas.get(position);
                }
                break;

            case ARRAY:
                if (mArrayDatas!=null) {
                    t = mArrayDatas[position];
                }
                break;
        }
        return t;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        switch (mType) {
            case LIST:
                if (mListDatas != null) {
                    item = mListDatas.get(position);
                }
                break;
            case ARRAY:
                if (mArrayDatas!=null) {
                    item = mArrayDatas[position];
                }
                break;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * 获取当前的List数据
     */
    public List<T> getListDatas() {
        return mListDatas;
    }

    /**
     * 获取当前的数组数据
     */
    public T[] getArrayDatas() {
        return mArrayDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; a recycled row keeps its
        // old content until fillContent overwrites it.
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutResId(), null);
        }

        fillContent(parent, convertView, get(position), position);

        return convertView;
    }

    /**
     * 获取子控件
     */
    public <T extends View> T get(View convertView, int id) {
        // The row's tag serves as the cache, so a tag already holding something other than a
        // SparseArray makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }

        // Each id is looked up with findViewById once per row; later calls return the stored view.
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }

        // Unchecked cast to the caller's expected view type, so an id naming a different view type
        // fails with ClassCastException where the result is assigned.
        return (T) childView;
    }

    /**
     * 获取Item布局的资源Id
     */
    protected abstract int getLayoutResId();

    /**
     * 使用此方法填充数据，具体使用只需要按照如下例子进行使用。
     * 例子：
     * User user = get(position);
     * get(convertView, R.id.xxxx).setOnClickListener(this);
     * get(convertView, R.id.xxxx).setOnClickListener(this);
     * get(convertView, R.id.xxxx).setOnClickListener(this);
     *
     * @param position 当前的Position
     */
    protected abstract void fillContent(ViewGroup parent, View convertView, T data, int position);

    private enum Type {
        LIST, ARRAY;
    }
}
