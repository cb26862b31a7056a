/*
 * Sends worker-status requests as GETs, each with the saved token and a 60 second timeout. delete,
 * entryFail, returnMoneyList and returnMoney send their request at once. entry, entryInterview and
 * quit first open a DateChooserDialog kept in mDialog, and their confirm listeners read the date
 * from it and send the request. Every request goes through request(), which queues a
 * RequestAsyncTask on the application's HTTP manager with a LoadingDialog and a
 * WorkerRequestCallBack.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.view.DateChooserDialog;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class WorkerApi {
	/**
	 * This field is package-visible so that the confirm listeners can read the token.
	 */
	SpHelper prefs;
	Context context;
	private ClickCallback checkRvc;
	/**
	 * Only the most recently opened dialog is held. Opening another replaces it, and every
	 * listener acts on this field.
	 */
	DateChooserDialog mDialog;

	public WorkerApi(Context context) {
		this.context = context;
		prefs = SpHelper.getInstance(context);
	}

	/**
	 * Each call creates a new LoadingDialog and callback. checkRvc may be null, in which case a
	 * successful request only shows the toast.
	 */
	final void request(RequestParams params, ClickCallback checkRvc) {
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				WorkerApi.class, new RequestAsyncTask(context, params,
						new WorkerRequestCallBack(this, checkRvc),
						new LoadingDialog(context)));
	}

	/**
	 * ids is sent unchanged as baomingids.
	 */
	public void delete(String ids, ClickCallback checkRvc) {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_WORKER_DELETE).setRequestMode(RequestMode.GET)
				.addParams("token", prefs.getString("token"))
				.addParams("baomingids", ids).setTimeout(60 * 1000);
		request(params, checkRvc);
	}

	/**
	 * s becomes baomingids in EntryConfirmClickListener, and JobName is only shown in the dialog.
	 * Nothing is sent until the user confirms.
	 */
	public void entry(String s, String JobName, ClickCallback checkRvc) {
		mDialog = new DateChooserDialog(context, "入职时间", "确定", "取消",
				new EntryConfirmClickListener(this, s, checkRvc),
				new EntryCancelClickListener(this));
		mDialog.setContent(JobName);
		mDialog.show();
	}

	public void entryInterview(String s, String JobName, ClickCallback checkRvc) {
		mDialog = new DateChooserDialog(context, "面试通过时间", "确定", "取消",
				new InterviewPassClickListener(this, s, checkRvc),
				new InterviewCancelClickListener(this));
		mDialog.setContent(JobName);
		mDialog.show();
	}

	/**
	 * Opens no dialog: the refusal reason is sent directly as reason.
	 */
	public void entryFail(String s, String refuseReason, ClickCallback checkRvc) {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_WORKER_ENTRY_FAIL).setRequestMode(
				RequestMode.GET).addParams("token", prefs.getString("token"))
				.addParams("baomingids", s).addParams("reason", refuseReason)
				.setTimeout(60 * 1000);
		request(params, checkRvc);

	}

	public void quit(String s, String JobName, ClickCallback checkRvc) {

		mDialog = new DateChooserDialog(context, "离职时间", "确定", "取消",
				new QuitConfirmClickListener(this, s, checkRvc),
				new QuitCancelClickListener(this));
		mDialog.setContent(JobName);
		mDialog.show();
	}

	public void returnMoneyList(String baomingid,
			ClickCallback mReturnMoneyCallBack) {
		
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_RETURN_MONEY_LIST).setRequestMode(
				RequestMode.GET).addParams("token", prefs.getString("token"))
				.addParams("baomingids", baomingid)
				.setTimeout(60 * 1000);
		request(params, mReturnMoneyCallBack);
		
	}

	/**
	 * Unlike the other calls, this one sends its id as fanliid rather than baomingids.
	 */
	public void returnMoney(String fanliids,
			ClickCallback mReturnMoneyCallBack) {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_RETURN_MONEY_SINGLE).setRequestMode(RequestMode.GET)
				.addParams("token", prefs.getString("token"))
				.addParams("fanliid", fanliids).setTimeout(60 * 1000);
		request(params, mReturnMoneyCallBack);
		
	}
}
