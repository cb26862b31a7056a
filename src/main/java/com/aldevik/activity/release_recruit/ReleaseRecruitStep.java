/*
 * Base for one step shown inside ReleaseRecruitActivity, tied to a root view. The constructor
 * creates the loading dialog and then calls initViews, initEvents and initContent in that order.
 * Because these run inside the superclass constructor, a subclass's own field initialisers have
 * not run yet. Subclasses implement next, and OnNextListener lets a step report that it has moved
 * on.
 */
package com.aldevik.activity.release_recruit;

import android.content.Context;
import android.view.View;

import com.aldevik.view.LoadingDialog;

public abstract class ReleaseRecruitStep {

	protected ReleaseRecruitActivity mActivity;
	protected Context mContext;
	protected View mContentRootView;
	protected LoadingDialog mLoadingDialog;

	protected OnNextListener mOnNextListener;

	public ReleaseRecruitStep(ReleaseRecruitActivity activity, Context context, View contentRootView) {
		this.mActivity = activity;
		this.mContext = context;
		this.mContentRootView = contentRootView;
		this.mLoadingDialog = new LoadingDialog(context);
		initViews();
		initEvents();
		initContent();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void initContent();
	
	/**
	 * 下一步
	 */
	public abstract void next();

	public void setOnNextListener(OnNextListener onNextListener) {
		this.mOnNextListener = onNextListener;
	}

	public View findViewById(int id) {
		// Returns null instead of throwing when no root view was given.
		return mContentRootView == null ? null : mContentRootView.findViewById(id);
	}

	public interface OnNextListener {
		void onNext();
	}
}
