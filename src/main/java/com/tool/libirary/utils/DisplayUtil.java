package com.tool.libirary.utils;

public class DisplayUtil {

	/**
	 * dp to px for the given display density, rounded.
	 */
	public static int dip2px(int dp, float density) {
		return (int) (dp * density + 0.5f);
	}
}
