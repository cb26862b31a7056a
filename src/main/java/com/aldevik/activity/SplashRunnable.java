/*
 * Picks the first screen after the splash: GuideActivity until the guideShow2 flag is set, then
 * CLogActivity when no token is stored, or MainActivity when one is. The splash activity finishes
 * in every case, so it is not left on the back stack.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.TextUtils;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sp.getBoolean("guideShow2")) {
            if (TextUtils
                    .isEmpty(activity.sp.getString("token"))) {
                activity.startActivity(
                        new Intent(activity,
                                CLogActivity.class));
            } else {
                activity.startActivity(
                        new Intent(activity, MainActivity.class));
            }
        } else {
            activity.startActivity(
                    new Intent(activity, GuideActivity.class));
        }
        activity.finish();
    }
}
