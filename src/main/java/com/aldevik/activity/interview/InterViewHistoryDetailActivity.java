/*
 * Shows one interview history entry as a list of detail rows and lets the user continue processing
 * it, re-upload it or share it. The entry's type chooses the data path: type 0 reads rows and
 * counts from DBManager on AsyncTasks, while any other type asks RequestManager for the entry's
 * info and fills the list and header from the JSON reply. For type 0, the upload button chains
 * several steps: a count query, an optional confirm dialog, building and sending a JSON payload,
 * then deleting the sent people from the database and storing success records. mHistoryDetails is
 * the one list that every load clears and refills before a new adapter is set. mRefresh records
 * that a child screen reported a change, so the caller gets RESULT_OK on exit.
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
import com.aldevik.adapter.InterViewHistoryDetailAdapter;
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
import com.alnonor.libirary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterViewHistoryDetailActivity extends BindActivity implements View.OnClickListener{

    @Bind(id = R.id.interview_history_detail_iv_back)
    @OnClick
    private ImageView mIvBack;
    @Bind(id = R.id.interview_history_detail_tv_date)
    private TextView mTvDate;
    @Bind(id = R.id.interview_history_detail_tv_total_count)
    private TextView mTvTotalCount;
    @Bind(id = R.id.interview_history_detail_tv_name)
    @OnClick
    private TextView mTvName;
    @Bind(id = R.id.interview_history_detail_lv_display)
    private ListView mLvDisplay;
    @Bind(id = R.id.interview_history_detail_btn_share_or_upload)
    @OnClick
    private Button mBtnShareOrUpload;
    @Bind(id = R.id.interview_history_detail_btn_continue)
    @OnClick
    private Button mBtnContinue;

    /**
     * Entry passed in by the caller. getType() picks the database path (0) or the server path. For
     * type 0, getDate() is a numeric string that is parsed with Long.parseLong and divided by 1000
     * before upload.
     */
    private InterViewHistory mHistory;
    private Company mCompany;
    /**
     * Set once a child screen returns RESULT_OK. The back icon and onBackPressed then hand
     * RESULT_OK to the caller. Nothing sets it back to false.
     */
    private boolean mRefresh;
    
    /**
     * Backing list shared with InterViewHistoryDetailAdapter. Each load clears it, adds the new
     * rows and then sets a fresh adapter over it.
     */
    private List<InterViewHistoryDetail> mHistoryDetails = new ArrayList<InterViewHistoryDetail>();
    private LoadingDialog mLoadingDialog;
    
    /**
     * Each field holds the most recently started task of its kind.
     */
    private QueryInterViewHistoryDetailsAsyncTask mQueryInterViewHistoryDetailsAsyncTask;
    private QueryInterViewHistoryCountAsyncTask mQueryInterViewHistoryCountAsyncTask;
    private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
    
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_interview_history_detail;
    }

    @Override
    protected void setListener() {
    }

    /**
     * Fills the header from the intent extras first, then loads the rows. Type 0 formats the
     * stored timestamp as yyyy-MM-dd, while other types show the date string as given. The total
     * count, and for server entries also the date and name when the reply holds companyitems, is
     * rewritten once the load finishes.
     */
    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(mContext);
        
        mCompany = (Company) getIntent().getParcelableExtra("company");
        mHistory = getIntent().getParcelableExtra("history");
        
        mTvDate.setText(mHistory.getType() == 0 ? TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(mHistory.getDate()),"yyyy-MM-dd") : mHistory.getDate());
        mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+mHistory.getTotalCount()+"</font>人"));
        mTvName.setText(mHistory.getCompanyName());
        // One button serves two roles; its label here and its action in onClick both follow the
        // same type test.
        mBtnShareOrUpload.setText(mHistory.getType() == 0 ? "点击重新上传" : "汇总结果发送给好友");
        
        if (mHistory.getType() == 0) {
            mQueryInterViewHistoryDetailsAsyncTask = new QueryInterViewHistoryDetailsAsyncTask();
            mQueryInterViewHistoryDetailsAsyncTask.execute();
        }else {
            getHistoryInfo();
        }
        
    }

    /**
     * Handles the back icon, the continue button and the share-or-upload button. The back case
     * does the same as onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.interview_history_detail_iv_back:
            if (mRefresh) {
                setResult(RESULT_OK);
            }
            finish();
            break;
        // Both branches start a state-editing screen with request code 0x00 and the same two
        // extras; only the target class differs by type. A RESULT_OK reply from either triggers a
        // reload in onActivityResult.
        case R.id.interview_history_detail_btn_continue:
            if (mHistory.getType() == 0) {
                Intent intent = new Intent(mContext, ChangeHistoryPeopleStateActivity.class);
                intent.putExtra("company", mCompany);
                intent.putExtra("history", mHistory);
                startActivityForResult(intent, 0x00);
            }else {
                Intent intent = new Intent(mContext, ChangeOnlinePeopleStateActivity.class);
                intent.putExtra("company", mCompany);
                intent.putExtra("history", mHistory);
                startActivityForResult(intent, 0x00);
            }
            break;
        case R.id.interview_history_detail_btn_share_or_upload:
            // For type 0, the upload flow first counts the people still unprocessed instead of
            // uploading directly; QueryInterViewHistoryCountAsyncTask decides what follows.
            if (mHistory.getType() == 0) {
                mQueryInterViewHistoryCountAsyncTask = new QueryInterViewHistoryCountAsyncTask();
                mQueryInterViewHistoryCountAsyncTask.execute();
            }else {
                // Share dialog with the email option turned on. Every target uses the history's
                // title, content and url as read from mHistory when a target is tapped.
                final ShareDialog dialog = new ShareDialog(mContext);
                dialog.showEmail(true);
                dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                    
                    @Override
                    public void onShare(ShareDialog.ShareType type) {
                        // The dialog is dismissed before dispatching, whichever target is chosen.
                        // The two WeChat cases differ only in the boolean passed to shareToWxWeb.
                        dialog.dismiss();
                        String title = mHistory.getTitle();
                        String content = mHistory.getContent();
                        String url = mHistory.getUrl();
                        switch (type) {
                        case WECHAT:
                            Share.shareToWxWeb(mContext,false, title, content, url);
                            break;
                        case WECHAT_CIRCLE:
                            Share.shareToWxWeb(mContext,true, title, content, url);
                            break;
                        case QQ:
                            Share.shareToQQ(mContext, title, content, url, null);
                            break;
                        case QQZONE:
                            Share.shareToQQzone(mContext, title, content, url, null);
                            break;
                        case EMAIL:
                            Intent it = new Intent(Intent.ACTION_SEND);  
                            it.setType("plain/text");  
                            // 设置邮件默认标题  
                            it.putExtra(Intent.EXTRA_SUBJECT,content);
                            // 设置要默认发送的内容  
                            it.putExtra(Intent.EXTRA_TEXT,"点击链接查看:"+url);
                            // 调用系统的邮件系统  
                            startActivity(Intent.createChooser(it,"请选择邮件发送软件"));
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
     * Only request code 0x00 with RESULT_OK counts as a change. The continue button and the left
     * option of the pending-people dialog both use that code, so a return from either marks
     * mRefresh and reloads the rows the same way initContent did.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x00 && resultCode == Activity.RESULT_OK) {
            mRefresh = true;
            if (mHistory.getType() == 0) {
                mQueryInterViewHistoryDetailsAsyncTask = new QueryInterViewHistoryDetailsAsyncTask();
                mQueryInterViewHistoryDetailsAsyncTask.execute();
            }else {
                getHistoryInfo();
            }
        }
    }

    /**
     * Same exit path as the back icon: RESULT_OK is set only when mRefresh is true; otherwise the
     * caller sees the default canceled result.
     */
    @Override
    public void onBackPressed() {
        if (mRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }
    
    /**
     * Server path for non-zero types. It shows the loading dialog, requests the entry by id, and
     * dismisses the dialog in each of the three callbacks. On state 1 it rebuilds the rows from
     * items and the header from companyitems; any other state shows the reply's msg. The adapter
     * is reset in both state branches, and mHistoryDetails is cleared first, so a failed reply
     * leaves the list empty. onError and onReLogin leave the list untouched.
     */
    private void getHistoryInfo() {
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).getInterviewHistoryInfo(mHistory.getId(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                List<InterViewHistoryDetail> list;
                JSONArray array;
                JSONObject object;
                JSONObject company;
                mHistoryDetails.clear();
                boolean showContinue = false;
                if (result.optInt("state") == 1) {
                    array = result.optJSONArray("items");
                    if (array != null) {
                        list = new ArrayList<InterViewHistoryDetail>();
                        for (int i = 0; i < array.length(); i++) {
                            object = array.optJSONObject(i);
                            // Each item becomes one detail row. Missing keys read as "" or 0
                            // through optString and optInt, so an item without join_num counts as
                            // none joined.
                            InterViewHistoryDetail history = new InterViewHistoryDetail(object.optString("songren_mendianid"),
                                    object.optString("songren_mendianname"),
                                    object.optInt("songren_mendiantype"), 1, object.optInt("total"), object.optInt("join_num"),
                                    object.optInt("pass_num"), object.optInt("nopass_num"));
                            // Once any item has a positive join_num the flag stays set, so the
                            // continue button shows. With items whose join_num is 3, then 0, the
                            // button is shown.
                            if(object.optInt("join_num") > 0 || showContinue)
                                showContinue = true;
                            else
                                showContinue = false;
                            list.add(history);
                        }
                        if (!EmptyUtil.isEmpty(list))
                            mHistoryDetails.addAll(list);
                        // Visibility is only changed when items is present; a reply without items
                        // keeps whatever the previous load left.
                        mBtnContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
                    }
                    
                    // companyitems overrides the header set in initContent. Here the total is the
                    // server's string as sent, not a sum over the rows as on the database path.
                    company = result.optJSONObject("companyitems");
                    if (company != null) {
                        mTvDate.setText(company.optString("addtime"));
                        mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+company.optString("total")+"</font>人"));
                        mTvName.setText(company.optString("companyname"));
                    }
                }else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                mLvDisplay.setAdapter(new InterViewHistoryDetailAdapter(mContext,mCompany,mHistory,mHistoryDetails));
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
    
    /**
     * Database path for type 0. It reads the detail rows for the history date and company id off
     * the main thread, sums the totals and decides the continue button there, then publishes
     * everything in onPostExecute. Each load needs a new instance, because an AsyncTask runs only
     * once and these counters start at zero.
     */
    private class QueryInterViewHistoryDetailsAsyncTask extends AsyncTask<Void, Void, List<InterViewHistoryDetail>> {

        private int mTotalCount;
        private boolean mShowContinue = false;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }
        
        @Override
        protected List<InterViewHistoryDetail> doInBackground(Void... params) {
            List<InterViewHistoryDetail> list = DBManager.getInstance(mContext).queryInterViewHistoryDetails(mHistory.getDate(),mCompany.getId());
            if (!EmptyUtil.isEmpty(list)) {
                for (InterViewHistoryDetail history : list) {
                    mTotalCount += history.getTotalCount();
                    // As with the online list, the flag stays set once any row has people left.
                    // Total counts add up across rows: rows of 4 and 6 give 10.
                    mShowContinue = (mShowContinue || history.getPeopleCount()>0) ? true : false;
                }
            }
            return list;
        }
        
        /**
         * The summed total is written back into mHistory, so the Parcelable later passed to child
         * screens carries the recounted value. With no rows, the total is 0 and the continue
         * button is hidden.
         */
        @Override
        protected void onPostExecute(List<InterViewHistoryDetail> result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            mHistoryDetails.clear();
            if (!EmptyUtil.isEmpty(result))
                mHistoryDetails.addAll(result);
            mBtnContinue.setVisibility(mShowContinue ? View.VISIBLE : View.GONE);
            mLvDisplay.setAdapter(new InterViewHistoryDetailAdapter(mContext,mCompany,mHistory,mHistoryDetails));
            mHistory.setTotalCount(mTotalCount);
            mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+mHistory.getTotalCount()+"</font>人"));
        }
        
    }
    
    /**
     * Reads people counts for this date and company. Only index 0 is used, as the number still
     * unprocessed. A positive count asks the user whether to go back or finish anyway; zero
     * uploads at once.
     */
    private class QueryInterViewHistoryCountAsyncTask extends AsyncTask<Void, Void, Integer[]> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }
        
        @Override
        protected Integer[] doInBackground(Void... params) {
            return DBManager.getInstance(mContext).queryHistoryPeopleCount(mHistory.getDate(), mCompany.getId());
        }
        
        @Override
        protected void onPostExecute(Integer[] result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            
            // Unboxes result[0]. For example, 2 opens the dialog naming 2 people, and 0 goes
            // straight to the submit task.
            final int count = result[0];
            if (count > 0) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.init("提示", Html.fromHtml("本次面试还有<font color=#FA0000>"+count+"人</font>尚未处理面试结果!"
                        + "<br><br><font color=#FA0000>您之后可以在面试历史记录中继续处理</font>"), "返回处理", "完成本次面试", new CustomDialog.OnCustomDialogClickListener() {
                    
                    @Override
                    public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                        dialog.dismiss();
                        // LEFT reopens the state screen with request code 0x00, the same route as
                        // the continue button, so its result reloads the rows. RIGHT submits even
                        // though people are still pending.
                        if (type == CustomDialog.Type.LEFT) {
                            Intent intent = new Intent(mContext, ChangeHistoryPeopleStateActivity.class);
                            intent.putExtra("company", mCompany);
                            intent.putExtra("history", mHistory);
                            startActivityForResult(intent, 0x00);
                        }
                        if (type == CustomDialog.Type.RIGHT) {
                            mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
                            mSubmitInterViewResultsAsyncTask.execute();
                        }
                    }
                }).show();
            }else {
                mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
                mSubmitInterViewResultsAsyncTask.execute();
            }
        }
    }
    
    /**
     * Builds one JSON upload from the stored people of this date and company, sends it, and on
     * state 1 hands the same two lists to DeletePeopleAsyncTask. Returns null when there are no
     * people or a JSONException occurs, and onPostExecute reports that as a failure. The loading
     * dialog stays up from onPreExecute until the upload reply arrives or the delete task ends.
     */
    private class SubmitInterViewResultsAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Filled in doInBackground and read later in the upload callback. mSuccessHistories gets
         * one PeopleSuccessHistory per person, in the same order as mList.
         */
        private List<PeopleHistory> mList = new ArrayList<PeopleHistory>();
        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }
        
        @Override
        protected String doInBackground(Void... params) {
            mList = DBManager.getInstance(mContext).queryHistoryPeoples(mHistory.getDate(), mCompany.getId());
            if (!EmptyUtil.isEmpty(mList)) {
                try {
                    List<String> channelNames = new ArrayList<String>();
                    JSONObject root = new JSONObject();
                    JSONObject companyObject = new JSONObject();
                    JSONObject countObject = new JSONObject();
                    JSONArray channelArray = new JSONArray();
                    JSONArray peopleArray = new JSONArray();
                    JSONObject object;
                    String companyId = null;
                    String companyName = null;
                    int peopleCount = 0;
                    int passedCount = 0;
                    int noPassedCount = 0;
                    // channelNames removes duplicate channels by name: two people with the same
                    // channel name add one channel entry, built from the first of them. companyId
                    // and companyName are overwritten on each pass, so the last person's values
                    // end up in company.
                    for (PeopleHistory people : mList) {
                        mSuccessHistories.add(new PeopleSuccessHistory(people));
                        if (!channelNames.contains(people.getChannelName())) {
                            channelNames.add(people.getChannelName());
                            object = new JSONObject();
                            object.put("id", people.getChannelId());
                            object.put("name", people.getChannelName());
                            object.put("phone", people.getChannelPhone());
                            object.put("type", people.getChannelType());
                            channelArray.put(object);
                        }
                        companyId = people.getCompanyId();
                        companyName = people.getCompanyName();
                        // Types 0, 1 and 2 feed the untreated, passed and noPassed counters. Any
                        // other type is still sent in peoples but is not counted. Example: types
                        // 0, 1, 1, 2 give untreated 1, passed 2, noPassed 1.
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
                        object = new JSONObject();
                        object.put("name", people.getName());
                        object.put("idCard", people.getIdCard());
                        object.put("phone", people.getPhone());
                        // Sex 0 maps to the first label; any other value maps to the second.
                        object.put("sex", people.getSex()==0 ? "男" : "女");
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
                        
                        peopleArray.put(object);
                    }
                    companyObject.put("companyId", companyId);
                    companyObject.put("companyName", companyName);
                    countObject.put("untreated", peopleCount);
                    countObject.put("passed", passedCount);
                    countObject.put("noPassed", noPassedCount);
                    root.put("channels", channelArray);
                    root.put("peoples", peopleArray);
                    root.put("company", companyObject);
                    root.put("count", countObject);
                    // time is the history date divided by 1000 using long division, so the
                    // remainder is dropped: 12345 becomes 12.
                    root.put("time", Long.parseLong(mHistory.getDate())/1000);
                    return root.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        
        /**
         * A null or empty payload stops here with a toast and a dismissed dialog. Otherwise the
         * dialog stays up during the upload, and only a reply with state 1 moves on to the
         * database cleanup.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (EmptyUtil.isEmpty(result)) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestManager.getInstance(mContext).uploadInterViewResult(result, new RequestCallBack<JSONObject>() {
                
                @Override
                public void onResult(JSONObject result) {
                    if (result.optInt("state") == 1) {
                        new DeletePeopleAsyncTask(mList,mSuccessHistories).execute();
                    }else {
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
    
    /**
     * Runs after a successful upload. It removes the uploaded people from the history tables and
     * stores their success records, then shows a toast, opens InterViewHistoryActivity and
     * finishes this screen. Both lists come from the submit task, so the rows deleted are the ones
     * that were sent.
     */
    private class DeletePeopleAsyncTask extends AsyncTask<Void, Void, Void> {

        private List<PeopleHistory> mList = new ArrayList<PeopleHistory>();
        private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();
        
        public DeletePeopleAsyncTask(List<PeopleHistory> list,List<PeopleSuccessHistory> histories) {
            this.mList = list;
            this.mSuccessHistories = histories;
        }
        
        @Override
        protected Void doInBackground(Void... params) {
            // toArray fills the pre-sized array that deleteHistoryPeoples takes. Deletion runs
            // before the success records are inserted.
            PeopleHistory[] peoples = new PeopleHistory[mList.size()];
            DBManager.getInstance(mContext).deleteHistoryPeoples(mList.toArray(peoples));
            DBManager.getInstance(mContext).insertPeopleSuccessHistories(mSuccessHistories);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, "上传面试结果成功", Toast.LENGTH_SHORT).show();
            // The history list is started afresh rather than returning a result to the caller, and
            // this screen then finishes.
            startActivity(new Intent(mContext,InterViewHistoryActivity.class));
            finish();
        }
    }
}
