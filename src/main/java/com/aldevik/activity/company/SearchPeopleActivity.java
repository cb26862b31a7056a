/*
 * Lets a user search company people by keyword and keeps a local history of past search terms.
 * initContent loads the saved terms from DBManager in a background task and shows them in the
 * history list. Pressing search stores the term through a second task and sends the keyword to
 * RequestManager.searchPeople, whose result replaces the history area with the result list; typing
 * in the input switches back to the history. joinFail, interviewPass, join, delete and quit each
 * send one person's status change, set mRefresh and rerun the last search. mRefresh is what makes
 * leaving the screen report RESULT_OK.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SearchPeopleAdapter;
import com.aldevik.adapter.SearchPeopleRecordAdapter;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.SearchPeopleRecord;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPeopleActivity extends BindActivity implements View.OnClickListener,TextWatcher{

    /**
     * Search input: any edit fires onTextChanged, and its trimmed text is the keyword sent when
     * search is pressed.
     */
    @Bind(id=R.id.search_people_et_input)
    private DeleteEditText mEtInput;
    @OnClick
    @Bind(id=R.id.search_people_btn_search)
    private Button mBtnSearch;
    @OnClick
    @Bind(id=R.id.search_people_iv_back)
    private ImageView mIvBack;
    /**
     * History container; it and mLvDisplay are toggled as a pair, so only one of history or
     * results is visible at a time.
     */
    @Bind(id=R.id.search_people_layout_record)
    private LinearLayout mLayoutRecord;
    @Bind(id=R.id.search_people_lv_record)
    private ListView mLvRecord;
    /**
     * Title and clear button are shown only while the history list has entries, and hidden again
     * after it is cleared.
     */
    @Bind(id=R.id.search_people_layout_title)
    private LinearLayout mLayoutTitle;
    @OnClick
    @Bind(id=R.id.search_people_layout_clear)
    private LinearLayout mLayoutClear;
    @Bind(id=R.id.search_people_lv_display)
    private ListView mLvDisplay;
    
    /**
     * Rebuilt over mSearchRecords each time the query or delete task finishes; the insert task
     * only creates it if it is still null.
     */
    private SearchPeopleRecordAdapter mSearchPeopleRecordAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Backs the history adapter; it is changed only in onPostExecute callbacks, which run on the
     * main thread.
     */
    private List<SearchPeopleRecord> mSearchRecords = new ArrayList<SearchPeopleRecord>();
    
    private QueryRecordsAsyncTask mQueryRecordsAsyncTask;
    private InsertRecordsAsyncTask mInsertRecordsAsyncTask;
    private DeleteRecordsAsyncTask mDeleteRecordsAsyncTask;
    
    /**
     * Last keyword given to getPeople, reused by onRefresh, onActivityResult and every successful
     * status change to reload the same results.
     */
    private String mKeyword;
    /**
     * Becomes true after a successful status change or a RESULT_OK return for request code 0; it
     * is never reset, so once set both back paths report RESULT_OK.
     */
    private boolean mRefresh;
    
    /**
     * Result list shared with mAdapter; it is cleared and refilled in place on each successful
     * search.
     */
    private List<CompanyPeople> mPeoples = new ArrayList<CompanyPeople>();
    private SearchPeopleAdapter mAdapter;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK marks the screen changed and reloads results for the
        // last keyword; other results are ignored.
        if(requestCode == 0 && resultCode == RESULT_OK){
            mRefresh = true;
            getPeople(mKeyword);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Same exit path as the back icon in onClick, so the system back key and the icon report
        // the same result.
        if(mRefresh){
            setResult(RESULT_OK);
        }
        finish();
    }
    
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_people;
    }

    @Override
    protected void setListener() {
        mEtInput.addTextChangedListener(this);
    }

    @Override
    protected void initContent() {
        // The dialog must exist before the query task starts, because that task's onPreExecute
        // shows it.
        mLoadingDialog = new LoadingDialog(mContext);
        
        mQueryRecordsAsyncTask = new QueryRecordsAsyncTask();
        mQueryRecordsAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_people_iv_back:
            if(mRefresh){
                setResult(RESULT_OK);
            }
            finish();
            break;
        case R.id.search_people_btn_search:
            // Trimming makes whitespace-only input count as empty: "  " becomes "" and only the
            // prompt toast is shown, with no insert and no request.
            String value = mEtInput.getText().toString().trim();
            if(EmptyUtil.isEmpty(value)){
                Toast.makeText(mContext, "请填写搜索内容", Toast.LENGTH_SHORT).show();
            }else{
                SearchPeopleRecord record = new SearchPeopleRecord();
                // Each stored term is tagged with the current user id from DataManager.
                record.setUserId(DataManager.getInstance(mContext).getUserId());
                record.setContent(value);
                
                // The history insert and the server search are started together; the search does
                // not wait for the term to be saved.
                mInsertRecordsAsyncTask = new InsertRecordsAsyncTask();
                mInsertRecordsAsyncTask.execute(record);
                
                getPeople(value);
            }
            break;
        case R.id.search_people_layout_clear:
            // Wipes the stored history; the list and its header are reset only after the database
            // call returns.
            mDeleteRecordsAsyncTask = new DeleteRecordsAsyncTask();
            mDeleteRecordsAsyncTask.execute();
            break;
        default:
            break;
        }
    }
    
    /**
     * Reads the saved terms off the main thread, with the loading dialog shown for the duration.
     */
    private class QueryRecordsAsyncTask extends AsyncTask<Void, Void, List<SearchPeopleRecord>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }
        
        @Override
        protected List<SearchPeopleRecord> doInBackground(Void... params) {
            return DBManager.getInstance(mContext).querySearchRecords();
        }
        
        @Override
        protected void onPostExecute(List<SearchPeopleRecord> result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            
            // Clearing first keeps the list from holding duplicates if the task runs again; an
            // empty or null result leaves it empty and hides the header.
            mSearchRecords.clear();
            if(!EmptyUtil.isEmpty(result)){
                mSearchRecords.addAll(result);
                mLayoutTitle.setVisibility(View.VISIBLE);
                mLayoutClear.setVisibility(View.VISIBLE);
            }else {
                mLayoutTitle.setVisibility(View.GONE);
                mLayoutClear.setVisibility(View.GONE);
            }
            
            // A fresh adapter is set over the same list, so later notifyDataSetChanged calls on it
            // see the inserts.
            mSearchPeopleRecordAdapter = new SearchPeopleRecordAdapter(mContext, mSearchRecords);
            mLvRecord.setAdapter(mSearchPeopleRecordAdapter);
        }
    }
    
    /**
     * Stores one term in the background and hands the same record to onPostExecute so it can be
     * shown without querying again.
     */
    private class InsertRecordsAsyncTask extends AsyncTask<SearchPeopleRecord, Void, SearchPeopleRecord>{

        @Override
        protected SearchPeopleRecord doInBackground(SearchPeopleRecord... params) {
            // Only params[0] is used; any further records passed to execute are ignored.
            DBManager.getInstance(mContext).insertSearchRecord(params[0]);
            return params[0];
        }
        
        @Override
        protected void onPostExecute(SearchPeopleRecord result) {
            super.onPostExecute(result);
            // Added here on the main thread, as the list backs the history list's adapter; inserting
            // at index 0 keeps the newest term first.
            mSearchRecords.add(0, result);
            // The adapter is null until the query task has posted its result; in that case it is
            // created here over the same shared list.
            if(mSearchPeopleRecordAdapter == null){
                mSearchPeopleRecordAdapter = new SearchPeopleRecordAdapter(mContext, mSearchRecords);
                mLvRecord.setAdapter(mSearchPeopleRecordAdapter);
            }else {
                mSearchPeopleRecordAdapter.notifyDataSetChanged();
            }
            // Header visibility follows whether the list holds entries.
            if(EmptyUtil.isEmpty(mSearchRecords)){
                mLayoutTitle.setVisibility(View.GONE);
                mLayoutClear.setVisibility(View.GONE);
            }else {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mLayoutClear.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Clears all stored terms in the background while the loading dialog is shown.
     */
    private class DeleteRecordsAsyncTask extends AsyncTask<Void, Void, Void>{
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            DBManager.getInstance(mContext).deleteSearchRecord();
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mLoadingDialog.dismiss();
            
            // The in-memory list is emptied to match the cleared database, and a new adapter is
            // set so the history view shows nothing.
            mSearchRecords.clear();
            mLayoutTitle.setVisibility(View.GONE);
            mLayoutClear.setVisibility(View.GONE);
            mSearchPeopleRecordAdapter = new SearchPeopleRecordAdapter(mContext, mSearchRecords);
            mLvRecord.setAdapter(mSearchPeopleRecordAdapter);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
        
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Any edit, including deleting text with the input's clear control, hides the results and
        // shows the history again.
        mLayoutRecord.setVisibility(View.VISIBLE);
        mLvDisplay.setVisibility(View.GONE);
    }
    
    /**
     * Repeats the last search; if no search has run yet, mKeyword is still null and that value is
     * passed on.
     */
    public void onRefresh(){
        getPeople(mKeyword);
    }
    
    public void getPeople(String keyWord){
        // The keyword is stored before the request, so later refreshes reuse it even if this
        // request fails.
        mKeyword = keyWord;
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).searchPeople(keyWord, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // A "state" of 1 means success; any other value, or a missing field (optInt gives
                // 0), shows the server's "msg" text instead.
                if(result.optInt("state") == 1){
                    List<CompanyPeople> peoples = new ArrayList<CompanyPeople>();
                    JSONArray array = result.optJSONArray("items");
                    // A missing "items" array gives an empty list; the result view is still shown,
                    // with no rows.
                    if(array != null){
                        for(int i = 0; i < array.length(); i ++){
                            JSONObject o = array.optJSONObject(i);
                            CompanyPeople people = new CompanyPeople();
                            // Each entry becomes a CompanyPeople filled by toObject; a null
                            // element from optJSONObject is passed on as is.
                            people.toObject(o);
                            peoples.add(people);
                        }
                    }
                    
                    mPeoples.clear();
                    if(!EmptyUtil.isEmpty(peoples)){
                        mPeoples.addAll(peoples);
                    }
                    
                    // A new adapter is set on every successful search rather than notifying the
                    // old one.
                    mAdapter = new SearchPeopleAdapter(mContext, mPeoples);
                    mLvDisplay.setAdapter(mAdapter);
                    
                    // Results replace the history area until the input is edited again.
                    mLayoutRecord.setVisibility(View.GONE);
                    mLvDisplay.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
            
            @Override
            public void onReLogin() {
                // Session problems dismiss the dialog and hand control to ReLogin.
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }
            
            @Override
            public void onError(String error) {
                // Network failures show a fixed toast; the current lists and views are left as
                // they were.
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Sends a status change with the person's id and remarks. On success it sets mRefresh, shows a
     * toast and reruns the last search so the list reflects the change.
     */
    public void joinFail(String id, String remarks){
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).peopleJoinFail(id, remarks, new RequestCallBack<JSONObject>( ) {
            
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if(result.optInt("state") == 1){
                    mRefresh = true;
                    Toast.makeText(mContext, "流失成功", Toast.LENGTH_SHORT).show();
                    // The dialog was dismissed above, and getPeople shows it again for the reload.
                    getPeople(mKeyword);
                }else {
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
    
    /**
     * Marks the person's interview as passed and sends the current date, formatted "yyyy-MM-dd",
     * as the date. Success follows the same steps as joinFail.
     */
    public void interviewPass(String id){
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).peopleInterViewPass(id, TimeUtil.getCurrentTime("yyyy-MM-dd"), new RequestCallBack<JSONObject>( ) {
            
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if(result.optInt("state") == 1){
                    mRefresh = true;
                    Toast.makeText(mContext, "面试通过成功", Toast.LENGTH_SHORT).show();
                    getPeople(mKeyword);
                }else {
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
    
    /**
     * Sends a join request with a time string supplied by the caller, which is passed through
     * unchanged; success sets mRefresh and reloads the results.
     */
    public void join(String id, String time){
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).peopleJoin(id, time, new RequestCallBack<JSONObject>( ) {
            
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if(result.optInt("state") == 1){
                    mRefresh = true;
                    Toast.makeText(mContext, "入职成功", Toast.LENGTH_SHORT).show();
                    getPeople(mKeyword);
                }else {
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
    
    /**
     * Asks the server to delete the person by id; on success it sets mRefresh, shows a toast and
     * reruns the search so the list reflects the change.
     */
    public void delete(String id){
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).peopleDelete(id, new RequestCallBack<JSONObject>( ) {
            
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if(result.optInt("state") == 1){
                    mRefresh = true;
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    getPeople(mKeyword);
                }else {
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
    
    /**
     * Sends a quit request with the caller's time string; any non-1 state shows the server's
     * message and leaves the list as it was.
     */
    public void quit(String id, String time){
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).peopleQuit(id,time, new RequestCallBack<JSONObject>( ) {
            
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if(result.optInt("state") == 1){
                    mRefresh = true;
                    Toast.makeText(mContext, "离职成功", Toast.LENGTH_SHORT).show();
                    getPeople(mKeyword);
                }else {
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
