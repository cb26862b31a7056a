/*
 * Lets the user pick a channel for a given company and post by searching stored channels with a
 * keyword. The keyword can be typed, filled by voice through VoiceManager, or taken from a phone
 * number picked in ContactsActivity, which fills the field and clicks the search button. A search
 * strips punctuation, cancels the previous query and runs QueryChannelAsyncTask. That task reads
 * matches through DBManager on a background thread and lists them with ChannelAdapter, next to a
 * link that opens AddChannelActivity.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ChannelAdapter;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.VoiceManager;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class ChooseChannelActivity extends BindActivity implements
		View.OnClickListener {

	@Bind(id = R.id.choose_channel_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.choose_channel_tv_post)
	private TextView mTvPost;
	@Bind(id = R.id.choose_channel_et_search)
	private DeleteEditText mEtSearch;
	@Bind(id = R.id.choose_channel_btn_search)
	@OnClick
	private Button mBtnSearch;
	@Bind(id = R.id.choose_channel_btn_voice)
	@OnClick
	private Button mBtnVoice;
	@Bind(id = R.id.choose_channel_btn_contacts)
	@OnClick
	private Button mBtnContacts;
	@Bind(id = R.id.choose_channel_layout_title)
	private LinearLayout mLayoutTitle;
	@Bind(id = R.id.choose_channel_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.choose_channel_tv_add)
	@OnClick
	private TextView mTvAdd;

	private Company mCompany;
	private Post mPost;

	private LoadingDialog mLoadingDialog;

	private VoiceManager mVoiceManager;

	private QueryChannelAsyncTask mQueryChannelAsyncTask;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 is the contacts pick started by the contacts button; performClick sends
		// the returned phone through the same path as a tap, including the empty check.
		case 0:
			if (resultCode == RESULT_OK) {
				String phone = data.getStringExtra("phone");
				mEtSearch.setText(phone);
				mBtnSearch.performClick();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A VoiceManager exists only after the voice button was used.
		if (mVoiceManager != null) {
			mVoiceManager.stop();
		}
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_choose_channel;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mLoadingDialog = new LoadingDialog(mContext);
		// Both extras are used at once, so the activity must be started with "company" and "post"
		// Parcelables.
		mTvPost.setText(mCompany.getName() + "-" + mPost.getName());
		String html = "未搜索到相关渠道?<u><font color=#00ADEB>点击这里添加</font></u>";
		// Html.fromHtml renders the underline and colour of the add-channel link.
		mTvAdd.setText(Html.fromHtml(html));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_channel_iv_back:
			finish();
			break;
		case R.id.choose_channel_btn_search:
			String keyword = mEtSearch.getText().toString().trim();
			if (EmptyUtil.isEmpty(keyword)) {
				Toast.makeText(mContext, "请填写搜索内容", Toast.LENGTH_SHORT).show();
			} else {
				if (mQueryChannelAsyncTask != null) {
					// cancel(true) may interrupt the old background query, and a cancelled
					// AsyncTask skips onPostExecute, so stale results cannot overwrite the new
					// list.
					mQueryChannelAsyncTask.cancel(true);
				}
				// Removes every character in the bracket class, both ASCII and full-width
				// punctuation, so "abc!" becomes "abc"; this runs after the empty check, so a
				// keyword made only of punctuation is searched as an empty string.
				keyword = keyword
						.replaceAll(
								"[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]",
								"");
				mQueryChannelAsyncTask = new QueryChannelAsyncTask();
				mQueryChannelAsyncTask.execute(keyword);
			}

			break;
		case R.id.choose_channel_btn_voice:
			// A new manager is made on each tap, and start writes the recognised speech into the
			// search field.
			mVoiceManager = new VoiceManager(mContext);
			mVoiceManager.start(mEtSearch, false);
			break;
		case R.id.choose_channel_btn_contacts:
			startActivityForResult(new Intent(mContext, ContactsActivity.class),
					0);
			break;
		case R.id.choose_channel_tv_add:
			Intent intent = new Intent(mContext, AddChannelActivity.class);
			intent.putExtra("company", mCompany);
			intent.putExtra("post", mPost);
			startActivity(intent);
			break;
		}
	}

	private class QueryChannelAsyncTask extends
			AsyncTask<String, Void, List<Channel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<Channel> doInBackground(String... params) {
			List<Channel> channels = DBManager.getInstance(mContext)
					.queryChannel(params[0]);
			return channels;
		}

		@Override
		protected void onPostExecute(List<Channel> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// The header row shows only when the result is non-empty. The adapter is replaced on
			// every search, and the add link is shown whether or not anything matched.
			mLayoutTitle.setVisibility(EmptyUtil.isEmpty(result) ? View.GONE
					: View.VISIBLE);
			mLvDisplay.setAdapter(new ChannelAdapter(mContext, result, mCompany,
					mPost));
			mTvAdd.setVisibility(View.VISIBLE);
		}
	}

}
