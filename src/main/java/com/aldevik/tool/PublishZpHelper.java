/*
 * Runs the job-posting screen's server calls: loading a draft or a posted job, submitting, and
 * saving a draft. Each request adds the stored token and runs asynchronously under a new
 * LoadingDialog. It hands the reply to a callback that reaches mContext through this helper, so
 * mContext must be the PublishZpInfoActivity. SubmitCallBack shows the two dialogs here when funds
 * are short.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.view.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class PublishZpHelper {

	/**
	 * Shared with this package's callbacks and dialog listeners, which cast it to an activity.
	 */
	Context mContext;
	
	public PublishZpHelper(Context mContext) {
		this.mContext=mContext;
	}
	
	/**
	 * 资金不足提示（非主账号）
	 */
	final void NotoUpDialog() {
		CustomDialog dialog = new CustomDialog(mContext, 0);
		dialog.setTitle("发布成功");
		dialog.setMessage("    由于您资金不足,经纪人将无法看到您的招聘信息、不能给您报名.为了更快招到人,快建议您的主账号去充值吧！");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setRightBtn(0, "确定", new ConfirmExitListener(this,dialog));
		dialog.show();
	}

	/**
	 * 直接去充值
	 */
	final void toUpDialog() {
		CustomDialog dialog = new CustomDialog(mContext, 0);
		dialog.setTitle("发布成功");
		dialog.setMessage("    由于您资金不足，经纪人将无法看到您的招聘信息,不能给您报名。为了更快招到人，建议您快去充值吧！");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setLeftBtn(0, "取  消", new CancelExitListener(this,dialog));
		dialog.setRightBtn(0, "去充值", new GoPayClickListener(this,dialog));
		dialog.show();
	}
	
	public void getZpDraftinfos(String id) {
		RequestParams params = new RequestParams();
		// The token comes from SpHelper's "token" key; the timeout is 60000 ms, as for every
		// request here.
		params.setUrl(ApiUrls.GET_DRAFT_DETAIL).setRequestMode(RequestMode.GET).addParams("token", SpHelper.getInstance(mContext).getString("token")).addParams("id", id).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(PublishZpInfoActivity.class, new RequestAsyncTask(mContext, params, new DraftDetailCallBack(this), new LoadingDialog(mContext)));
	}

	public void getZpinfos(String id) {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_ZHAOPIN_INFO).setRequestMode(RequestMode.GET).addParams("token", SpHelper.getInstance(mContext).getString("token")).addParams("zhaopinid", id).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(PublishZpInfoActivity.class, new RequestAsyncTask(mContext, params, new ZpInfoCallBack(this), new LoadingDialog(mContext)));
	}

	
	/**
	 * With isSaveDraft true, the request goes to ADD_JOB, and zhaopinid is added only when
	 * isModify is true. Otherwise isModify true uses ADD_JOB and false uses EDIT_JOB, both with
	 * zhaopinid. For example, false and false posts to EDIT_JOB with ZhaopinId.
	 */
	public void submit(boolean isSaveDraft,RequestParams params,boolean isModify,String ZhaopinId) {
		/* 提交修改信息 */
		if (isSaveDraft) {
			params.setUrl(ApiUrls.ADD_JOB);
			if(isModify)params.addParams("zhaopinid", ZhaopinId);
		} else {
			if (isModify) {
				params.setUrl(ApiUrls.ADD_JOB).addParams("zhaopinid", ZhaopinId);
			} else {
				params.setUrl(ApiUrls.EDIT_JOB).addParams("zhaopinid", ZhaopinId);
			}
		}
		// Mode, token and timeout are added here for every branch, on top of the fields the caller
		// put in params.
		params.setRequestMode(RequestMode.POST).addParams("token", SpHelper.getInstance(mContext).getString("token")).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(PublishZpInfoActivity.class, new RequestAsyncTask(mContext, params, new SubmitCallBack(this), new LoadingDialog(mContext)));
	}
	
	public void submitDraft(RequestParams params) {
		// Unlike submit, this always posts to SAVE_ZP_DRAFT and never adds zhaopinid.
		params.setUrl(ApiUrls.SAVE_ZP_DRAFT);
		params.setRequestMode(RequestMode.POST).addParams("token", SpHelper.getInstance(mContext).getString("token")).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(PublishZpInfoActivity.class, new RequestAsyncTask(mContext, params, new SaveDraftCallBack(this), new LoadingDialog(mContext)));

	}
	
}
