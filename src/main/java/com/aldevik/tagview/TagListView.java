/*
 * A FlowLayout that shows Tag objects as TagView children and keeps the list mTags in step with
 * those views. Every addTag and addTags overload ends in addTag(Tag, boolean), which stores the
 * tag and then inflates its view, using the Tag itself as the view's tag. removeTag and
 * getViewByTag find views through that view tag. Delete mode is read only when a view is inflated,
 * so setDeleteMode affects only tags added after it is called.
 */
package com.aldevik.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.aldevik.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener {

	private boolean mIsDeleteMode;

	OnTagCheckedChangedListener mOnTagCheckedChangedListener;

	private OnTagClickListener mOnTagClickListener;

	private int mTagViewBackgroundResId;
	private int mTagViewTextColorResId;

	private final List<Tag> mTags = new ArrayList<>();

	public TagListView(Context context) {
		super(context);

		init();
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}
	
	
	private void inflateTagView(Tag tag,boolean checkable) {
		
		
		TagView tagView = (TagView) View.inflate(getContext(), R.layout.flag_madal, null);
		tagView.setText(tag.getTitle());
		tagView.setTag(tag);
		
		tagView.setTextColor(getResources().getColor(R.color.flag_check_color));
		tagView.setChecked(tag.isChecked());
		tagView.setCheckEnable(checkable);

		if (mIsDeleteMode) {
			// Converts 5 dp to pixels for the right padding beside the delete icon; on a screen
			// density of 2.0 this gives 10 px.
			final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
			tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), padding, tagView.getPaddingBottom());

			tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
		}
		tagView.setBackgroundResource(R.drawable.whiteboal);
		
		if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
			tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(),
					0);
		}

		tagView.setOnClickListener(this);

		// Each view gets its own checked listener, which holds this list view and the tag.
		tagView.setOnCheckedChangeListener(new TagCheckedListener(this,tag));

		addView(tagView);
		
	}

	
	
	
	private void init() {

	}

	public void addTag(int id, String title) {

		addTag(id, title, false);
	}

	public void addTag(int id, String title, boolean checkable) {

		addTag(new Tag(id, title), checkable);
	}

	public void addTag(Tag tag) {

		addTag(tag, false);
	}

	public void addTag(Tag tag, boolean checkable) {

		mTags.add(tag);
		inflateTagView(tag, checkable);
	}

	public void addTags(List<Tag> tags) {

		addTags(tags, false);
	}

	public void addTags(List<Tag> tags, boolean checkable) {

		// Each tag is appended after the tags already shown, so earlier views are kept.
		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), checkable);
		}
	}

	/**
	 * Returns the internal list itself, so changing it does not add or remove any views.
	 */
	public List<Tag> getTags() {

		return mTags;
	}

	public View getViewByTag(Tag tag) {

		return findViewWithTag(tag);
	}

	@Override
	public void onClick(View v) {

		// Only TagView children pass their Tag on, and nothing happens when no click listener is
		// set.
		if (v instanceof TagView) {
			Tag tag = (Tag) v.getTag();
			
			if (mOnTagClickListener != null)
				mOnTagClickListener.onTagClick((TagView) v, tag);
		}

	}

	public void removeTag(Tag tag) {

		// The list and findViewWithTag both match by Tag.equals, so only the first equal tag and
		// the first view with an equal tag are removed.
		mTags.remove(tag);
		removeView(getViewByTag(tag));
		

	}

	public void setDeleteMode(boolean isDeleteMode) {

		mIsDeleteMode = isDeleteMode;
	}
	
	

	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener l) {

		mOnTagCheckedChangedListener = l;
	}

	public void setOnTagClickListener(OnTagClickListener l) {

		mOnTagClickListener = l;
	}

	public void setTagViewBackgroundRes(int resId) {

		mTagViewBackgroundResId = resId;
	}

	public void setTagViewTextColorRes(int resId) {

		mTagViewTextColorResId = resId;
	}

	public void setTags(List<? extends Tag> tags) {

		setTags(tags, false);
	}

	public void setTags(List<? extends Tag> tags, boolean checkable) {

		// Views and tags are both cleared before the new list is added, so the two stay matched in
		// the same order.
		removeAllViews();
		mTags.clear();

		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), checkable);
		}
	}

}
