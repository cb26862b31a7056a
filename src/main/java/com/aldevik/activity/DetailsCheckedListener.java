/*
 * Drives the two-tab radio header of the account management screen: the checked button picks
 * detail page 0 or 1, and the two tab buttons swap the selected and gray underline drawables.
 */
package com.aldevik.activity;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;

import com.aldevik.R;

class DetailsCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AccountManageActivity activity;
    private final Drawable drawableBottom;

    private final Drawable drawableLeft;

    private final Drawable drawableBottomGray;

    DetailsCheckedListener(AccountManageActivity activity, Drawable drawableBottom, Drawable drawableLeft, Drawable drawableBottomGray) {
        this.activity = activity;
        this.drawableBottom = drawableBottom;
        this.drawableLeft = drawableLeft;
        this.drawableBottomGray = drawableBottomGray;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_footer_settings maps to page 0 and rb_footer_mapnavigation to page 1, with rb1 and
        // rb2 highlighted in that order, so ids and buttons must stay paired this way.
        switch (checkedId) {
            case R.id.rb_footer_settings:
                activity.showDetails(0);
                activity.rb1.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, drawableBottom);
                // rb2 keeps drawableLeft in both states because the call replaces all four
                // drawable slots.
                activity.rb2.setCompoundDrawablesWithIntrinsicBounds(
                        drawableLeft, null, null, drawableBottomGray);
                break;
            case R.id.rb_footer_mapnavigation:
                activity.showDetails(1);
                activity.rb1.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, drawableBottomGray);
                activity.rb2.setCompoundDrawablesWithIntrinsicBounds(
                        drawableLeft, null, null, drawableBottom);
                break;
            // Unknown ids change nothing.
            default:
                break;
        }
    }
}
