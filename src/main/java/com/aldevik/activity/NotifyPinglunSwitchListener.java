/*
 * Writes the comment-notification switch's new state to activity.sp under notifyPinglunOpen on
 * every change, including changes made through setChecked.
 */
package com.aldevik.activity;

import android.widget.CompoundButton;

class NotifyPinglunSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySetActivity activity;

    NotifyPinglunSwitchListener(NotifySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.sp.putBoolean("notifyPinglunOpen", isChecked);
    }
}
