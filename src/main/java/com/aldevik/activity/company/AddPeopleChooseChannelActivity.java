/*
 * Lets the user find a channel for a given company and post by searching on a keyword. The keyword
 * can be typed, dictated through VoiceManager, or filled in from a phone number picked in
 * ContactsActivity. Results come from RequestManager.searchChannel, are parsed into mChannels and
 * are shown through a new AddPeopleChannelAdapter that also gets the company and post. A channel
 * created in MeAddChannelActivity goes straight on to AddPeopleActivity. A refresh flag set by a
 * returned result is passed back to the caller when this screen closes.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.MeAddChannelActivity;
import com.aldevik.activity.interview.ContactsActivity;
import com.aldevik.adapter.AddPeopleChannelAdapter;
import com.aldevik.bean.AddPeopleChannel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.VoiceManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPeopleChooseChannelActivity extends BindActivity implements View.OnClickListener {

	/**
	 * Request code 0 comes back from the contacts picker with a "phone" extra. Code 1 comes back
	 * from MeAddChannelActivity with the new "channel" parcelable. Code 2 only records that the
	 * caller should refresh.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					String phone = data.getStringExtra("phone");
					mEtSearch.setText(phone);
					// Clicking the button programmatically sends the picked phone through onClick,
					// so it gets the same empty check and search as a typed keyword.
					mBtnSearch.performClick();
				}
				break;
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					AddPeopleChannel channel = data.getParcelableExtra("channel");
					Intent intent = new Intent(mContext, AddPeopleActivity.class);
					intent.putExtra("company", mCompany);
					intent.putExtra("post", mPost);
					intent.putExtra("channel", channel);
					// The company and post from this screen's own extras are forwarded, so
					// AddPeopleActivity gets the same context a result row would carry.
					mContext.startActivity(intent);
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					mRefresh = true;
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mVoiceManager exists only after the voice button has been tapped at least once, so it is
		// still null if dictation was never used.
		if (mVoiceManager != null) {
			mVoiceManager.stop();
		}
	}

	@Override
	public void onBackPressed() {
		// Without the flag no result is set, and the caller gets the Activity default of
		// RESULT_CANCELED.
		if (mRefresh) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_people_choose_channel;
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Requires "company" and "post" parcelable extras, because both are dereferenced at once. For
	 * example, a company named A and a post named B give the header text "A-B".
	 */
	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mTvPost.setText(mCompany.getName() + "-" + mPost.getName());
		String text = "未搜索到相关渠道?<u><font color=#00ADEB>点击这里添加</font></u>";
		// Html.fromHtml turns the underline and colour tags into styled spans, so the add link
		// looks like a hyperlink inside a single TextView.
		mTvAdd.setText(Html.fromHtml(text));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_people_choose_channel_iv_back:
				// The back icon repeats onBackPressed so that both exits report the refresh flag
				// the same way.
				if (mRefresh) {
					setResult(Activity.RESULT_OK);
				}
				finish();
				break;
			case R.id.add_people_choose_channel_btn_search:
				// The query is trimmed, so input made only of spaces counts as empty and shows a
				// toast instead of sending a request.
				String sousuo = mEtSearch.getText().toString().trim();
				if (EmptyUtil.isEmpty(sousuo)) {
					Toast.makeText(mContext, "请填写搜索内容", Toast.LENGTH_SHORT).show();
					return;
				}
				search(sousuo);
				break;
			case R.id.add_people_choose_channel_btn_voice:
				// Each tap builds a new VoiceManager and replaces the reference, so onDestroy
				// stops only the most recent one.
				mVoiceManager = new VoiceManager(mContext);
				mVoiceManager.start(mEtSearch, false);
				break;
			case R.id.add_people_choose_channel_btn_contacts:
				Intent intentContatcs = new Intent(mContext, ContactsActivity.class);
				startActivityForResult(intentContatcs, 0);
				break;
			case R.id.add_people_choose_channel_tv_add:
				Intent intent = new Intent(mContext, MeAddChannelActivity.class);
				intent.putExtra("isBack", true);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * The loading dialog is shown before the request and dismissed in every callback branch
	 * (result, re-login and error), so no path leaves it on screen.
	 */
	private void search(String keyWord) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).searchChannel(keyWord, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					// The list is cleared only when state is 1, so a rejected search keeps the
					// previous results on screen while the server message is toasted.
					mChannels.clear();
					JSONArray items = result.optJSONArray("items");
					if (items != null) {
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.optJSONObject(i);
							AddPeopleChannel channel = new AddPeopleChannel();
							// Server fields map onto the bean as follows: mendianid becomes the
							// mendian id, bianhao the id, mendianname the name, mobile the phone,
							// and type an int that defaults to 0 when it is missing.
							channel.setMendianId(item.optString("mendianid"));
							channel.setId(item.optString("bianhao"));
							channel.setName(item.optString("mendianname"));
							channel.setPhone(item.optString("mobile"));
							channel.setType(item.optInt("type"));
							mChannels.add(channel);
						}
					}
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				// This runs for both success and failure. The header row is hidden when the list
				// is empty, and the add link is revealed after any answered search.
				mLayoutTitle.setVisibility(EmptyUtil.isEmpty(mChannels) ? View.GONE : View.VISIBLE);
				// A fresh adapter is set on each response rather than notifying the old one; it
				// receives the shared mChannels list together with the company and post.
				mLvDisplay.setAdapter(new AddPeopleChannelAdapter(mContext, mChannels, mCompany, mPost));
				mTvAdd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				// A re-login response only dismisses the dialog and delegates to ReLogin; no
				// results are changed.
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String message) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * This single list instance is reused across searches and handed to every adapter built in
	 * search.
	 */
	private List<AddPeopleChannel>	mChannels	= new ArrayList<AddPeopleChannel>();

	/**
	 * Set only by a RESULT_OK on request code 2, and read on both exit paths.
	 */
	private boolean                 mRefresh;

	@Bind(id = R.id.add_people_choose_channel_layout_title)
	private LinearLayout            mLayoutTitle;

	@Bind(id = R.id.add_people_choose_channel_btn_contacts)
	@OnClick
	private Button                  mBtnContacts;
	@Bind(id = R.id.add_people_choose_channel_et_search)
	private DeleteEditText          mEtSearch;
	@Bind(id = R.id.add_people_choose_channel_btn_voice)
	@OnClick
	private Button                  mBtnVoice;
	@Bind(id = R.id.add_people_choose_channel_btn_search)
	@OnClick
	private Button                  mBtnSearch;
	@Bind(id = R.id.add_people_choose_channel_tv_post)
	private TextView                mTvPost;

	@Bind(id = R.id.add_people_choose_channel_iv_back)
	@OnClick
	private ImageView               mIvBack;
	@Bind(id = R.id.add_people_choose_channel_lv_display)
	private ListView                mLvDisplay;
	@Bind(id = R.id.add_people_choose_channel_tv_add)
	@OnClick
	private TextView                mTvAdd;

	private LoadingDialog           mLoadingDialog;
	private Company                 mCompany;
	private Post                    mPost;
	private VoiceManager            mVoiceManager;
}
