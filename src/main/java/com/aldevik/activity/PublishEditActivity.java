/*
 * Edits a block of text passed in through the "title" and "content" intent extras. The hint is
 * chosen by matching the title against two fixed titles. Finish returns the text as the "content"
 * extra with RESULT_OK, clear empties the field, and printResult appends speech recognition text.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.iflytek.cloud.RecognizerResult;

/**
 * 文本内容编辑界面
 */
public class PublishEditActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTvTitle;
	private ImageButton mImBack;
	private EditText mEtContent;
	private TextView mTvClear;
	private Button mBtnFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_edit);
	}

	@Override
	protected void initContent() {
		String title = getIntent().getStringExtra("title");
		mTvTitle.setText(title);
		// The caller must supply a "title" extra, because it is dereferenced here.
		if(title.equals("企业简介")){
			mEtContent.setHint("请填写企业简介");
		}else if(title.equals("入职要求")){
			mEtContent.setHint("请填写岗位职责、任职资格、工作时间、入职须知、面试时间");
		}
		mEtContent.setText(getIntent().getStringExtra("content"));
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.tv_back);
		mEtContent = (EditText) findViewById(R.id.et_content);
		mTvClear = (TextView) findViewById(R.id.tv_clear);
		mBtnFinish = (Button) findViewById(R.id.btn_finish);

	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mBtnFinish.setOnClickListener(this);
		mTvClear.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		case R.id.btn_finish:
			// The caller reads the edited text back under the same "content" key it sent.
			Intent intent = new Intent();
			intent.putExtra("content", mEtContent.getText().toString());
			setResult(RESULT_OK,intent);
			finish();
			break;
		case R.id.tv_clear:
			mEtContent.setText("");
			break;

		}
	}

	/**
	 * 语音识别的文字接在内容后面
	 */
	void printResult(RecognizerResult result) {
		// Appending keeps the existing text and adds the recognized words after it.
		mEtContent.append(result.getResultString());
	}

}
