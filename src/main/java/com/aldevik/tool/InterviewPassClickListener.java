package com.aldevik.tool;

import android.view.View;

import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

/**
 * Confirm button of the interview-time dialog. It sends the interview-pass request for the ids
 * captured when the dialog was opened.
 */
class InterviewPassClickListener implements View.OnClickListener{
    final WorkerApi workerApi;
    private final String ids;
    private final ClickCallback checkRvc;

    InterviewPassClickListener(WorkerApi workerApi, String ids, ClickCallback checkRvc) {
        this.workerApi = workerApi;
        this.ids=ids;
        this.checkRvc=checkRvc;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, but getDate is read from it afterward, so the chosen date
        // must survive dismissal.
        workerApi.mDialog.dismiss();
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.GET_WORKER_INTERVIEW_PASS).setRequestMode(
                RequestMode.GET)
                .addParams("token", workerApi.prefs.getString("token"))
                .addParams("baomingids", ids)
                .addParams("interview_time",
                        workerApi.mDialog.getDate()).setTimeout(60 * 1000);
        workerApi.request(params, checkRvc);
    }
}
