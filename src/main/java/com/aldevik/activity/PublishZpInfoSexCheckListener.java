/*
 * Keeps PublishZpInfoActivity's sex value in step with the checked radio button and highlights
 * that button's label.
 */
package com.aldevik.activity;

import android.widget.RadioGroup;

import com.aldevik.R;

class PublishZpInfoSexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PublishZpInfoActivity activity;

    PublishZpInfoSexCheckListener(PublishZpInfoActivity publishZpInfoActivity) {
        activity = publishZpInfoActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The chosen label gets apply_action_bar_blue and the other two get zggroup_not_pressed. An
        // unknown id changes nothing.
        switch (id) {
            // Male stores 男 in activity.sex.
            case R.id.publish_sex_male:
                activity.sex = "男";
                // Colors are looked up by resource id on each change, so editing those two color
                // resources restyles all three labels.
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(R.color.apply_action_bar_blue));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                return;
            // Female stores 女 in activity.sex.
            case R.id.publish_sex_female:
                activity.sex = "女";
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(R.color.apply_action_bar_blue));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                return;
            // The any option stores 不限, meaning no requirement.
            case R.id.publish_sex_any:
                activity.sex = "不限";
                activity.mRbsexmale.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                activity.mRbsexfemale.setTextColor(activity.getResources().getColor(R.color.zggroup_not_pressed));
                activity.mRbSexAny.setTextColor(activity.getResources().getColor(R.color.apply_action_bar_blue));
                return;
            default:
                return;
        }
    }
}
