/*
 * Menu entry holding an image resource id, a title, a count, a passed value and the Intent it
 * launches. The full constructor and setIntent also write the title and passed values into the
 * Intent as the extras "ZpTitle" and "passed".
 */
package com.aldevik.info;

import android.content.Intent;

public class MenuItem2 {
	private Intent intent;
	// 标题
	private String name;
	private int passed;
	//数量
	private int count;
	// 图片
	private int imgId;

	public MenuItem2() {
	}

	public MenuItem2(int imgId, String name,int count, Intent intent, int passed) {
		this.imgId = imgId;
		this.name = name;
		this.count=count;
		this.intent = intent;
		this.passed = passed;
		// The extras go onto the caller's Intent object itself, so a null intent throws here. A
		// later setName or setPassed does not update these extras.
		intent.putExtra("ZpTitle", name);
		intent.putExtra("passed", passed);
	}

	public int getCount() {
		return count;
	}

	public int getImgId() {
		return imgId;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getName() {
		return name;
	}

	public int getPassed() {
		return passed;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
		// Copies the current name and passed values into the new Intent, so setName and setPassed
		// must come before setIntent for the extras to match.
		this.intent.putExtra("ZpTitle", this.name);
		this.intent.putExtra("passed", this.passed);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}
}
