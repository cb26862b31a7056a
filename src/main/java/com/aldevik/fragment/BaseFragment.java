/*
 * Base fragment that gives subclasses the shared preferences helper, the application-wide
 * HttpManager and the host activity as context. It also reports page start and end to
 * MobclickAgent under the concrete class name.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.SpHelper;
import com.tool.libirary.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment  {

    protected HttpManager mHttpManager;
    protected Context context;
    protected SpHelper sp;
    /**
     * An empty hook; subclasses such as FeedbackFragment override it to look up views.
     */
    protected void initViews(View v)
    {
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate, so they are ready for any later lifecycle
        // step that uses them.
        sp = SpHelper.getInstance(getActivity());
        mHttpManager = BaseApplication.getInstance().mHttpManager;
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired across onResume and onPause, so the time counted for a page
        // covers only the time it is in the foreground.
        MobclickAgent.onPageStart(getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
