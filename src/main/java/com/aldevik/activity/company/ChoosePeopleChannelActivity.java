/*
 * Multi-select filter over three groups of PeopleChannel, plus an "all" row. It receives each
 * group's full list ("type1" to "type3") and the earlier choices ("selectedType1" to
 * "selectedType3"). Choices live in three maps keyed by channel id, each handed to its group's
 * ChoosePeopleChannelAdapter, which the click handlers and setSelected read and change before
 * calling notifyDataSetChanged. "All" is shown with all three maps empty, so choosing it clears
 * them. Finish returns the maps' values as three lists with RESULT_OK.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ChoosePeopleChannelAdapter;
import com.aldevik.bean.PeopleChannel;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePeopleChannelActivity extends BindActivity implements View.OnClickListener {

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_choose_people_channel;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		// Any of the six extras may be null or empty. An empty or null selection leaves that map
		// empty, which counts toward the "all" state below.
		List<PeopleChannel> selectedType1 = getIntent().getParcelableArrayListExtra("selectedType1");
		List<PeopleChannel> selectedType2 = getIntent().getParcelableArrayListExtra("selectedType2");
		List<PeopleChannel> selectedType3 = getIntent().getParcelableArrayListExtra("selectedType3");
		List<PeopleChannel> type1 = getIntent().getParcelableArrayListExtra("type1");
		List<PeopleChannel> type2 = getIntent().getParcelableArrayListExtra("type2");
		List<PeopleChannel> type3 = getIntent().getParcelableArrayListExtra("type3");
		if (!EmptyUtil.isEmpty(selectedType1)) {
			mSelectedType1.clear();
			for (PeopleChannel channel : selectedType1) {
				// Keys are channel ids, so two entries with the same id collapse into one.
				mSelectedType1.put(channel.getId(), channel);
			}
		}
		if (!EmptyUtil.isEmpty(selectedType2)) {
			mSelectedType2.clear();
			for (PeopleChannel channel : selectedType2) {
				mSelectedType2.put(channel.getId(), channel);
			}
		}
		if (!EmptyUtil.isEmpty(selectedType3)) {
			mSelectedType3.clear();
			for (PeopleChannel channel : selectedType3) {
				mSelectedType3.put(channel.getId(), channel);
			}
		}
		// No earlier selection at all means the "all" row is highlighted and no group header is
		// selected.
		if (EmptyUtil.isEmpty(mSelectedType1) && EmptyUtil.isEmpty(mSelectedType2) && EmptyUtil.isEmpty(mSelectedType3)) {
			mLayoutAll.setSelected(true);
			mLayoutType1.setSelected(false);
			mLayoutType2.setSelected(false);
			mLayoutType3.setSelected(false);
		} else if (selectedType1 == type1 && selectedType2 == type2 && selectedType3 == type3) {
			mLayoutAll.setSelected(true);
			mLayoutType1.setSelected(false);
			mLayoutType2.setSelected(false);
			mLayoutType3.setSelected(false);
		} else {
			mLayoutAll.setSelected(false);
			// A group whose selected list is its full list gets its header highlighted and its map
			// emptied, so only a partly chosen group keeps individual entries in its map.
			if (selectedType1 == type1) {
				mSelectedType1.clear();
				mLayoutType1.setSelected(true);
			}
			if (selectedType2 == type2) {
				mSelectedType2.clear();
				mLayoutType2.setSelected(true);
			}
			if (selectedType3 == type3) {
				mSelectedType3.clear();
				mLayoutType3.setSelected(true);
			}
		}
		// Each group's header, list and divider are hidden when its full list is empty. Group 3
		// has no divider view.
		mLayoutType1.setVisibility(EmptyUtil.isEmpty(type1) ? View.GONE : View.VISIBLE);
		mLvType1.setVisibility(EmptyUtil.isEmpty(type1) ? View.GONE : View.VISIBLE);
		mVType1.setVisibility(EmptyUtil.isEmpty(type1) ? View.GONE : View.VISIBLE);
		mLayoutType2.setVisibility(EmptyUtil.isEmpty(type2) ? View.GONE : View.VISIBLE);
		mLvType2.setVisibility(EmptyUtil.isEmpty(type2) ? View.GONE : View.VISIBLE);
		mVType2.setVisibility(EmptyUtil.isEmpty(type2) ? View.GONE : View.VISIBLE);
		mLayoutType3.setVisibility(EmptyUtil.isEmpty(type3) ? View.GONE : View.VISIBLE);
		mLvType3.setVisibility(EmptyUtil.isEmpty(type3) ? View.GONE : View.VISIBLE);

		// Each adapter receives its group's full list, the map this activity edits and a group
		// number from 1 to 3.
		mType1Adapter = new ChoosePeopleChannelAdapter(mContext, type1, mSelectedType1, 1);
		mType2Adapter = new ChoosePeopleChannelAdapter(mContext, type2, mSelectedType2, 2);
		mType3Adapter = new ChoosePeopleChannelAdapter(mContext, type3, mSelectedType3, 3);

		mLvType1.setAdapter(mType1Adapter);
		mLvType2.setAdapter(mType2Adapter);
		mLvType3.setAdapter(mType3Adapter);
	}

	@Override
	public void onClick(View v) {
		List<PeopleChannel> list;
		switch (v.getId()) {
			case R.id.choose_people_channel_iv_back:
				finish();
				break;
			case R.id.choose_people_channel_tv_finish:
				Intent intent = new Intent();
				// Lists are built from map values, so their order follows HashMap iteration, not
				// the order of the original lists.
				ArrayList<PeopleChannel> selectedType1 = new ArrayList<PeopleChannel>();
				selectedType1.addAll(mSelectedType1.values());
				ArrayList<PeopleChannel> selectedType2 = new ArrayList<PeopleChannel>();
				selectedType2.addAll(mSelectedType2.values());
				ArrayList<PeopleChannel> selectedType3 = new ArrayList<PeopleChannel>();
				selectedType3.addAll(mSelectedType3.values());
				intent.putExtra("selectedType1", selectedType1);
				intent.putExtra("selectedType2", selectedType2);
				intent.putExtra("selectedType3", selectedType3);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.choose_people_channel_layout_all:
				// "All" deselects every group header and empties every map, then refreshes all
				// three lists so no row still looks checked.
				mLayoutAll.setSelected(true);
				mLayoutType1.setSelected(false);
				mLayoutType2.setSelected(false);
				mLayoutType3.setSelected(false);
				mSelectedType1.clear();
				mSelectedType2.clear();
				mSelectedType3.clear();
				mType1Adapter.notifyDataSetChanged();
				mType2Adapter.notifyDataSetChanged();
				mType3Adapter.notifyDataSetChanged();
				break;
			case R.id.choose_people_channel_layout_1:
				// Tapping a highlighted header acts as a toggle: it clears that group and also
				// drops the "all" highlight.
				if (mLayoutType1.isSelected()) {
					mLayoutAll.setSelected(false);
					mLayoutType1.setSelected(false);
					mSelectedType1.clear();
					mType1Adapter.notifyDataSetChanged();
					return;
				}
				// If this group would complete the selection, the "all" row is clicked instead of
				// filling this map. That happens when the other two groups are hidden, or when
				// their maps already hold as many entries as their adapters have rows. For
				// example, with group 2 at 3 of 3 and group 3 at 0 of 0, a tap on group 1 becomes
				// "all" and clears every map.
				if ((mLayoutType2.getVisibility() == View.GONE && mLayoutType3.getVisibility() == View.GONE)
				|| (mSelectedType2.size() == mType2Adapter.getCount() && mSelectedType3.size() == mType3Adapter.getCount())) {
					mLayoutAll.performClick();
					return;
				}
				// Otherwise every row of this group is put into its map, keyed by id.
				mSelectedType1.clear();
				list = mType1Adapter.getListDatas();
				for (PeopleChannel l : list) {
					mSelectedType1.put(l.getId(), l);
				}
				mType1Adapter.notifyDataSetChanged();
				break;
			case R.id.choose_people_channel_layout_2:
				if (mLayoutType2.isSelected()) {
					mLayoutAll.setSelected(false);
					mLayoutType2.setSelected(false);
					mSelectedType2.clear();
					mType2Adapter.notifyDataSetChanged();
					return;
				}
				if ((mLayoutType1.getVisibility() == View.GONE && mLayoutType3.getVisibility() == View.GONE)
				|| (mSelectedType1.size() == mType1Adapter.getCount() && mSelectedType3.size() == mType3Adapter.getCount())) {
					mLayoutAll.performClick();
					return;
				}
				mSelectedType2.clear();
				list = mType2Adapter.getListDatas();
				for (PeopleChannel l : list) {
					mSelectedType2.put(l.getId(), l);
				}
				mType2Adapter.notifyDataSetChanged();
				break;
			case R.id.choose_people_channel_layout_3:
				if (mLayoutType3.isSelected()) {
					mLayoutAll.setSelected(false);
					mLayoutType3.setSelected(false);
					mSelectedType3.clear();
					mType3Adapter.notifyDataSetChanged();
					return;
				}
				if ((mLayoutType1.getVisibility() == View.GONE && mLayoutType2.getVisibility() == View.GONE)
				|| (mSelectedType1.size() == mType1Adapter.getCount() && mSelectedType2.size() == mType2Adapter.getCount())) {
					mLayoutAll.performClick();
					return;
				}
				mSelectedType3.clear();
				list = mType3Adapter.getListDatas();
				for (PeopleChannel l : list) {
					mSelectedType3.put(l.getId(), l);
				}
				mType3Adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Recomputes one group header from its map. The header is selected only when the map size
	 * equals the adapter's row count and that count is not zero: 3 of 3 selects it, 2 of 3 does
	 * not, and 0 of 0 does not. Values other than 1, 2 or 3 do nothing.
	 */
	public void setSelected(int type) {
		if (type == 1) {
			setType1Selected((mSelectedType1.size() == mType1Adapter.getCount() && mType1Adapter.getCount() != 0));
		}
		if (type == 2) {
			setType2Selected((mSelectedType2.size() == mType2Adapter.getCount() && mType2Adapter.getCount() != 0));
		}
		if (type == 3) {
			setType3Selected((mSelectedType3.size() == mType3Adapter.getCount() && mType3Adapter.getCount() != 0));
		}
	}

	private void setType1Selected(boolean select) {
		mLayoutType1.setSelected(select);
		// Selecting a header can promote the whole filter to "all" under the same rule as the
		// header clicks. In that case performClick clears every map, including this one.
		if (select) {
			if ((mLayoutType2.getVisibility() == View.GONE && mLayoutType3.getVisibility() == View.GONE)
			|| (mSelectedType2.size() == mType2Adapter.getCount() && mSelectedType3.size() == mType3Adapter.getCount())) {
				mLayoutAll.performClick();
			}
		} else {
			// Any group that is not fully chosen means the filter is no longer "all".
			mLayoutAll.setSelected(false);
		}
	}

	private void setType2Selected(boolean select) {
		// Same rule as setType1Selected, with group 2 as the one being set and groups 1 and 3 as
		// the others checked.
		mLayoutType2.setSelected(select);
		if (select) {
			if ((mLayoutType1.getVisibility() == View.GONE && mLayoutType3.getVisibility() == View.GONE)
			|| (mSelectedType1.size() == mType1Adapter.getCount() && mSelectedType3.size() == mType3Adapter.getCount())) {
				mLayoutAll.performClick();
			}
		} else {
			mLayoutAll.setSelected(false);
		}
	}

	private void setType3Selected(boolean select) {
		// Same rule as setType1Selected, with group 3 as the one being set and groups 1 and 2 as
		// the others checked.
		mLayoutType3.setSelected(select);
		if (select) {
			if ((mLayoutType1.getVisibility() == View.GONE && mLayoutType2.getVisibility() == View.GONE)
			|| (mSelectedType1.size() == mType1Adapter.getCount() && mSelectedType2.size() == mType2Adapter.getCount())) {
				mLayoutAll.performClick();
			}
		} else {
			mLayoutAll.setSelected(false);
		}
	}

	/**
	 * Selected channels of each group keyed by channel id. An empty map together with a
	 * highlighted header or "all" row stands for the whole group.
	 */
	private Map<String, PeopleChannel> mSelectedType1 = new HashMap<String, PeopleChannel>();
	private Map<String, PeopleChannel> mSelectedType2 = new HashMap<String, PeopleChannel>();
	private Map<String, PeopleChannel> mSelectedType3 = new HashMap<String, PeopleChannel>();

	private ChoosePeopleChannelAdapter mType1Adapter;
	private ChoosePeopleChannelAdapter mType2Adapter;
	private ChoosePeopleChannelAdapter mType3Adapter;

	@Bind(id = R.id.choose_people_channel_iv_back)
	@OnClick
	private ImageView       mIvBack;
	@Bind(id = R.id.choose_people_channel_layout_all)
	@OnClick
	private LinearLayout    mLayoutAll;
	@Bind(id = R.id.choose_people_channel_layout_1)
	@OnClick
	private LinearLayout    mLayoutType1;
	@Bind(id = R.id.choose_people_channel_layout_2)
	@OnClick
	private LinearLayout    mLayoutType2;
	@Bind(id = R.id.choose_people_channel_layout_3)
	@OnClick
	private LinearLayout    mLayoutType3;
	@Bind(id = R.id.choose_people_channel_lv_1)
	private FixedListView   mLvType1;
	@Bind(id = R.id.choose_people_channel_lv_2)
	private FixedListView   mLvType2;
	@Bind(id = R.id.choose_people_channel_lv_3)
	private FixedListView   mLvType3;
	@Bind(id = R.id.choose_people_channel_v_1)
	private View            mVType1;
	@Bind(id = R.id.choose_people_channel_v_2)
	private View            mVType2;
	@Bind(id = R.id.choose_people_channel_tv_finish)
	@OnClick
	private TextView        mTvFinish;
}
