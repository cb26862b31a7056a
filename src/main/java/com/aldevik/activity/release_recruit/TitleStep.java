/*
 * Wizard step that collects the job title. next() advances through mOnNextListener only when the
 * trimmed title is non-empty. The "add another post" link runs the same check and then calls the
 * activity's reRelease. init pre-fills the title from company info and hides that link, and
 * empty() resets the step.
 */
package com.aldevik.activity.release_recruit;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.utils.EmptyUtil;

public class TitleStep extends ReleaseRecruitStep implements View.OnClickListener {
	/**
	 * The last trimmed title read from the field; it is set by check() and by the add link, and
	 * cleared by empty().
	 */
	public String mName;

	private DeleteEditText mEtName;
	private TextView mTvAdd;

	public TitleStep(ReleaseRecruitActivity activity, Context context,
			View contentRootView) {
		super(activity, context, contentRootView);
	}

	@Override
	public void initViews() {
		mEtName = (DeleteEditText) findViewById(R.id.release_recruit_title_et_name);
		mTvAdd = (TextView) findViewById(R.id.release_recruit_title_tv_add);
	}

	@Override
	public void initEvents() {
		mTvAdd.setOnClickListener(this);
	}

	@Override
	public void initContent() {
		String content = "如果该企业还有其他岗位要招聘  <u><font color=#00ADEB>您可以点击这里</font></u>";
		// Html.fromHtml turns the inline markup into an underlined, coloured span, so the
		// sentence's tail reads as a link.
		mTvAdd.setText(Html.fromHtml(content));
	}

	@Override
	public void next() {
		if (check()) {
			mOnNextListener.onNext();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_title_tv_add:
			mName = mEtName.getText().toString().trim();
			if (EmptyUtil.isEmpty(mName)) {
				Toast.makeText(mContext, "请输入岗位标题", Toast.LENGTH_SHORT).show();
			} else {
				mActivity.reRelease();
			}
			break;
		default:
			break;
		}
	}

	public void init(CompanyInfo mCompanyInfo) {
		mEtName.setText(mCompanyInfo.getTitle());
		// INVISIBLE keeps the link's space in the layout while hiding it when a title is
		// pre-filled.
		mTvAdd.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads and trims the field into mName as a side effect, so mName holds the validated title
	 * once next() proceeds.
	 */
	private boolean check() {
		boolean result = false;
		mName = mEtName.getText().toString().trim();
		if (EmptyUtil.isEmpty(mName)) {
			Toast.makeText(mContext, "请输入岗位标题", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	public void empty() {
		mName = null;
		mEtName.setText(null);
	}
}
