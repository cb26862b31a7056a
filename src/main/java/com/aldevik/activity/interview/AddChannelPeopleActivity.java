/*
 * Lets the user add workers to one company, post and channel, which arrive as intent extras,
 * through typed or voice text or through a scan dialog. It lists the workers with total, male and
 * female counts. Each manual add pulls the Chinese characters and the ID-number characters out of
 * one input line, checks them and takes the sex from the ID. It then updates the in-memory list,
 * ID list and counters before a background task inserts the row and refreshes the views.
 * QueryPeopleAsyncTask rebuilds all of this shared state from the database, while add and delete
 * change it one entry at a time, so the four values must stay in step.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.AddChannelPeopleAdapter;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.ScanDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.VoiceManager;
import com.aldevik.util.IDCard;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AddChannelPeopleActivity extends BindActivity
		implements View.OnClickListener {
	@Bind(id = R.id.add_channel_people_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.add_channel_people_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.add_channel_people_layout_title)
	private LinearLayout mLayoutTitle;
	@Bind(id = R.id.add_channel_people_et_input)
	private DeleteEditText mEtInput;
	@Bind(id = R.id.add_channel_people_btn_add)
	@OnClick
	private Button mBtnAdd;
	@Bind(id = R.id.add_channel_people_btn_voice)
	@OnClick
	private Button mBtnVoice;
	@Bind(id = R.id.add_channel_people_btn_scan)
	@OnClick
	private Button mBtnScan;
	@Bind(id = R.id.add_channel_people_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.add_channel_people_tv_total_count)
	private TextView mTvTotalCount;
	@Bind(id = R.id.add_channel_people_tv_man_count)
	private TextView mTvManCount;
	@Bind(id = R.id.add_channel_people_tv_women_count)
	private TextView mTvWomenCount;
	@Bind(id = R.id.add_channel_people_btn_save_and_add)
	@OnClick
	private Button mBtnSaveAndAdd;
	@Bind(id = R.id.add_channel_people_btn_save)
	@OnClick
	private Button mBtnSave;
	private AddChannelPeopleAdapter mAdapter;
	private Company mCompany;
	private Post mPost;
	/**
	 * These count entries in mPeoples by sex value: 0 is counted as male and any other value as
	 * female.
	 */
	private int mMaleCount, mFemaleCount;
	private List<People> mPeoples = new ArrayList<People>();
	private Channel mChannel;
	private LoadingDialog mLoadingDialog;
	/**
	 * Holds the ID numbers as entered or as loaded, used only for the duplicate check on add.
	 */
	private List<String> mPeopleIdCards = new ArrayList<String>();
	private VoiceManager mVoiceManager;
	private ScanDialog mScanDialog;
	private QueryPeopleAsyncTask mQueryPeopleAsyncTask;
	private AddPeopleAsyncTask mAddPeopleAsyncTask;
	private DeletePeopleAsyncTask mDeletePeopleAsyncTask;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mScanDialog.onActivityResult(requestCode, resultCode, data);
		// A result with request code 0 triggers a full reload from the database, so workers added
		// elsewhere appear in the list and counters.
		if (requestCode == 0) {
			mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
			mQueryPeopleAsyncTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The voice manager exists only after the voice button has been pressed, hence the null
		// check.
		if (mVoiceManager != null) {
			mVoiceManager.stop();
		}
	}

	@Override
	protected Activity getActivity() {
		return AddChannelPeopleActivity.this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_channel_people;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mChannel = getIntent().getParcelableExtra("channel");
		mAdapter = new AddChannelPeopleAdapter(mContext, mPeoples);
		mLvDisplay.setAdapter(mAdapter);
		// The first load runs here, after the adapter is bound to mPeoples, so the query's
		// onPostExecute can fill the list in place.
		mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
		mQueryPeopleAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_channel_people_iv_back:
			finish();
			break;
		case R.id.add_channel_people_btn_add:
			String content = mEtInput.getText().toString().trim();
			if (EmptyUtil.isEmpty(content)) {
				Toast.makeText(mContext, "请输入工友姓名和身份证", Toast.LENGTH_SHORT).show();
				break;
			}
			// Both extractions read the same input line, so a line such as "张三 " followed by an
			// 18-character ID yields the name and the number separately.
			String name = getChinese();
			String number = getNumber();
			if (EmptyUtil.isEmpty(name) || name.length() < 2) {
				Toast.makeText(mContext, "姓名格式不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			// Any other digits in the line are appended to the number as well, which pushes the
			// length past 18 and fails this check.
			if (EmptyUtil.isEmpty(number) || number.length() != 18) {
				Toast.makeText(mContext, "身份证格式不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!IDCard.IDCardValidate(number)) {
				Toast.makeText(mContext, "身份证格式不正确", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Both cases are checked because a trailing x may have been stored in either case.
			if (mPeopleIdCards.contains(number.toLowerCase())
					|| mPeopleIdCards.contains(number.toUpperCase())) {
				Toast.makeText(mContext, "身份证已存在", Toast.LENGTH_SHORT).show();
				break;
			}
			// The 17th digit of the ID card number is odd for men (sex 0), even for women (sex 1)
			String gender = number.toString().substring(16, 17);
			// If the character cannot be parsed, the catch leaves sex at its default of 0.
			int sex = 0;
			try {
				if (Integer.parseInt(gender) % 2 == 1) {
					sex = 0;
				} else {
					sex = 1;
				}
			} catch (Exception e) {
			}
			People people = new People(DataManager.getInstance(mContext)
					.getUserId(), name, number, "", sex, 0,
					getStringPinYin(name), mCompany, mPost, mChannel);
			// The worker is inserted at index 0 so the newest entry shows first. The list and
			// counters change here, before the insert; the views only refresh in onPostExecute.
			mPeoples.add(0, people);
			mPeopleIdCards.add(number);
			if (sex == 0) {
				mMaleCount++;
			} else {
				mFemaleCount++;
			}
			mAddPeopleAsyncTask = new AddPeopleAsyncTask();
			mAddPeopleAsyncTask.execute(people);
			break;
		case R.id.add_channel_people_btn_voice:
			// A new manager is created on each press; onDestroy stops only the last one.
			mVoiceManager = new VoiceManager(mContext);
			mVoiceManager.start(mEtInput, false);
			break;
		case R.id.add_channel_people_btn_scan:
			mScanDialog = new ScanDialog(mContext, mCompany, mPost, mChannel);
			mScanDialog.show();
			break;
		case R.id.add_channel_people_btn_save_and_add:
			startActivity(new Intent(mContext, ChooseChannelActivity.class));
			finish();
			break;
		case R.id.add_channel_people_btn_save:
			startActivity(new Intent(mContext, InterViewActivity.class));
			finish();
			break;
		}
	}

	private class AddPeopleAsyncTask extends AsyncTask<People, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(People... params) {
			DBManager.getInstance(mContext).insertPeople(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			mAdapter.notifyDataSetChanged();
			mEtInput.setText(null);
			mTvTotalCount.setText(String.valueOf(mPeoples.size()));
			mTvManCount.setText(String.valueOf(mMaleCount));
			mTvWomenCount.setText(String.valueOf(mFemaleCount));
		}
	}

	private class QueryPeopleAsyncTask
			extends AsyncTask<Void, Void, List<People>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<People> doInBackground(Void... params) {
			return DBManager.getInstance(mContext).queryPeoples(
					mCompany.getId(), mPost.getId(), mChannel.getName());
		}

		@Override
		protected void onPostExecute(List<People> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// The title row is hidden when the query returns nothing.
			mLayoutTitle.setVisibility(EmptyUtil.isEmpty(result) ? View.GONE : View.VISIBLE);
			// All four pieces of shared state are reset before rebuilding, so earlier adds and
			// deletes cannot leave stale counts.
			mPeoples.clear();
			mPeopleIdCards.clear();
			mMaleCount = 0;
			mFemaleCount = 0;
			if (!EmptyUtil.isEmpty(result)) {
				mPeoples.addAll(result);
				for (People people : mPeoples) {
					mPeopleIdCards.add(people.getIdCard());
					if (people.getSex() == 0) {
						mMaleCount++;
					} else {
						mFemaleCount++;
					}
				}
			}
			mTvTotalCount.setText(String.valueOf(mPeoples.size()));
			mTvManCount.setText(String.valueOf(mMaleCount));
			mTvWomenCount.setText(String.valueOf(mFemaleCount));
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts a background delete. The in-memory list and counters change only after the database
	 * delete completes.
	 */
	public void deletePeople(People people) {
		mDeletePeopleAsyncTask = new DeletePeopleAsyncTask();
		mDeletePeopleAsyncTask.execute(people);
	}

	private class DeletePeopleAsyncTask extends AsyncTask<People, Void, People> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected People doInBackground(People... params) {
			DBManager.getInstance(mContext).deletePeoples(params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(People result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			// The counter is chosen from the removed worker's sex, mirroring how the add and query
			// steps counted it.
			if (result.getSex() == 0) {
				mMaleCount--;
			} else {
				mFemaleCount--;
			}
			// List.remove uses equals, so the passed People must match an entry in mPeoples for
			// the list and total to shrink.
			mPeoples.remove(result);
			mPeopleIdCards.remove(result.getIdCard());
			mTvTotalCount.setText(String.valueOf(mPeoples.size()));
			mTvManCount.setText(String.valueOf(mMaleCount));
			mTvWomenCount.setText(String.valueOf(mFemaleCount));
			mAdapter.notifyDataSetChanged();
		}
	}

	private static final String CHINESE = "[\u4e00-\u9fa5]";
	/**
	 * Matches a digit, x or X followed by any digits. For 17 digits ending in X, one find takes
	 * the 17 digits and the next takes the X, and joining them gives 18 characters.
	 */
	private static final String NUMBER = "[0-9xX]\\d*";

	private String getChinese() {
		String content = mEtInput.getText().toString().trim();
		Pattern pattern = Pattern.compile(CHINESE);
		Matcher matcher = pattern.matcher(content);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			buffer.append(matcher.group());
		}
		return buffer.toString();
	}

	private String getNumber() {
		String content = mEtInput.getText().toString().trim();
		Pattern pattern = Pattern.compile(NUMBER);
		Matcher matcher = pattern.matcher(content);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			buffer.append(matcher.group());
		}
		return buffer.toString();
	}

	/**
	 * Characters that pinyin4j cannot convert give null; a character with several readings returns
	 * only its first, without tone.
	 */
	private String getCharacterPinYin(char c) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] pinyin = null;
		try {
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		if (pinyin == null)
			return null;
		return pinyin[0];
	}

	/**
	 * Converted characters become pinyin and all others are copied as they are, so "王a" becomes
	 * "wanga".
	 */
	private String getStringPinYin(String str) {
		StringBuilder sb = new StringBuilder();
		String tempPinyin;
		for (int i = 0; i < str.length(); i++) {
			tempPinyin = getCharacterPinYin(str.charAt(i));
			if (tempPinyin == null) {
				sb.append(str.charAt(i));
			} else {
				sb.append(tempPinyin);
			}
		}
		return sb.toString();
	}
}
