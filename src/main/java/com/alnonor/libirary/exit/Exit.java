package com.alnonor.libirary.exit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: Exit
 * Keeps the open BindActivity screens (each adds itself when created and leaves when destroyed),
 * so that exit() can close the whole app.
 */

public class Exit {
    private static Exit mExit;
    private List<Activity> mActivities = new ArrayList<>();

    private Exit() {
    }

    public static synchronized Exit getInstance() {
        if (mExit == null) {
            mExit = new Exit();
        }
        return mExit;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有界面，退出程序
     */
    public void exit() {
        // A copy, since each finished screen removes itself from the list when destroyed.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
