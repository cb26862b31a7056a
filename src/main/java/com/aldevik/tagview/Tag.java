package com.aldevik.tagview;

/**
 * One chip of a TagListView: its title, checked state and drawables (0 means none).
 */
public class Tag {

	private int mId;
	private boolean mChecked;
	private String mTitle;
	private int mLeftDrawableResId;
	private int mRightDrawableResId;
	private int mBackgroundResId;

	public Tag() {
	}

	public Tag(int id, String title) {
		mId = id;
		mTitle = title;
	}

	public void setId(int id) {
		mId = id;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getLeftDrawableResId() {
		return mLeftDrawableResId;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		mLeftDrawableResId = leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return mRightDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		mRightDrawableResId = rightDrawableResId;
	}

	public void setBackgroundResId(int backgroundResId) {
		mBackgroundResId = backgroundResId;
	}
}
