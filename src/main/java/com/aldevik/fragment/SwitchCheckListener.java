/*
 * Switches SignupTabFragment's children from the title button. The right side shows child 1 and
 * the left side shows child 0; isChecked is not read.
 */
package com.aldevik.fragment;

import com.aldevik.view.OnCheckListener;

class SwitchCheckListener implements OnCheckListener {
	final SignupTabFragment signupTabFragment;

	SwitchCheckListener(SignupTabFragment stf) {
		signupTabFragment = stf;
	}

	@Override
	public void onCheck(boolean isChecked, boolean isRight) {
		if (isRight) {
			signupTabFragment.showDetails(1);
		} else {
			signupTabFragment.showDetails(0);
		}
	}
}
