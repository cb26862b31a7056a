/*
 * Collects a new channel's ID, name, phone and one of three types, checks the name and type, then
 * stores the channel in the local database on a background task. The company and post arrive as
 * intent extras and are only passed on. After the insert, the task opens either the people-adding
 * screen or the price-change screen for the same company, post and channel. The three type rows
 * act as a radio group through their selected state, which onClick reads when the add button is
 * pressed.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddChannelActivity extends BindActivity
		implements View.OnClickListener {
	@Bind(id = R.id.add_channel_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.add_channel_et_id)
	private DeleteEditText mEtId;
	@Bind(id = R.id.add_channel_et_name)
	private DeleteEditText mEtName;
	@Bind(id = R.id.add_channel_et_phone)
	private DeleteEditText mEtPhone;
	@Bind(id = R.id.add_channel_layout_type1)
	@OnClick
	private LinearLayout mLayoutType1;
	@Bind(id = R.id.add_channel_layout_type2)
	@OnClick
	private LinearLayout mLayoutType2;
	@Bind(id = R.id.add_channel_layout_type3)
	@OnClick
	private LinearLayout mLayoutType3;
	@Bind(id = R.id.add_channel_btn_add)
	@OnClick
	private Button mBtnAdd;
	/**
	 * Read from the intent extras in initContent and forwarded unchanged to the next screen;
	 * mPost's settle type also helps choose that screen.
	 */
	private Company mCompany;
	private Post mPost;
	private LoadingDialog mLoadingDialog;
	/**
	 * Holds the last started insert task; a new add press cancels it before starting another.
	 */
	private AddChannelAsyncTask mAddChannelAsyncTask;

	@Override
	protected Activity getActivity() {
		return AddChannelActivity.this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_channel;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_channel_iv_back:
			finish();
			break;
		// Each type row handler selects its own row and clears the other two, so at most one row
		// is selected at a time.
		case R.id.add_channel_layout_type1:
			mLayoutType1.setSelected(true);
			mLayoutType2.setSelected(false);
			mLayoutType3.setSelected(false);
			break;
		case R.id.add_channel_layout_type2:
			mLayoutType1.setSelected(false);
			mLayoutType2.setSelected(true);
			mLayoutType3.setSelected(false);
			break;
		case R.id.add_channel_layout_type3:
			mLayoutType1.setSelected(false);
			mLayoutType2.setSelected(false);
			mLayoutType3.setSelected(true);
			break;
		case R.id.add_channel_btn_add:
			String id = mEtId.getText().toString().trim();
			String name = mEtName.getText().toString().trim();
			String phone = mEtPhone.getText().toString().trim();
			// -1 means no row is selected; with at most one row selected, only one of the three
			// checks below can set the type.
			int type = -1;
			if (mLayoutType1.isSelected()) 
				type = 1;
			if (mLayoutType2.isSelected()) 
				type = 2;
			if (mLayoutType3.isSelected()) 
				type = 3;
			// The checks run in order, and each failure shows a toast and stops. The empty check
			// must come before isChinese, because that pattern also matches an empty string.
			if (EmptyUtil.isEmpty(name)) {
				Toast.makeText(mContext, "请填写渠道名称", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!isChinese()) {
				Toast.makeText(mContext, "渠道名称请输入中文", Toast.LENGTH_SHORT).show();
				break;
			}
			if (name.length() < 2) {
				Toast.makeText(mContext, "渠道名称长度必须大于两位", Toast.LENGTH_SHORT).show();
				break;
			}
			if (type == -1) {
				Toast.makeText(mContext, "请选择渠道类型", Toast.LENGTH_SHORT).show();
				break;
			}
			// Name uniqueness is checked against the database on the UI thread, before the
			// background insert.
			if (DBManager.getInstance(mContext).querySameNameChannel(name)) {
				Toast.makeText(mContext, "渠道名称已存在,请重新填写",
						Toast.LENGTH_SHORT).show();
				break;
			}
			Channel channel = new Channel();
			channel.setUserId(DataManager.getInstance(mContext).getUserId());
			channel.setId(id);
			channel.setName(name);
			// Spaces are stripped from the phone, so "12 34 56" is stored as "123456".
			channel.setPhone(phone.replace(" ", ""));
			channel.setType(type);
			// New channels start with online set to 0; the ID field is stored as typed, with no
			// format check.
			channel.setOnline(0);
			if (mAddChannelAsyncTask != null) {
				mAddChannelAsyncTask.cancel(true);
			}
			mAddChannelAsyncTask = new AddChannelAsyncTask();
			mAddChannelAsyncTask.execute(channel);
			break;
		}
	}

	private class AddChannelAsyncTask extends AsyncTask<Channel, Void, Channel> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Channel doInBackground(Channel... params) {
			DBManager.getInstance(mContext).insertChannel(
					params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(Channel result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
			// Type 3 channels, and every channel whose post has settle type 0, go straight to
			// adding people. All others go to the price-change screen first.
			if (result.getType() == 3 || mPost.getSettleType() == 0) {
				Intent intent = new Intent(mContext,
						AddChannelPeopleActivity.class);
				intent.putExtra("company", mCompany);
				intent.putExtra("post", mPost);
				intent.putExtra("channel", result);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext,
						ChangeChannelPriceActivity.class);
				intent.putExtra("company", mCompany);
				intent.putExtra("post", mPost);
				intent.putExtra("channel", result);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Matches only when every character of the trimmed name falls in the range U+4E00 to U+9FA5,
	 * so "张三" passes and "张3" fails.
	 */
	private boolean isChinese() {
		String content = mEtName.getText().toString().trim();
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
		Matcher matcher = pattern.matcher(content);
		return matcher.find();
	}

	private boolean isNumber() {
		String content = mEtId.getText().toString().trim();
		Pattern pattern = Pattern.compile("^[\\da-zA-Z]+$");
		Matcher matcher = pattern.matcher(content);
		return matcher.find();
	}
}
