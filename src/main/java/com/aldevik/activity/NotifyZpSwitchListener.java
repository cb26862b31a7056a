/*
 * Writes the posting-notification switch's new state to activity.sp under notifyZpOpen on every
 * change, including changes made through setChecked.
 */
package com.aldevik.activity;

import android.widget.CompoundButton;

class NotifyZpSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySetActivity activity;

    NotifyZpSwitchListener(NotifySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.sp.putBoolean("notifyZpOpen", isChecked);
    }
}
