/*
 * Tag click handler that passes the clicked tag to the activity's removeTag, so tapping a tag
 * removes it.
 */
package com.aldevik.tool;

import com.aldevik.tagview.OnTagClickListener;
import com.aldevik.tagview.Tag;
import com.aldevik.tagview.TagView;

class TagRemoveListener implements OnTagClickListener {
	final TakeItemActivity takeItemActivity;
	TagRemoveListener(TakeItemActivity takeItemActivity){
		this.takeItemActivity=takeItemActivity;
	}

	@Override
	public void onTagClick(TagView view, Tag tag) {
		takeItemActivity.removeTag(tag);
	}
}
