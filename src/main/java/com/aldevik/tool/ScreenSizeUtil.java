/*
 * Scales a view's layout size against a 320 by 480 reference using integer division: screenX 720
 * with X 160 gives a width of 720*160/320 = 360. The most recent results stay in the static
 * fields.
 */
package com.aldevik.tool;

import android.view.View;

public class ScreenSizeUtil {
	public static final int BASIC_WIDTH = 320 ;

	public static final int BASIC_HEIGHT = 480 ;

	private static int screenWidth;

	private static int screenHeight;

	public static void TopPopWScreen(int screenX, int screenY,int X,int Y,View view) {
		screenWidth = (int) (screenX * X / BASIC_WIDTH);
		screenHeight = (int) (screenY * Y / BASIC_HEIGHT);
		
			view.getLayoutParams().width = screenWidth ;
			view.getLayoutParams().height = screenHeight ;
		
	}
	
	public static void TopPopWscreen2(int screenX,int X ,View view){
		screenWidth = (int) (screenX * X / BASIC_WIDTH);
		view.getLayoutParams().width = screenWidth ;
	}
	
}
