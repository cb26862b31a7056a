/*
 * Forwards a click on any selected-city tag to CityFragment.removeTag, which removes the tag and
 * unchecks the matching cities.
 */
package com.aldevik.fragment;

import com.aldevik.tagview.OnTagClickListener;
import com.aldevik.tagview.Tag;
import com.aldevik.tagview.TagView;

class TagClickListener implements OnTagClickListener {
    final CityFragment cityFragment;

    TagClickListener(CityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        this.cityFragment.removeTag(tag);
    }
}
