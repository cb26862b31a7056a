package com.aldevik.tagview;

import android.widget.CompoundButton;

/**
 * Keeps a Tag's checked state in step with its view and tells the list's listener, if any.
 */
class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TagListView tagListView;
	private final Tag tag;

	TagCheckedListener(TagListView tagListView, Tag tag) {
		this.tagListView = tagListView;
		this.tag = tag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		tag.setChecked(isChecked);
		if (tagListView.mOnTagCheckedChangedListener != null) {
			tagListView.mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView, tag);
		}
	}
}
