/*
 * Keeps the fragment's sex field in step with the radio group: the man button sets "男", and any
 * other checked id sets "女".
 */
package com.aldevik.fragment;

import android.widget.RadioGroup;

import com.aldevik.R;

	class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
		final StoreInfoFragment fragment;
		SexCheckedListener(StoreInfoFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rb_man) {
				fragment.sex = "男";
			} else {
				fragment.sex = "女";
			}
		}
	}
