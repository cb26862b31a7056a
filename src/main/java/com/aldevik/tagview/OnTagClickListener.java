package com.aldevik.tagview;

public interface OnTagClickListener {
	void onTagClick(TagView tagView, Tag tag);
}
