/*
 * Lets the user type and submit a feedback suggestion, and switches between two fragments under a
 * two-tab radio group. initContent builds the fragment list through initFragment before calling
 * showDetails(0), because showDetails needs the FragmentManager and the list that initFragment
 * fills. The radio group listener calls showDetails with tab index 0 or 1 and restyles both tabs.
 * The text watcher enables the submit button only while the input has text, and onClick sends the
 * trimmed text through RequestManager while a LoadingDialog covers the wait.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.FragmentFeedBackNewSuggest;
import com.aldevik.fragment.FragmentFeedBackTakeSuggest;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeFeedBackActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;

    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;

    @Bind(id = R.id.suggestSubmit)
    private Button mBtnAdviceUp;//上传建议的按钮

    @Bind(id = R.id.brb0)
    @OnClick
    private RadioButton mRadioNewAdvice;//发送建议的按钮

    @Bind(id = R.id.brb1)
    @OnClick
    private RadioButton mRadioOldAdvice;//接收回复的按钮

    @Bind(id = R.id.suggestEt)
    private EditText mEtAdvice;

    @Bind(id = R.id.feedbackRG)
    @OnClick
    private RadioGroup mRadioGroup;

    /**
     * Created in initContent, shown just before a submit request and dismissed in each of the
     * three request callbacks.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_feed_back;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("用户反馈");
        initFragment();
        // Index 0 is FragmentFeedBackNewSuggest, which matches the brb0 tab, so the first tab's
        // content is shown on start.
        showDetails(0);
        mLoadingDialog = new LoadingDialog(mContext);


        // The three drawables are loaded once here and captured by the listener below, which
        // reuses them on every tab change.
        final Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_v_line);

        final Drawable drawableBottom = getResources().getDrawable(R.drawable.ic_bottom_blue_line);
        final Drawable drawableBottomGray = getResources().getDrawable(R.drawable.ic_bottom_gray_line);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tapped tab gets the pressed colour and the blue bottom line, while the other
                // tab gets black text and the grey line; the second tab keeps its left divider in
                // both states.
                switch (checkedId){
                    case R.id.brb0:
                        showDetails(0);
                        mRadioNewAdvice.setTextColor(getResources().getColor(R.color.zggroup_pressed));
                        mRadioOldAdvice.setTextColor(getResources().getColor(R.color.black));
                        mRadioNewAdvice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawableBottom);
                        mRadioOldAdvice.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,drawableBottomGray);
                        break;
                    case R.id.brb1:
                        showDetails(1);
                        mRadioOldAdvice.setTextColor(getResources().getColor(R.color.zggroup_pressed));
                        mRadioNewAdvice.setTextColor(getResources().getColor(R.color.black));
                        mRadioNewAdvice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawableBottomGray);
                        mRadioOldAdvice.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,drawableBottom);
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mBtnAdviceUp.setOnClickListener(this);
        mEtAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks the untrimmed text, so input of only spaces still enables the
                // button; onClick then rejects it with a toast after trimming.
                if (TextUtils.isEmpty(mEtAdvice.getText().toString())){
                    mBtnAdviceUp.setTextColor(getResources().getColor(R.color.apply_item_state_color));
                    mBtnAdviceUp.setBackgroundResource(R.drawable.bg_edittext_white);
                    mBtnAdviceUp.setEnabled(false);
                    mBtnAdviceUp.setClickable(false);
                }else {
                    mBtnAdviceUp.setTextColor(getResources().getColor(R.color.white));
                    mBtnAdviceUp.setBackgroundResource(R.drawable.btn_blue_selector);
                    mBtnAdviceUp.setEnabled(true);
                    mBtnAdviceUp.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.suggestSubmit:
                // The method returns before the dialog is shown, so an empty submit never opens a
                // dialog that no callback would dismiss.
                if (TextUtils.isEmpty(mEtAdvice.getText().toString().trim())){
                    Toast.makeText(mContext, "内容不能为空哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                mLoadingDialog.show();
                // The same trimmed text that passed the check above is what gets sent.
                RequestManager.getInstance(mContext).sendFeedBack(mEtAdvice.getText().toString().trim(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        // The server's msg is shown whatever the state, and the dialog is
                        // dismissed alike for state 1 and for any other state.
                        Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        switch (result.optInt("state")) {
                            case 1:
                                mLoadingDialog.dismiss();
                                break;
                            default:
                                mLoadingDialog.dismiss();
                                break;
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
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }
    /**
     * Holds the two tab fragments in tab order, with FragmentFeedBackNewSuggest at 0 and
     * FragmentFeedBackTakeSuggest at 1; showDetails indexes it directly, so ids must be 0 or 1.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Replaced by a fresh transaction on each showDetails call, so a committed transaction is
     * never reused.
     */
    private FragmentTransaction ft = null;
    private FragmentManager fm = null;

    /**
     * Looks fragments up by the tags "0" and "1" that showDetails gives them when it adds them.
     * After the activity is recreated, the fragments the FragmentManager restored are reused
     * instead of a second copy being added over them. Clearing the list first keeps it at exactly
     * two entries.
     */
    private void initFragment() {
        fragments.clear();
        fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentByTag(String.valueOf(0));
        fragments.add(restored != null ? restored : new FragmentFeedBackNewSuggest());
        restored = fm.findFragmentByTag(String.valueOf(1));
        fragments.add(restored != null ? restored : new FragmentFeedBackTakeSuggest());
    }

    public void showDetails(int id) {
        // fm is null until initFragment has run, so initFragment must be called before this
        // method.
        ft = fm.beginTransaction();
        /**
         * 如果已被添加则使用   hide()  show(),否则使用add
         */
        if (fragments.get(id).isAdded()) {
            fragments.get(id).onResume(); // 强制回调刷新
        } else {
            // The tag is the index as a string, which is the key initFragment searches for.
            ft.add(R.id.feed_back_Container, fragments.get(id), String.valueOf(id));
        }

        // Every fragment except the chosen one is hidden, so one is visible at a time; for
        // example, showDetails(1) shows fragments[1] and hides fragments[0].
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragmentTmp = fragments.get(i);
            if (id == i) {
                ft.show(fragmentTmp);
            } else {
                ft.hide(fragmentTmp);
            }
        }
		/*
		 * 设置Fragment切换动画
		 */
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
