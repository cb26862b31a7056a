/*
 * Lets the keyboard's search action run the same code as the search button by clicking that button
 * programmatically.
 */
package com.aldevik.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.aldevik.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	SearchActivity activity;
	SearchEditorActionListener(SearchActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) 
           activity.findViewById(R.id.mBtnsearch).performClick();
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
