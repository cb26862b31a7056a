/*
 * Forwards view clicks and AdapterView item clicks to the activity or support fragment given at
 * construction. It finds a public onClick(View) or onItemClick(AdapterView, View, int, long)
 * method on that target by reflection and invokes it. Each constructor sets only one target, so
 * only one branch runs per event.
 */
package com.alnonor.libirary.bind.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public class OnEventListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity mActivity;
    private Fragment mFragment;

    public OnEventListener(Activity activity) {
        mActivity = activity;
    }

    public OnEventListener(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Returns this so several views can be registered in one chain.
     */
    public OnEventListener setOnClick(View view) {
        view.setOnClickListener(this);
        return this;
    }

    /**
     * The view must be an AdapterView, or the cast throws ClassCastException.
     */
    public OnEventListener setOnItemClick(View view) {
        ((AdapterView) view).setOnItemClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mActivity != null) {
            try {
                // getMethod finds only public methods, inherited ones included; a missing method
                // or an exception thrown inside it is printed and the click is otherwise dropped.
                Method method = mActivity.getClass().getMethod("onClick", View.class);
                method.invoke(mActivity, v);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mFragment != null) {
            try {
                Method method = mFragment.getClass().getMethod("onClick", View.class);
                method.invoke(mFragment, v);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mActivity != null) {
            try {
                // The parameter types must match exactly, primitive int and long included, or the
                // lookup fails and only a stack trace is printed.
                Method method = mActivity.getClass().getMethod("onItemClick", AdapterView.class, View.class, int.class, long.class);
                method.invoke(mActivity, parent, view, position, id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mFragment != null) {
            try {
                Method method = mFragment.getClass().getMethod("onItemClick", AdapterView.class, View.class, int.class, long.class);
                method.invoke(mFragment, parent, view, position, id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
