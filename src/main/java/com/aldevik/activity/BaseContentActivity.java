/*
 * One screen with two modes chosen by the "id" extra. Id 2 hides the text row and shows the
 * phone-number form, and id 3 hides both. Any other value, including the missing-extra default of
 * -1, keeps the layout's own visibility. The title comes from the "title" extra, and confirming
 * the phone form finishes with result code 4 and the entered number under "outs".
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;

public class BaseContentActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtcontentbar;
	private TextView mTvtitle;
	private TextView mTvsure;
	private int mstyle_id;
	private ImageButton mIbback;
	private RelativeLayout mRlcontentEt; 
	private String title;
	private LinearLayout mLLupdatePhone;
    private TextView mTvupdatesure;
    private TextView mTvgetyzm;
    private EditText mEtphone;
    private EditText mEtyzm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Through BaseActivity this triggers initViews, setListener and initContent, in that
		// order, so all views below are found before listeners are set.
		setContentView(R.layout.activity_contentbar);
	}

	@Override
	protected void setListener() {
		mTvsure.setOnClickListener(this);
		mIbback.setOnClickListener(this);
		mTvgetyzm.setOnClickListener(this);
		mTvupdatesure.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mTvtitle=(TextView) findViewById(R.id.tv_title);
		mTvsure=(TextView) findViewById(R.id.tv_sure);
		mEtcontentbar=(EditText) findViewById(R.id.et_contentbar);
		mIbback=(ImageButton) findViewById(R.id.ib_back);
		mRlcontentEt=(RelativeLayout) findViewById(R.id.ll_contentbar);
        mLLupdatePhone=(LinearLayout) findViewById(R.id.ll_updatePhone);
        mEtphone=(EditText) findViewById(R.id.et_updatephone);
        mEtyzm=(EditText) findViewById(R.id.et_updatephoneyzm);
        mTvgetyzm=(TextView) findViewById(R.id.tv_update_getyzm);
        mTvupdatesure=(TextView) findViewById(R.id.tv_updatephone_sure);
	}

	@Override
	protected void initContent() {
		title=getIntent().getStringExtra("title");
		mstyle_id=getIntent().getIntExtra("id", -1);
		mTvtitle.setText(title);
	    switch (mstyle_id) {
	    case 2:
			mRlcontentEt.setVisibility(View.GONE);
			mLLupdatePhone.setVisibility(View.VISIBLE);
	    	break;
		case 3:
			mRlcontentEt.setVisibility(View.GONE);
			mLLupdatePhone.setVisibility(View.GONE);
			break;

		}      
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes without calling setResult, so the caller receives the default canceled
		// result.
		case R.id.ib_back:
			(BaseContentActivity.this).finish();
			break;
		case R.id.tv_update_getyzm:
			// Only the empty case is handled here: a toast asks for the phone number.
			if(TextUtils.isEmpty(mEtphone.getText().toString()))
			{
			  Toast.makeText(context, "小主，手机号码没填写哦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_updatephone_sure:
			Intent intent=new Intent();
			intent.putExtra("outs", mEtphone.getText().toString()+"");
			// There is no empty check on this path, so an empty field returns an empty string
			// under "outs".
			setResult(4, intent);
			(BaseContentActivity.this).finish();
			break;
		}
	}

}
