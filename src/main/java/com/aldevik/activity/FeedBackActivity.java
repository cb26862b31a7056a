/*
 * Collects feedback text, sends it to FEED_BACK_SUBMIT, and switches between two fragments in
 * fl_feedback_jianli with a radio group. onCreate sets the layout, builds the fragment list and
 * shows index 0. Each radio change calls showDetails, which adds or resumes the chosen fragment
 * and hides the other. The submit button sends only non-empty text, using FeedBackCallBack and a
 * fresh LoadingDialog. FeedBackTextWatcher watches the text field.
 */
package com.aldevik.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.fragment.FeedbackFragment;
import com.aldevik.fragment.FeedbackFragment2;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton mImBack;
	private TextView mTvTitle;
	EditText mEtsuggest;
	Button mBtnSubmit;
	private RadioGroup mRgSelect;
	List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	RadioButton rb1;
	RadioButton rb2;

	/**
	 * The order of the adds fixes the indices: FeedbackFragment2 is 0 and FeedbackFragment is 1. onCreate must call this before
	 * showDetails(0).
	 */
	private void initFragment() {
		// Clearing first keeps the list at two entries. Tags "0" and "1" match those showDetails
		// uses, so fragments restored after recreation are reused rather than duplicated.
		fragments.clear();
		fragmentManager = getSupportFragmentManager();
		Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(0));
		fragments.add(restored != null ? restored : new FeedbackFragment2());// index0
		restored = fragmentManager.findFragmentByTag(String.valueOf(1));
		fragments.add(restored != null ? restored : new FeedbackFragment());// index1
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.im_back);
		mEtsuggest = (EditText) findViewById(R.id.et_suggest);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mRgSelect = (RadioGroup) findViewById(R.id.rg_select_feedback);
		rb1 = (RadioButton) findViewById(R.id.rb_evaluated);
		rb2 = (RadioButton) findViewById(R.id.rb_norated);
		final Drawable top_never, top_private, top_private_pressed;

		top_never = getResources().getDrawable(R.drawable.blue);
		top_private = getResources().getDrawable(R.drawable.white);
		top_private_pressed = getResources().getDrawable(R.drawable.bluee);
		mRgSelect
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.rb_norated:
							// Unlike EvaluateActivity, there is no last-tab check here, so every
							// checked change calls showDetails. An already added fragment
							// therefore gets onResume called again.
							showDetails(0);
							top_never.setBounds(0, 0, top_never
									.getMinimumWidth(), top_never
									.getMinimumHeight());
							rb1.setCompoundDrawables(null, null, null, top_never);
							rb1.setTextColor(Color.WHITE);
							rb1.setBackgroundResource(R.drawable.three);

							top_private.setBounds(0, 0, top_private
									.getMinimumWidth(), top_private
									.getMinimumHeight());
							rb2.setCompoundDrawables(null, null, null, top_private_pressed);
							rb2.setTextColor(getResources().getColor(R.color.login_blue));
							rb2.setBackgroundResource(R.drawable.four);
							break;
						case R.id.rb_evaluated:
							showDetails(1);

							top_private.setBounds(0, 0, top_private
									.getMinimumWidth(), top_private
									.getMinimumHeight());
							rb2.setCompoundDrawables(null, null, null,
									top_private_pressed);
							rb2.setTextColor(getResources().getColor(
									R.color.login_blue));
							rb2.setBackgroundResource(R.drawable.four);

							top_never.setBounds(0, 0, top_never
									.getMinimumWidth(), top_never
									.getMinimumHeight());
							rb1.setCompoundDrawables(null, null, null,
									top_never);
							rb1.setTextColor(Color.WHITE);
							rb1.setBackgroundResource(R.drawable.three);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("用户反馈");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.im_back:
			finish();
			break;
		case R.id.btn_submit:
			// Only a zero-length string is rejected. Whitespace such as "  " passes and is
			// submitted.
			if (!TextUtils.isEmpty(mEtsuggest.getText().toString())) {
				upInfo();
			} else {
				Toast.makeText(context, "小主，提交内容不能为空哦", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		default:
			break;
		}

	}

	public void showDetails(int index) {
		fragmentTransaction = fragmentManager.beginTransaction();
		// An added fragment gets onResume called directly. A new one is added under its index as
		// the tag, which initFragment later uses to find it.
		if (fragments.get(index).isAdded()) {
			fragments.get(index).onResume();
		} else {
			fragmentTransaction.add(R.id.fl_feedback_jianli, fragments
					.get(index), String.valueOf(index));
		}

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (index == i) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
		}

		// fade transition
		fragmentTransaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss avoids the exception commit throws once the activity state has
		// been saved.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// initFragment must fill the list before showDetails(0) indexes it.
		initFragment();
		showDetails(0);

	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		// The watcher receives this activity, so it can act on the activity's views.
		mEtsuggest.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	private void upInfo() {
		RequestParams params = new RequestParams();
		// The single-argument URLEncoder.encode uses the platform default charset. For example, "a
		// b" is sent as "a+b".
		params.setUrl(ApiUrls.FEED_BACK_SUBMIT)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams(
						"text",
						URLEncoder.encode(mEtsuggest.getText()
								.toString())).setTimeout(60 * 1000);
		// Each submit creates a new LoadingDialog for the request and tags it with
		// FeedBackActivity.class.
		BaseApplication.getInstance().mHttpManager.asyncRequest(FeedBackActivity.class,
				new RequestAsyncTask(context, params, new FeedBackCallBack(this),
						new LoadingDialog(context)));
	}

}
