package com.alnonor.libirary.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.bind.listener.OnEventListener;
import com.alnonor.libirary.exit.Exit;

import java.lang.reflect.Field;

/**
 * ClassName: BindActivity
 * onCreate sets the layout from getContentView(), then runs initViews (which binds the annotated
 * fields), setListener and initContent, in that order.
 */

public abstract class BindActivity extends FragmentActivity {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = getActivity();
        Exit.getInstance().addActivity(this);

        setContentView(getContentView());

        //初始化控件
        initViews();

        //设置监听
        setListener();

        //初始化内容
        initContent();
    }

    @Override
    protected void onDestroy() {
        Exit.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets every field of the subclass marked @Bind(id) to the view with that id (null when the
     * layout has none). @OnClick and @OnItemClick fields forward their clicks to the public
     * onClick(View) and onItemClick(AdapterView, View, int, long) of the subclass. Subclasses that
     * override this call super.initViews() first.
     */
    protected void initViews() {
        bind(this, getWindow().getDecorView(), new OnEventListener(mActivity));
    }

    /**
     * Sets the @Bind fields of target to the views of root with their ids, and hands the views of
     * @OnClick and @OnItemClick fields to listener. BindFragment binds its layout the same way.
     */
    public static void bind(Object target, View root, OnEventListener listener) {
        for (Field field : target.getClass().getDeclaredFields()) {
            Bind bind = field.getAnnotation(Bind.class);
            if (bind == null) {
                continue;
            }

            View view = root.findViewById(bind.id());
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (view == null) {
                continue;
            }
            if (field.isAnnotationPresent(OnClick.class)) {
                listener.setOnClick(view);
            }
            if (field.isAnnotationPresent(OnItemClick.class)) {
                listener.setOnItemClick(view);
            }
        }
    }

    /**
     * 布局资源Id
     */
    protected abstract int getContentView();

    protected abstract void setListener();

    protected abstract void initContent();

    /**
     * 返回当前Activity，赋给mActivity
     */
    protected abstract Activity getActivity();
}
