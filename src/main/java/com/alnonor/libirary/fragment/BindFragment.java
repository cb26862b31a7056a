package com.alnonor.libirary.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.listener.OnEventListener;

/**
 * ClassName: BindFragment
 * onCreateView inflates getContentView(), binds the annotated fields against it, then runs
 * setListener and initContent, as BindActivity does.
 */

public abstract class BindFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private View mRootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(), container, false);

        BindActivity.bind(this, mRootView, new OnEventListener(getFragment()));

        setListener();
        initContent();
        return mRootView;
    }

    /**
     * Looks the id up in this fragment's layout; usable from initContent on, before getView() is.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected abstract int getContentView();

    protected abstract void setListener();

    protected abstract void initContent();

    /**
     * 返回当前Fragment，点击事件转发给它
     */
    protected abstract Fragment getFragment();
}
