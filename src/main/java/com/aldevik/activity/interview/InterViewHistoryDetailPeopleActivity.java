/*
 * Shows one channel's interviewees and outcome tallies for an interview history entry, and lets
 * the user keep processing people, upload the results again, or share them. The Company,
 * InterViewHistory and InterViewHistoryDetail arrive as parcelable intent extras in initContent.
 * The history's type picks the data source: type 0 reads the local database through
 * QueryPeopleAsyncTask, and any other type calls getHistoryPeople on the server. Both paths clear
 * and refill the shared mPeoples list, set a new adapter and rewrite the count labels. For type 0,
 * uploading runs a chain: QueryInterViewHistoryCountAsyncTask, then
 * SubmitInterViewResultsAsyncTask, then DeletePeopleAsyncTask on server success, which moves the
 * records and closes the screen.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.InterViewHistoryDetailPeopleAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.bean.PeopleSuccessHistory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.ShareDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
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

public class InterViewHistoryDetailPeopleActivity extends BindActivity implements View.OnClickListener {
    @Bind(id = R.id.interview_history_detail_people_iv_back)
    @OnClick
    private ImageView mIvBack;

    @Bind(id = R.id.interview_history_detail_people_tv_name)
    private TextView mTvName;

    @Bind(id = R.id.interview_history_detail_people_tv_private)
    private TextView mTvPrivate;

    @Bind(id = R.id.interview_history_detail_people_tv_new)
    private TextView mTvNew;

    @Bind(id = R.id.interview_history_detail_people_tv_total_count)
    private TextView mTvTotalCount;

    @Bind(id = R.id.interview_history_detail_people_tv_people_count)
    private TextView mTvPeopleCount;

    @Bind(id = R.id.interview_history_detail_people_tv_passed_count)
    private TextView mTvPassedCount;

    @Bind(id = R.id.interview_history_detail_people_tv_no_passed_count)
    private TextView mTvNoPassedCount;

    @Bind(id = R.id.interview_history_detail_people_btn_continue)
    @OnClick
    private Button mBtnContinue;

    @Bind(id = R.id.interview_history_detail_people_btn_share_or_upload)
    @OnClick
    private Button mBtnShareOrUpload;

    @Bind(id = R.id.interview_history_detail_people_lv_display)
    private ListView mLvDisplay;

    /**
     * One loading dialog is shared by every task and by the server request. Each shows it at the
     * start and must dismiss it on every way out, and onDestroy dismisses it if it is still up.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The running tasks are kept in fields only so that onDestroy can cancel them; each start
     * replaces the previous reference.
     */
    private QueryPeopleAsyncTask mQueryPeopleAsyncTask;
    private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
    private QueryInterViewHistoryCountAsyncTask mQueryInterViewHistoryCountAsyncTask;

    /**
     * These three are read from the intent in initContent, and every later method assumes they are
     * non-null.
     */
    private Company mCompany;
    private InterViewHistory mHistory;
    private InterViewHistoryDetail mDetail;

    /**
     * The same list instance is cleared and refilled on each load, then handed to a freshly built
     * adapter.
     */
    private List<PeopleHistory> mPeoples = new ArrayList<>();
    /**
     * Set once a child screen opened with request code 0 returns RESULT_OK and never reset, so
     * leaving this screen afterwards always reports RESULT_OK.
     */
    private boolean mRefresh;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mRefresh = true;
            if (mHistory.getType() == 0) {
                mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
                mQueryPeopleAsyncTask.execute();
            } else {
                getHistoryPeople();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mQueryPeopleAsyncTask != null) {
            mQueryPeopleAsyncTask.cancel(false);
        }
        if (mSubmitInterViewResultsAsyncTask != null) {
            mSubmitInterViewResultsAsyncTask.cancel(false);
        }
        if (mQueryInterViewHistoryCountAsyncTask != null) {
            mQueryInterViewHistoryCountAsyncTask.cancel(false);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_interview_history_detail_people;
    }

    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(mContext);

        mCompany = getIntent().getParcelableExtra("company");
        mHistory = getIntent().getParcelableExtra("history");
        mDetail = getIntent().getParcelableExtra("detail");

        mTvName.setText(mDetail.getChannelName());
        mTvPrivate.setVisibility(mDetail.getChannelType() == 1 ? View.VISIBLE : View.GONE);
        mTvNew.setVisibility(mDetail.getChannelOnline() == 0 ? View.VISIBLE : View.GONE);
        // Html.fromHtml is used so that only the number takes the highlight colour, blue for the
        // total and red for the unconfirmed count.
        mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>" + mDetail.getTotalCount() + "</font>人"));
        mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>" + mDetail.getPeopleCount() + "</font>人"));
        mTvPassedCount.setText("通过 : " + mDetail.getPassedCount() + "人");
        mTvNoPassedCount.setText("未通过 : " + mDetail.getNoPassedCount() + "人");
        // The same button means re-upload for type 0 and send the summary to friends for other
        // types; onClick branches on the same test.
        mBtnShareOrUpload.setText(mHistory.getType() == 0 ? "点击重新上传" : "汇总结果发送给好友");

        // Type 0 counts and lists people from the local database; every other type asks the
        // server.
        if (mHistory.getType() == 0) {
            mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
            mQueryPeopleAsyncTask.execute();
        } else {
            getHistoryPeople();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interview_history_detail_people_iv_back:
                if (mRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.interview_history_detail_people_btn_continue:
                // Both branches pass the same three extras and request code 0, so a RESULT_OK
                // reply triggers the reload in onActivityResult; only the target screen depends on
                // the history type.
                if (mHistory.getType() == 0) {
                    Intent intent = new Intent(mContext, ChangeHistoryPeopleStateActivity.class);
                    intent.putExtra("company", mCompany);
                    intent.putExtra("history", mHistory);
                    intent.putExtra("detail", mDetail);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(mContext, ChangeOnlinePeopleStateActivity.class);
                    intent.putExtra("company", mCompany);
                    intent.putExtra("history", mHistory);
                    intent.putExtra("detail", mDetail);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.interview_history_detail_people_btn_share_or_upload:
                // For type 0 the upload chain starts by counting people still unprocessed; other
                // types open the share dialog instead.
                if (mHistory.getType() == 0) {
                    mQueryInterViewHistoryCountAsyncTask = new QueryInterViewHistoryCountAsyncTask();
                    mQueryInterViewHistoryCountAsyncTask.execute();
                } else {
                    // Every share target uses the history's title, content and URL. The dialog is
                    // dismissed before the share call so it does not stay over the target app.
                    final ShareDialog dialog = new ShareDialog(mContext);
                    dialog.showEmail(true);
                    dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                        @Override
                        public void onShare(ShareDialog.ShareType type) {
                            dialog.dismiss();
                            final String title = mHistory.getTitle();
                            final String info = mHistory.getContent();
                            final String url = mHistory.getUrl();
                            switch (type) {
                                case WECHAT:
                                    Share.shareToWxWeb(mContext, false, title, info, url);
                                    break;
                                case WECHAT_CIRCLE:
                                    Share.shareToWxWeb(mContext, true, title, info, url);
                                    break;
                                case QQ:
                                    Share.shareToQQ(mContext, title, info, url, null);
                                    break;
                                case QQZONE:
                                    Share.shareToQQzone(mContext, title, info, url, null);
                                    break;
                                case EMAIL:
                                    // The email subject is the history content rather than its
                                    // title, and the body is a fixed prefix followed by the URL;
                                    // the chooser lets the user pick the mail app.
                                    Intent it = new Intent(Intent.ACTION_SEND);
                                    it.setType("plain/text");
                                    // 设置邮件主题
                                    it.putExtra(Intent.EXTRA_SUBJECT, info);
                                    // 设置邮件内容
                                    it.putExtra(Intent.EXTRA_TEXT, "点击链接查看:" + url);
                                    startActivity(Intent.createChooser(it, "请选择邮件发送软件"));
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Requests the history's people for this channel, passing the history id, channel id and 0. On
     * state 1, each entry of "items" becomes a PeopleHistory holding job name, real name, id card
     * and user_status as its type, and the "songrenitems" object replaces every header label. A
     * non-1 state shows the server message instead.
     */
    private void getHistoryPeople() {
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).getInterviewHistoryPeople(mHistory.getId(), mDetail.getChannelId(), 0, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // The list is cleared before the state check, so a failed state still sets an
                // adapter over an empty list.
                mPeoples.clear();
                if (result.optInt("state") == 1) {
                    JSONArray array = result.optJSONArray("items");
                    if (array != null) {
                        List<PeopleHistory> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            PeopleHistory history = new PeopleHistory();
                            history.setPostName(object.optString("jobname"));
                            history.setName(object.optString("truename"));
                            history.setIdCard(object.optString("idcard"));
                            history.setType(object.optInt("user_status"));
                            list.add(history);
                        }
                        // Only copied when something was parsed; an empty "items" array leaves the
                        // list empty.
                        if (!EmptyUtil.isEmpty(list)) {
                            mPeoples.addAll(list);
                        }
                    }
                    JSONObject items = result.optJSONObject("songrenitems");
                    if (items != null) {
                        mTvName.setText(items.optString("songren_mendianname"));
                        mTvPrivate.setVisibility(items.optInt("songren_mendiantype") == 1 ? View.VISIBLE : View.GONE);
                        // The new tag is always hidden on this path, whatever the detail said when
                        // the screen opened.
                        mTvNew.setVisibility(View.GONE);
                        mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>" + items.optInt("total") + "</font>人"));
                        mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>" + items.optInt("join_num") + "</font>人"));
                        mTvPassedCount.setText("通过 : " + items.optInt("succ_num") + "人");
                        mTvNoPassedCount.setText("未通过 : " + items.optInt("fail_num") + "人");
                        // Continue is offered only while people are unconfirmed: join_num 0 hides
                        // it, join_num 3 shows it.
                        mBtnContinue.setVisibility(items.optInt("join_num") <= 0 ? View.GONE : View.VISIBLE);
                    }
                } else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                mLvDisplay.setAdapter(new InterViewHistoryDetailPeopleAdapter(mContext, mPeoples));
            }

            @Override
            public void onReLogin() {
                // The dialog is dismissed before the re-login flow takes over so it is not left on
                // screen.
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                // Any transport error shows one generic toast and leaves the list and labels as
                // they were.
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询面试历史的人数
     */
    private class QueryInterViewHistoryCountAsyncTask extends AsyncTask<Void, Void, Integer[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected Integer[] doInBackground(Void... params) {
            // Counts by history date and company id across all channels, not just the one shown;
            // onPostExecute reads only the first element.
            return DBManager.getInstance(mContext).queryHistoryPeopleCount(mHistory.getDate(), mCompany.getId());
        }

        @Override
        protected void onPostExecute(Integer[] result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            // With count 2, the dialog names two unprocessed people. The left button reopens
            // ChangeHistoryPeopleStateActivity with request code 0, and the right button uploads
            // anyway. With count 0 the upload starts at once. The loading dialog is dismissed here
            // and shown again by the submit task's onPreExecute.
            int count = result[0];
            if (count > 0) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.init("提示", Html.fromHtml("本次面试还有<font color=#FA0000>" + count + "人</font>尚未处理面试结果!<br><br><font color=#FA0000>您之后可以在面试历史记录中继续处理</font>"), "返回处理", "完成本次面试", new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                        dialog.dismiss();
                        if (type == CustomDialog.Type.LEFT) {
                            Intent intent = new Intent(mContext, ChangeHistoryPeopleStateActivity.class);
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
                mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
                mSubmitInterViewResultsAsyncTask.execute();
            }
        }
    }

    /**
     * 查询某个企业某个渠道的某个日期的面试者(数据库)
     */
    private class QueryPeopleAsyncTask extends AsyncTask<Void, Void, List<PeopleHistory>> {

        /**
         * The tallies live on the task instance, and a new task is made for every load, so they
         * start from zero. They are written in doInBackground and read in onPostExecute, and
         * AsyncTask makes those writes visible on the UI thread.
         */
        private int mTotalCount;
        private int mPeopleCount;
        private int mPassedCount;
        private int mNoPassedCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected List<PeopleHistory> doInBackground(Void... params) {
            // Filters by date, company id and this detail's channel name. Types 0, 1 and 2 feed
            // the unconfirmed, passed and not-passed tallies; any other type counts only toward
            // the total. For types [0, 1, 1, 5]: total 4, unconfirmed 1, passed 2, not passed 0.
            List<PeopleHistory> list = DBManager.getInstance(mContext).queryHistoryPeoples(mHistory.getDate(), mCompany.getId(), mDetail.getChannelName());
            if (!EmptyUtil.isEmpty(list)) {
                for (PeopleHistory people : list) {
                    mTotalCount++;
                    switch (people.getType()) {
                        case 0:
                            mPeopleCount++;
                            break;
                        case 1:
                            mPassedCount++;
                            break;
                        case 2:
                            mNoPassedCount++;
                            break;
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<PeopleHistory> result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            mPeoples.clear();
            // A null or empty result leaves the list empty, while the adapter is still replaced so
            // the screen clears.
            if (!EmptyUtil.isEmpty(result)) {
                mPeoples.addAll(result);
            }
            mLvDisplay.setAdapter(new InterViewHistoryDetailPeopleAdapter(mContext, mPeoples));

            // The fresh tallies are written back into mDetail, so the detail the continue button
            // passes to the child screen carries current counts.
            mDetail.setTotalCount(mTotalCount);
            mDetail.setPeopleCount(mPeopleCount);
            mDetail.setPassedCount(mPassedCount);
            mDetail.setNoPassedCount(mNoPassedCount);

            // Continue stays visible only while at least one person is unconfirmed.
            mBtnContinue.setVisibility(mPeopleCount > 0 ? View.VISIBLE : View.GONE);

            // The labels are rebuilt from mDetail after the write-back, so they always match what
            // was just counted.
            mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>" + mDetail.getTotalCount() + "</font>人"));
            mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>" + mDetail.getPeopleCount() + "</font>人"));
            mTvPassedCount.setText("通过 : " + mDetail.getPassedCount() + "人");
            mTvNoPassedCount.setText("未通过 : " + mDetail.getNoPassedCount() + "人");
        }
    }

    /**
     * 提交本次面试所有面试者的面试结果到服务器
     */
    private class SubmitInterViewResultsAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Both lists are filled in doInBackground and handed, on server success, to
         * DeletePeopleAsyncTask, which removes the first and stores the second.
         */
        private List<PeopleHistory> mList = new ArrayList<>();
        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Unlike QueryPeopleAsyncTask, this query has no channel name, so it uploads every
            // person for this date and company across all channels.
            mList = DBManager.getInstance(mContext).queryHistoryPeoples(mHistory.getDate(), mCompany.getId());
            if (!EmptyUtil.isEmpty(mList)) {
                try {
                    // Channels are deduplicated by name. The first person with a given channel
                    // name supplies that channel's id, phone and type; later people with the same
                    // name add nothing to the channels array.
                    List<String> channelNames = new ArrayList<>();
                    JSONObject json = new JSONObject();
                    JSONObject company = new JSONObject();
                    JSONObject count = new JSONObject();
                    JSONArray channels = new JSONArray();
                    JSONArray peoples = new JSONArray();
                    String id = null, name = null;
                    int peopleCount = 0, passedCount = 0, noPassedCount = 0;
                    for (PeopleHistory people : mList) {
                        // Each person gets a success-history copy built here, so
                        // DeletePeopleAsyncTask inserts exactly one record per uploaded person.
                        mSuccessHistories.add(new PeopleSuccessHistory(people));

                        if (!channelNames.contains(people.getChannelName())) {
                            channelNames.add(people.getChannelName());
                            JSONObject object = new JSONObject();
                            object.put("id", people.getChannelId());
                            object.put("name", people.getChannelName());
                            object.put("phone", people.getChannelPhone());
                            object.put("type", people.getChannelType());
                            channels.put(object);
                        }

                        // Overwritten on every pass, so the company block sent to the server
                        // carries the last person's company id and name.
                        id = people.getCompanyId();
                        name = people.getCompanyName();

                        // Same tally rule as QueryPeopleAsyncTask: types outside 0 to 2 enter the
                        // peoples array but none of the three counts.
                        switch (people.getType()) {
                            case 0:
                                peopleCount++;
                                break;
                            case 1:
                                passedCount++;
                                break;
                            case 2:
                                noPassedCount++;
                                break;
                        }

                        JSONObject object = new JSONObject();
                        object.put("name", people.getName());
                        object.put("idCard", people.getIdCard());
                        object.put("phone", people.getPhone());
                        // Sex 0 maps to the first label, and every other value maps to the second.
                        object.put("sex", people.getSex() == 0 ? "男" : "女");
                        object.put("type", people.getType());
                        object.put("remarks", people.getRemarks());
                        object.put("companyId", people.getCompanyId());
                        object.put("companyName", people.getCompanyName());
                        object.put("postId", people.getPostId());
                        object.put("postName", people.getPostName());
                        object.put("postRecruitId", people.getPostRecruitId());
                        object.put("postHistoryRecruitId", people.getPostHistoryRecruitId());
                        object.put("channelId", people.getChannelId());
                        object.put("channelMobile", people.getChannelPhone());
                        object.put("channelName", people.getChannelName());
                        object.put("channelType", people.getChannelType());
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
                        object.put("addManagerMoney", people.getAddManagerMoney());
                        peoples.put(object);
                    }
                    // These blocks are filled only after the loop, because the company fields and
                    // the counts depend on every person.
                    company.put("companyId", id);
                    company.put("companyName", name);

                    count.put("untreated", peopleCount);
                    count.put("passed", passedCount);
                    count.put("noPassed", noPassedCount);

                    json.put("channels", channels);
                    json.put("peoples", peoples);
                    json.put("company", company);
                    json.put("count", count);
                    // The stored date string is read as milliseconds and sent in seconds:
                    // "1500000000123" becomes 1500000000.
                    json.put("time", Long.parseLong(mHistory.getDate()) / 1000);
                    return json.toString();
                } catch (JSONException e) {
                    // A JSONException falls through to return null, which onPostExecute reports
                    // the same way as an empty list.
                    e.printStackTrace();
                }
            }
            // Returned when no people were found or the JSON could not be built; onPostExecute
            // treats null or empty as failure.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only on the failure paths. On success it stays up through
            // the upload and DeletePeopleAsyncTask, which dismisses it.
            if (EmptyUtil.isEmpty(result)) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
            } else {
                RequestManager.getInstance(mContext).uploadInterViewResult(result, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        // Local records are touched only after the server accepts the upload with
                        // state 1; any other state shows the server message and keeps them.
                        if (result.optInt("state") == 1) {
                            new DeletePeopleAsyncTask(mList, mSuccessHistories).execute();
                        } else {
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 删除所有人的资料，转移到历史表格中去
     */
    private class DeletePeopleAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * The constructor replaces both lists, so the empty lists created here are never used.
         */
        private List<PeopleHistory> mList = new ArrayList<>();
        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<>();

        public DeletePeopleAsyncTask(List<PeopleHistory> list, List<PeopleSuccessHistory> histories) {
            mList = list;
            mSuccessHistories = histories;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The list is copied into an array because deleteHistoryPeoples takes an array; the
            // deletion runs before the success histories are inserted.
            PeopleHistory[] peoples = new PeopleHistory[mList.size()];
            mList.toArray(peoples);
            DBManager.getInstance(mContext).deleteHistoryPeoples(peoples);
            DBManager.getInstance(mContext).insertPeopleSuccessHistories(mSuccessHistories);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Opens InterViewHistoryActivity and finishes without setting a result, so the
            // mRefresh path is not used after a successful upload.
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, "上传面试结果成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, InterViewHistoryActivity.class));
            finish();
        }
    }

}
