/*
 * Search screen that keeps the last few queries for each caller and sends a submitted query on to
 * the matching result screen. History is stored in shared preferences as a JSON array of
 * {"content": ...} objects under a key built from the stored "nameTemp" value, the "from" extra
 * and "search_history"; initHis reads it newest first into mListSearch and addHistoryTosp writes
 * to it. Submitting from the button or from the keyboard's search action calls search, which
 * records the query, reloads the history and picks the next screen from the "tag" extra.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SearchHistoryAdapter;
import com.aldevik.bean.SearchInfo;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BindActivity implements View.OnClickListener {
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @OnClick
    @Bind(id = R.id.Imback)
    private ImageButton mImBack;
    @OnClick
    @Bind(id = R.id.mBtnsearch)
    private Button mImCancle;

    private ArrayList<SearchInfo> mListSearch = new ArrayList<SearchInfo>();
    @Bind(id = R.id.metsearch)
    private DeleteEditText mEtsearch;
    @Bind(id = R.id.search_clear)
    private TextView mTvSearchClear;
    @Bind(id = R.id.search_list)
    @OnItemClick
    private ListView mLvsearch;
    private SearchHistoryAdapter mAdapterSearch;
    private SharedPreferenceUtil mSharedPreference;
    private String nameTemp;
    /**
     * -1 when no tag is passed, which falls to the default case of search and only records the
     * query.
     */
    private int mInttag = -1;
    private String from;

    @Override
    protected void initContent() {
        mInttag = getIntent().getIntExtra("tag", -1);
        from = getIntent().getStringExtra("from");
        // Prefixing the stored "nameTemp" value keeps a separate history for each stored name and
        // caller; a missing extra is appended as "null" by string concatenation.
        from = SharedPreferenceUtil.getSharedStringData(mContext, "nameTemp") + from;
        try {
            initHis();
            // Shows the empty notice when no history was loaded.
            if (mListSearch.size() == 0) {
                findViewById(R.id.noticeTv).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            findViewById(R.id.noticeTv).setVisibility(View.VISIBLE);
        }
        mAdapterSearch = new SearchHistoryAdapter(mContext, mListSearch);
        // The clear button appears only when there is history to clear.
        if (mListSearch.size() > 0) {
            mTvSearchClear.setVisibility(View.VISIBLE);
        }
        mLvsearch.setAdapter(mAdapterSearch);
    }

    @Override
    protected void setListener() {
        mImCancle.setOnClickListener(this);
        mImBack.setOnClickListener(this);
        mTvSearchClear.setOnClickListener(this);
        mEtsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routes the keyboard's search action through the same path as the button;
                    // returning false leaves the rest of the editor action to the default
                    // handling.
                    mImCancle.performClick();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        if (mListSearch.size() == 0) {
            findViewById(R.id.noticeTv).setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Imback:
                this.finish();
                break;
            case R.id.mBtnsearch:
                // 先判断缓存中是否有条目，有就比较，有则删除，后添加至最前面
                if (!TextUtils.isEmpty(mEtsearch.getText().toString())) {
                    mAdapterSearch.notifyDataSetChanged();
                    mTvSearchClear.setVisibility(View.VISIBLE);
                    search(mEtsearch.getText().toString());
                } else {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search_clear:
                // Clears the stored string and the in-memory list together so both stay empty; the
                // clear button is hidden until a new search adds history.
                initHis();
                SharedPreferenceUtil.setSharedStringData(mContext, from + "search_history", "");
                mListSearch.clear();
                mAdapterSearch.notifyDataSetChanged();
                mTvSearchClear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setSearchCon(String con) {
        mEtsearch.setText(con);
    }

    public void search(String con) {
        addHistoryTosp(con);
        initHis();

        // The list is redrawn from the reloaded history even when the screen then finishes.
        mAdapterSearch.notifyDataSetChanged();

        // Tags 0 and 1 open SearchBillActivity, except from the older recruitment screens
        // ("FragmentZP"): 0 searches all recruitments, 1 hands the keyword back to
        // ZpmeListActivity as "searchS". The other tags are the older screens' searches; any other
        // tag only records the query.
        switch (mInttag) {
            case 0:
            case 1:
                if (!"FragmentZP".equals(getIntent().getStringExtra("from"))) {
                    startActivity(new Intent(mContext, SearchBillActivity.class).putExtra("keyword", con));
                } else if (mInttag == 0) {
                    older(SearchZpListActivity.class, con);
                } else {
                    // With tag 1 from "FragmentZP" no screen is started; the keyword goes back to
                    // the caller as a result before finish.
                    setResult(RESULT_OK, new Intent().putExtra("searchS", con));
                }
                break;
            case 2:
                older(SearchWorkerListActivity.class, con);
                break;
            case 3:
                older(SearchFragmentCheckListActivity.class, con);
                break;
            case 4:
                older(CheckListDetailsActivity.class, con);
                break;
            case 5:
                older(com.aldevik.finance.SearchLookBillListActivity.class, con);
                break;
            case 6:
                older(SearchDraftBoxActivity.class, con);
                break;
            case 7:
                older(SearchFrozenListActivity.class, con);
                break;
            default:
                return;
        }
        // Every handled tag closes this screen after starting the next one or setting the result.
        this.finish();
    }

    /** The older screen that lists what matches con, with the caller's extras (duimingdanid). */
    private void older(Class<?> screen, String con) {
        // putExtras copies all of this screen's incoming extras first, so the "keyword" set
        // afterwards replaces any keyword the caller sent.
        startActivity(new Intent(mContext, screen).putExtras(getIntent()).putExtra("keyword", con));
    }

    private void initHis() {
        // Entries are stored oldest to newest and reversed after loading, so the newest shows
        // first. An empty or unparsable stored value throws into the empty catch and leaves the
        // list empty.
        mListSearch.clear();
        try {
            String sp = SharedPreferenceUtil.getSharedStringData(mContext, from + "search_history");
            JSONArray array = new JSONArray(sp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.getJSONObject(i);
                SearchInfo search = new SearchInfo(child.getString("content"));
                mListSearch.add(search);
            }
            Collections.reverse(mListSearch);
        } catch (Exception e) {
        }
    }

    private void addHistoryTosp(String con) {
        try {
            String sp = SharedPreferenceUtil.getSharedStringData(mContext, from + "search_history");
            JSONArray array = null;
            if (TextUtils.isEmpty(sp)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(sp);
            }
            // A repeated query has its old entry emptied to {} so that, with the new copy appended
            // at the end, it moves to the newest position.
            for (int i = 0; i < array.length(); i++) {
                if (con.equals(array.getJSONObject(i).opt("content"))) {
                    array.getJSONObject(i).remove("content");
                    break;
                }
            }

            array.put(new JSONObject().put("content", con));
            // More than five entries empties the oldest one; e.g. with a to e stored, searching f
            // gives six, a becomes {}, and after the replace the saved array is b to f.
            if (array.length() > 5) {
                array.getJSONObject(0).remove("content");
            }
            SharedPreferenceUtil.setSharedStringData(mContext,
                    from + "search_history", array.toString().replace("{},", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
