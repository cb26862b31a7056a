package com.aldevik.tagview;

public interface OnTagCheckedChangedListener {
	void onTagCheckedChanged(TagView tagView, Tag tag);
}
