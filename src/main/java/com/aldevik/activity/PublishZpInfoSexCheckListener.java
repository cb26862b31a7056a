package com.aldevik.activity;

import android.widget.RadioGroup;

/**
 * Sets sex from the checked radio id and highlights that option's label.
 */
class PublishZpInfoSexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PublishZpInfoActivity activity;

    PublishZpInfoSexCheckListener(PublishZpInfoActivity publishZpInfoActivity) {
        activity = publishZpInfoActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The chosen label gets color 2131165206 and the other two get 2131165189. An unknown id
        // changes nothing.
        switch (id) {
            case 2131231096:
                activity.sex = "男";
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(2131165206));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(2131165189));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(2131165189));
                return;
            case 2131231097:
                activity.sex = "女";
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(2131165189));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(2131165206));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(2131165189));
                return;
            case 2131231095:
                activity.sex = "不限";
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(2131165189));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(2131165189));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(2131165206));
                return;
            default:
                return;
        }
    }
}
