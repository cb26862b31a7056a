/*
 * Serves rows from a List or an array like BaseAdapter, but each row gets a holder object from the
 * subclass whose @Id fields are filled with views by reflection. For a newly inflated row getView
 * creates the holder, injects the views and stores the holder as the row's tag. For a recycled row
 * it reads the holder back from the tag, so the reflective lookup runs once per inflated row.
 * fillContent then receives the row, its holder, the item and the position.
 */
package com.alnonor.libirary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnonor.libirary.adapter.annotation.Id;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseViewHolderAdapter<T> extends android.widget.BaseAdapter {
    private LayoutInflater mInflater;
    private List<T> mListDatas;
    private T[] mArrayDatas;
    private Type mType;
    protected Context mContext;
    /**
     * Holds the holder of the row currently in getView; it is reassigned on every call before
     * initViewHolder and fillContent use it.
     */
    private Object mViewHolder;

    public BaseViewHolderAdapter(Context context, List<T> datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListDatas = datas;
        this.mType = Type.LIST;
    }

    public BaseViewHolderAdapter(Context context, T... datas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mArrayDatas = datas;
        this.mType = Type.ARRAY;
    }

    @Override
    public int getCount() {
        // Stays 0 when the chosen source is null, so no rows are shown.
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
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutResId(), null);
            // Must be assigned before initViewHolder, which fills and tags this object; a fresh
            // holder per inflated row keeps rows from sharing views.
            mViewHolder = getViewHolder();
            initViewHolder(convertView);

        } else {
            // Null when getViewHolder returned null as this row was inflated, since no tag was
            // stored then.
            mViewHolder = convertView.getTag();
        }

        fillContent(parent, convertView, mViewHolder, get(position), position);

        return convertView;
    }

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

    private void initViewHolder(View convertView){
        if (mViewHolder != null) {
            // getDeclaredFields returns only fields declared on the holder's own class, private
            // ones included, so inherited @Id fields are not filled.
            Field[] fields = mViewHolder.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(Id.class)) {
                    Id id = field.getAnnotation(Id.class);
                    View v = convertView.findViewById(id.id());
                    // An id absent from the layout leaves the field unchanged rather than setting
                    // it to null.
                    if (v != null) {
                        try {
                            field.setAccessible(true);
                            field.set(mViewHolder, v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Storing the holder as the tag is what lets recycled rows recover it in getView.
            convertView.setTag(mViewHolder);
        }
    }

    /**
     * 获取Item布局的资源Id
     */
    protected abstract int getLayoutResId();

    /**
     * 获取ViewHolder
     */
    protected abstract Object getViewHolder();

    /**
     * 使用此方法填充数据，具体使用只需要按照如下例子进行使用。
     * 例子：
     * UserViewHolder holder = (UserViewHolder) viewHolder;
     *
     * @param position 当前的Position
     */
    protected abstract void fillContent(ViewGroup parent, View convertView, Object viewHolder, T data, int position);

    private enum Type {
        LIST, ARRAY;
    }
}
