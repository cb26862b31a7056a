/*
 * Shows a CityInfo list with an index bar, plus a row of removable tags for the checked cities.
 * The list given to the constructor is shared with the rest of the code: removing a tag unchecks
 * the matching entries, and SelectClickListener reads the check flags when the select button is
 * pressed. mTags mirrors the tags held by mTlvSelected, and tagsContain uses it to keep titles
 * unique. The adapter receives this fragment through setFragmentCity.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.CityListAdapter;
import com.aldevik.info.CityInfo;
import com.aldevik.tagview.Tag;
import com.aldevik.tagview.TagListView;
import com.aldevik.tagview.TagView;
import com.aldevik.tool.ClickCallback;
import com.aldevik.view.IndexBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Android recreates fragments through the no-argument constructor, in which case list stays empty
 * and clickListener stays null.
 */
@SuppressLint("ValidFragment")
public class CityFragment extends BaseFragment
{
	List<CityInfo> list = new ArrayList<CityInfo>();

	private ListView	mlvList;
	private IndexBarView indexBar;
	private Button		mBtnSelect;
	private TextView	mDialogText;
	private TagListView	mTlvSelected;
	private CityListAdapter mAdapterCity;

	ClickCallback clickListener;

	public CityFragment()
	{
	}

	/**
	 * The list is stored by reference, so check-flag changes made here are seen by whoever passed
	 * it in.
	 */
	public CityFragment(List<CityInfo> list, ClickCallback clickListener2)
	{
		this.list = list;
		this.clickListener = clickListener2;
	}

	/**
	 * Kept in step with the tags shown in mTlvSelected; a tag's title equals a city name and is
	 * the key for every lookup.
	 */
	private ArrayList<Tag> mTags = new ArrayList<Tag>();

	/**
	 * Makes a tag for each checked city not yet tagged, using the checked background, then shows
	 * the tag row and restyles the select button only if at least one tag view exists.
	 */
	private void initSelected()
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).isCheck() && !tagsContain(list.get(i).getName()))
			{
				Tag tag = new Tag();

				tag.setTitle(list.get(i).getName());
				tag.setRightDrawableResId(R.drawable.city_tag_delete);
				tag.setBackgroundResId(R.drawable.city_tag_bg_checked);
				mTags.add(tag);
			}
		}
		mTlvSelected.setTags(mTags);

		if (mTlvSelected.getChildCount() == 0)
		{
			mTlvSelected.setVisibility(View.GONE);
		}
		else
		{
			mTlvSelected.setVisibility(View.VISIBLE);
			mBtnSelect.setBackgroundResource(R.drawable.city_tag_button_bg);
			mBtnSelect.setTextColor(context.getResources()
					.getColor(R.color.white));
		}
	}

	/**
	 * Removes the clicked tag view, unchecks every city whose name equals the tag title, and drops
	 * every mTags entry with that title. The i-- after each removal re-tests the element that
	 * shifted into the freed slot: with titles A, B, B, removing B at index 1 re-checks index 1
	 * and removes the second B as well.
	 */
	final void removeTag(Tag tag)
	{
		mTlvSelected.removeTag(tag);
		if (mTlvSelected.getChildCount() == 0)
		{
			mTlvSelected.setVisibility(View.GONE);
		}

		for (int i = 0; i < list.size(); i++)
		{
			if (tag.getTitle().equals(list.get(i).getName()))
			{
				list.get(i).setCheck(false);

				mAdapterCity.notifyDataSetChanged();
			}
		}

		for (int i = 0; i < mTags.size(); i++)
		{
			if (tag.getTitle().equals(mTags.get(i).getTitle()))
			{
				mTags.remove(i);
				i--;
			}
		}
	}

	/**
	 * Linear search by title, so two cities with the same name share one tag.
	 */
	private boolean tagsContain(String name)
	{
		boolean b = false;
		for (int i = 0; i < mTags.size(); i++)
		{
			if (mTags.get(i).getTitle().equals(name))
			{
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Skips a name that already has a tag; unlike initSelected, new tags get the plain background,
	 * and the row is shown once it has a child.
	 */
	public void addTag(CityInfo infos)
	{
		if (!tagsContain(infos.getName()))
		{
			Tag tag = new Tag();

			tag.setTitle(infos.getName());
			tag.setRightDrawableResId(R.drawable.city_tag_delete);
			tag.setBackgroundResId(R.drawable.city_tag_bg);
			mTlvSelected.addTag(tag);
			mTags.add(tag);

			if (mTlvSelected.getChildCount() > 0)
			{
				mTlvSelected.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Counts the tag views in mTlvSelected, not the entries in mTags.
	 */
	public int getTagSize()
	{
		return mTlvSelected.getChildCount();
	}

	@Override
	protected void initViews(View v)
	{
		super.initViews(v);

		mlvList = (ListView) v.findViewById(R.id.list_view);
		indexBar = (IndexBarView) v.findViewById(R.id.index_bar);
		mBtnSelect = (Button) v.findViewById(R.id.sl_m_select_btn);
		mDialogText = (TextView) v.findViewById(R.id.dialog_text);
		mTlvSelected = (TagListView) v.findViewById(R.id.com_m_selected_tlv);

		indexBar.setTextView(mDialogText);

		mTlvSelected.setTagViewTextColorRes(R.color.gray);
		// Needs mTlvSelected and mBtnSelect already looked up; it runs before the adapter exists.
		initSelected();
		mTlvSelected.setOnTagClickListener(new TagClickListener(this));

		mAdapterCity = new CityListAdapter(context, list);
		mlvList.setAdapter(mAdapterCity);
		indexBar.setListView(mlvList);

		mAdapterCity.setFragmentCity(this);
		mBtnSelect.setOnClickListener(new SelectClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_city, container, false);

		initViews(v);

		return v;
	}


	/**
	 * Removes the tag view whose text equals the city name, plus every mTags entry with that name,
	 * and hides the row once it is empty; check flags and the adapter are left as they are.
	 */
	public void removeTags(CityInfo tag)
	{
		for (int i = 0; i < mTlvSelected.getChildCount(); i++)
		{
			if (tag.getName()
					.equals(((TagView) mTlvSelected.getChildAt(i)).getText()))
			{
				mTlvSelected.removeViewAt(i);

				for (int j = 0; j < mTags.size(); j++)
				{
					if (tag.getName().equals(mTags.get(j).getTitle()))
					{
						mTags.remove(j);
						j--;
					}
				}

				if (mTlvSelected.getChildCount() == 0)
				{
					mTlvSelected.setVisibility(View.GONE);
				}
			}
		}
	}
}
