/*
 * Turns up to three typed texts into tags: each non-empty trimmed text becomes a LetterItem with
 * its own fixed key, is appended to the shared Constants.addlistTemp list and is handed to the
 * activity to show.
 */
package com.aldevik.tool;

import android.text.TextUtils;
import android.view.View;

import com.aldevik.info.LetterItem;
import com.aldevik.view.OnRvcClickListener;

class AddTagListener implements OnRvcClickListener {
	final TakeItemActivity takeItemActivity;
	AddTagListener(TakeItemActivity takeItemActivity){
		this.takeItemActivity=takeItemActivity;
	}
	@Override
	public void onRvcClick(View v, String msg, String msg2, String msg3) {
		// Trimming first means text of only spaces adds nothing; msg, msg2 and msg3 must be
		// non-null or trim throws.
		if (!TextUtils.isEmpty(msg.trim())) {
			LetterItem item = new LetterItem();
			item.setValue(msg.trim());
			item.setKey("-88");
			Constants.addlistTemp.add(item);
			takeItemActivity.addToastView(item);
		}
		if (!TextUtils.isEmpty(msg2.trim())) {
			LetterItem itema = new LetterItem();
			itema.setValue(msg2.trim());
			itema.setKey("-99");
			Constants.addlistTemp.add(itema);
			takeItemActivity.addToastView(itema);
		}
		if (!TextUtils.isEmpty(msg3.trim())) {
			LetterItem itemb = new LetterItem();
			itemb.setValue(msg3.trim());
			itemb.setKey("-100");
			Constants.addlistTemp.add(itemb);
			takeItemActivity.addToastView(itemb);
		}
	}
}
