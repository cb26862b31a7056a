package com.alnonor.libirary.utils;

import android.content.Context;

/**
 * ClassName: DisplayUtil
 */

public class DisplayUtil {

    /**
     * dp to px, rounded to the nearest pixel: 3 dp at density 1.5 gives 5.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
