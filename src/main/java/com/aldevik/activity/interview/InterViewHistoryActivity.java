/*
 * Shows past interview sessions for all companies or for one company, and uploads a chosen
 * session's results. Listing runs a local database query on a background task, then appends
 * records fetched from the server, and rebuilds the list after either a server result or an error.
 * Uploading runs a chain of steps: count the session's unprocessed people, optionally let the user
 * go back and process them, build one JSON payload from the session's people, send it, then delete
 * those people locally, store success records and reload the list. The fields mHistory, mCompany
 * and mAll carry the selected session and filter between these tasks. mLoadingDialog is shown when
 * each stage starts and dismissed by a later step.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.InterViewHistoryAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.bean.PeopleSuccessHistory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks reach onClick, which only reacts to the back image; the other screen actions start from
 * initContent, onNewIntent, onActivityResult and upload.
 */
public class InterViewHistoryActivity extends BindActivity implements
        View.OnClickListener {

    /**
     * 上传
     */
    private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
    /**
     * 查询当前历史时间人信息
     */
    private QueryInterViewHistoryCountAsyncTask mQueryInterViewHistoryCountAsyncTask;
    /**
     * 查询历史列表记录
     */
    private QueryHistoryAsyncTask mQueryHistoryAsyncTask;// 查询面试历史记录

    /**
     * Shared by every task: onPreExecute shows it, and it is dismissed in a server callback or a
     * later task's onPostExecute, not always by the task that showed it.
     */
    private LoadingDialog mLoadingDialog;

    @Bind(id = R.id.interview_history_iv_back)
    @OnClick
    private ImageView mIvBack;

    @Bind(id = R.id.interview_history_lv_display)
    private ListView mLvDisplay;

    private Company mCompany;// 当前公司
    /**
     * When true, queries use the key "0" instead of the company's id, so mCompany is only needed
     * for listing when this is false.
     */
    private boolean mAll = true;// 是否查看全部

    /**
     * Rebuilt on each reload: local records first, then server records appended. The adapter
     * receives this same list object.
     */
    private List<InterViewHistory> mHistories = new ArrayList<InterViewHistory>();// 面试记录

    private InterViewHistoryAdapter mAdapter;

    /**
     * Set by upload() and read by the count and submit tasks, so it must be assigned before either
     * task runs.
     */
    private InterViewHistory mHistory;// 如果上传，需要当前上传的记录

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the startActivityForResult call in the count task's dialog;
        // returning OK from the processing screen reloads the list.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            mQueryHistoryAsyncTask = new QueryHistoryAsyncTask();// 查询
            mQueryHistoryAsyncTask.execute();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads without re-reading the new intent's extras, so mCompany and mAll keep the values
        // read in initContent.
        mQueryHistoryAsyncTask = new QueryHistoryAsyncTask();// 查询
        mQueryHistoryAsyncTask.execute();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_interview_history;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        // Must exist before the first task runs, because QueryHistoryAsyncTask.onPreExecute shows
        // it.
        mLoadingDialog = new LoadingDialog(mContext);

        mCompany = getIntent().getParcelableExtra("company");// 当前公司
        // Missing extra defaults to true, listing every company's history.
        mAll = getIntent().getBooleanExtra("all", true);// 是否查看全部

        mQueryHistoryAsyncTask = new QueryHistoryAsyncTask();// 查询
        mQueryHistoryAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interview_history_iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 上传数据
     */
    public void upload(InterViewHistory history) {
        // Stores the session first so the count task and later the submit task read the right date
        // and company.
        mHistory = history;

        mQueryInterViewHistoryCountAsyncTask = new QueryInterViewHistoryCountAsyncTask();
        mQueryInterViewHistoryCountAsyncTask.execute();
    }

    /**
     * 从网络获取上传情况
     */
    private void getHistory() {
        // Uses the same key as the local query: "0" when mAll is set, otherwise the current
        // company's id.
        RequestManager.getInstance(mContext).getInterviewHistory(
                mAll ? "0" : mCompany.getId(),
                new RequestCallBack<JSONObject>() {

                    @Override
                    public void onResult(JSONObject result) {
                        mLoadingDialog.dismiss();

                        // Any state other than 1 adds nothing, but the adapter below is still
                        // rebuilt so local records stay visible.
                        if (result.optInt("state") == 1) {
                            JSONArray array = result.optJSONArray("items");
                            if (null != array) {
                                List<InterViewHistory> histories = new ArrayList<InterViewHistory>();
                                InterViewHistory history;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);

                                    // opt getters return an empty string or 0 for missing keys, so
                                    // incomplete server items still produce a record; the ninth
                                    // argument is fixed at 1 for every server record.
                                    history = new InterViewHistory(
                                            object.optString("id"),
                                            object.optString("addtime"),
                                            object.optString("huangyeid"),
                                            object.optString("companyname"),
                                            object.optInt("total"),
                                            object.optInt("join_num"),
                                            object.optInt("succ_num"),
                                            object.optInt("fail_num"),
                                            1,
                                            object.optString("shareurl"),
                                            object.optString("sharetitle"),
                                            object.optString("sharecontent"));
                                    histories.add(history);
                                }

                                // Appended after the local records already in mHistories, so local
                                // entries show first.
                                if (!EmptyUtil.isEmpty(histories)) {
                                    mHistories.addAll(histories);
                                }
                            }
                        }

                        // A new adapter is built on every result instead of notifying the old one,
                        // which also covers the first load when mAdapter is still null.
                        mAdapter = new InterViewHistoryAdapter(mContext,
                                mCompany, mHistories);
                        mLvDisplay.setAdapter(mAdapter);
                    }

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError(String error) {
                        mLoadingDialog.dismiss();

                        // On a network error the list still shows whatever the local query put
                        // into mHistories.
                        mAdapter = new InterViewHistoryAdapter(mContext,
                                mCompany, mHistories);
                        mLvDisplay.setAdapter(mAdapter);
                    }
                });
    }

    /**
     * 异步查询面试历史记录
     */
    private class QueryHistoryAsyncTask extends
            AsyncTask<Void, Void, List<InterViewHistory>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadingDialog.show();
        }

        @Override
        protected List<InterViewHistory> doInBackground(Void... params) {
            List<InterViewHistory> histories = new ArrayList<InterViewHistory>();

            // Runs off the main thread; a null or empty result becomes an empty list, so
            // onPostExecute never receives null.
            List<InterViewHistory> list = DBManager
                    .getInstance(mContext)
                    .queryInterViewHistoryCompamies(mAll ? "0" : mCompany.getId());
            if (!EmptyUtil.isEmpty(list)) {
                histories.addAll(list);
            }

            return histories;
        }

        @Override
        protected void onPostExecute(List<InterViewHistory> result) {
            super.onPostExecute(result);

            // Cleared on the main thread just before refilling, so repeated reloads replace the
            // list instead of growing it.
            mHistories.clear();

            if (!EmptyUtil.isEmpty(result)) {
                mHistories.addAll(result);
            }

            // The server fetch starts only after local records are in place; the loading dialog
            // shown in onPreExecute stays open until getHistory's callback dismisses it.
            getHistory();

        }
    }

    /**
     * 异步查询某一时间当前时间的人的个数类型
     */
    private class QueryInterViewHistoryCountAsyncTask extends
            AsyncTask<Void, Void, Integer[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadingDialog.show();
        }

        @Override
        protected Integer[] doInBackground(Void... params) {
            // Unlike the list query, this always uses mCompany's id, so uploading needs a company
            // even when mAll is true.
            return DBManager.getInstance(mContext).queryHistoryPeopleCount(
                    mHistory.getDate(), mCompany.getId());
        }

        @Override
        protected void onPostExecute(Integer[] result) {
            super.onPostExecute(result);

            mLoadingDialog.dismiss();

            // Only the first element is used, as the number of unprocessed people; for example 3
            // shows the dialog with "3人" in red, while 0 goes straight to submission.
            final int count = result[0];

            if (count > 0) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.init(
                        "提示",
                        Html.fromHtml("本次面试还有" + "<font color=#FA0000>"
                                + count + "人</font>"
                                + "尚未处理面试结果!<br><br><font color=#FA0000>您之后可以在面试历史记录中继续处理</font>"),
                        "返回处理",
                        "完成本次面试",
                        new CustomDialog.OnCustomDialogClickListener() {

                            @Override
                            public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                                dialog.dismiss();

                                // LEFT opens the processing screen for this session with request
                                // code 0; RIGHT submits anyway. Any other type only closes the
                                // dialog.
                                if (type == CustomDialog.Type.LEFT) {
                                    Intent intent = new Intent(mContext,
                                            ChangeHistoryPeopleStateActivity.class);
                                    intent.putExtra("company", mCompany);
                                    intent.putExtra("history", mHistory);
                                    startActivityForResult(intent, 0);
                                }

                                if (type == CustomDialog.Type.RIGHT) {
                                    mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
                                    mSubmitInterViewResultsAsyncTask.execute();
                                }
                            }
                        }).show();
            } else {
                // With no unprocessed people, submission starts at once; its onPreExecute shows
                // the loading dialog again after it was dismissed above.
                mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
                mSubmitInterViewResultsAsyncTask.execute();
            }

        }
    }

    /**
     * 提交面试结果
     */
    private class SubmitInterViewResultsAsyncTask extends
            AsyncTask<Void, Void, String> {

        /**
         * Replaced in doInBackground by the database result and later handed, with
         * mSuccessHistories, to DeletePeopleAsyncTask, which works on these same list objects.
         */
        private List<PeopleHistory> mList = new ArrayList<PeopleHistory>();

        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();// 面试成功记录

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            mList = DBManager.getInstance(mContext).queryHistoryPeoples(
                    mHistory.getDate(), mCompany.getId());

            // An empty session builds nothing and returns null, which onPostExecute reports as a
            // failure toast.
            boolean empty = EmptyUtil.isEmpty(mList);
            if (!empty) {
                try {
                    // Channels are deduplicated by name only: people A and B on channel "X" and C
                    // on channel "Y" give two channel entries, each built from the first person
                    // seen with that name.
                    List<String> channelNames = new ArrayList<String>();

                    JSONObject json = new JSONObject();
                    JSONObject company = new JSONObject();
                    JSONObject count = new JSONObject();
                    JSONArray channels = new JSONArray();
                    JSONArray peoples = new JSONArray();

                    String companyId = null;
                    String companyName = null;
                    int peopleCount = 0;
                    int passedCount = 0;
                    int noPassedCount = 0;

                    for (PeopleHistory people : mList) {
                        // 根据面试者保存面试成功记录
                        mSuccessHistories.add(new PeopleSuccessHistory(people));

                        // 保存渠道
                        if (!channelNames.contains(people.getChannelName())) {
                            channelNames.add(people.getChannelName());
                            JSONObject object = new JSONObject();
                            object.put("id", people.getChannelId());
                            object.put("name", people.getChannelName());
                            object.put("phone", people.getChannelPhone());
                            object.put("type", people.getChannelType());
                            channels.put(object);
                        }

                        // 公司名称及id
                        companyId = people.getCompanyId();
                        // Overwritten on every pass, so the payload's company block holds the last
                        // person's company.
                        companyName = people.getCompanyName();

                        // 根据面试者类型增加相应的数量
                        switch (people.getType()) {
                            // Type 0 counts as untreated, 1 as passed and 2 as not passed,
                            // matching the count keys written below; other types are counted
                            // nowhere but are still added to peoples.
                            case 0:
                                peopleCount++;
                                break;
                            case 1:
                                passedCount++;
                                break;
                            case 2:
                                noPassedCount++;
                                break;

                            default:
                                break;
                        }

                        JSONObject object = new JSONObject();
                        object.put("name", people.getName());
                        object.put("idCard", people.getIdCard());
                        object.put("phone", people.getPhone());
                        // Sex 0 is sent as "男" and any other value as "女".
                        object.put("sex", people.getSex() == 0 ? "男" : "女");
                        object.put("type", people.getType());
                        object.put("remarks", people.getRemarks());
                        object.put("companyId", people.getCompanyId());
                        object.put("companyName", people.getCompanyName());
                        object.put("postId", people.getPostId());
                        object.put("postName", people.getPostName());
                        object.put("postRecruitId", people.getPostRecruitId());
                        object.put("postHistoryRecruitId",
                                people.getPostHistoryRecruitId());
                        object.put("channelId", people.getChannelId());
                        object.put("channelMobile", people.getChannelPhone());
                        object.put("channelName", people.getChannelName());
                        object.put("channelType", people.getChannelType());

                        // 套餐信息
                        object.put("day1", people.getDay1());
                        object.put("day2", people.getDay2());
                        object.put("day3", people.getDay3());
                        object.put("pay1", people.getPay1());
                        object.put("pay2", people.getPay2());
                        object.put("pay3", people.getPay3());
                        object.put("womenDay1", people.getWomenDay1());
                        object.put("womenDay2", people.getWomenDay2());
                        object.put("womenDay3", people.getWomenDay3());
                        object.put("womenPay1", people.getWomenPay1());
                        object.put("womenPay2", people.getWomenPay2());
                        object.put("womenPay3", people.getWomenPay3());
                        object.put("managerMoney", people.getManagerMoney());
                        object.put("managerMonth", people.getManagerMonth());
                        object.put("addPay1", people.getAddPay1());
                        object.put("addPay2", people.getAddPay2());
                        object.put("addPay3", people.getAddPay3());
                        object.put("addWomenPay1", people.getAddWomenPay1());
                        object.put("addWomenPay2", people.getAddWomenPay2());
                        object.put("addWomenPay3", people.getAddWomenPay3());
                        object.put("addManagerMoney",
                                people.getAddManagerMoney());

                        peoples.put(object);
                    }

                    company.put("companyId", companyId);
                    company.put("companyName", companyName);
                    count.put("untreated", peopleCount);
                    count.put("passed", passedCount);
                    count.put("noPassed", noPassedCount);

                    json.put("channels", channels);
                    json.put("peoples", peoples);
                    json.put("company", company);
                    json.put("count", count);
                    // The session date is parsed as milliseconds and divided by 1000 to send
                    // seconds; for example "1500000000123" becomes 1500000000.
                    json.put("time", Long.parseLong(mHistory.getDate()) / 1000);

                    return json.toString();
                } catch (JSONException e) {
                    // A JSON error falls through to return null, so the user sees the failure
                    // toast.
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Covers both an empty session and a failed build, since each leaves the result null.
            if (EmptyUtil.isEmpty(result)) {
                mLoadingDialog.dismiss();

                Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
            } else {
                RequestManager.getInstance(mContext).uploadInterViewResult(
                        result, new RequestCallBack<JSONObject>() {
                            @Override
                            public void onResult(JSONObject result) {
                                // On success the loading dialog stays open; DeletePeopleAsyncTask
                                // dismisses it when the local cleanup finishes.
                                if (result.optInt("state") == 1) {
                                    // 删除当前数据库人的各种渠道信息- 全部删除
                                    new DeletePeopleAsyncTask(mList,
                                            mSuccessHistories).execute();
                                } else {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(mContext,
                                            result.optString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onReLogin() {
                                mLoadingDialog.dismiss();
                                ReLogin.reLogin(mContext);
                            }

                            @Override
                            public void onError(String error) {
                                mLoadingDialog.dismiss();
                                Toast.makeText(mContext, "网络错误",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }

    }

    /**
     * 删除这次面试人的所有记录信息
     */
    private class DeletePeopleAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * These defaults are replaced by the constructor arguments, so the task works on the
         * submit task's own lists.
         */
        private List<PeopleHistory> mList = new ArrayList<PeopleHistory>();

        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();// 面试成功记录

        public DeletePeopleAsyncTask(List<PeopleHistory> list,
                                     List<PeopleSuccessHistory> histories) {
            mList = list;
            mSuccessHistories = histories;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The delete call takes an array, so the list is copied into one of its exact size.
            PeopleHistory[] peoples = new PeopleHistory[mList.size()];
            mList.toArray(peoples);

            // The uploaded people are removed before their success records are inserted; both
            // calls run on this background thread.
            DBManager.getInstance(mContext).deleteHistoryPeoples(peoples);

            // 保存成功记录
            DBManager.getInstance(mContext).insertPeopleSuccessHistories(
                    mSuccessHistories);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mLoadingDialog.dismiss();

            Toast.makeText(mContext, "上传面试结果成功", Toast.LENGTH_SHORT).show();

            // Reloading clears mHistories and fetches again, so the uploaded session's new state
            // shows in the list.
            mQueryHistoryAsyncTask = new QueryHistoryAsyncTask();// 查询
            mQueryHistoryAsyncTask.execute();
        }
    }

}
