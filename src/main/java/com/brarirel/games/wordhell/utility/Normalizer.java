/*
 * Keeps one static scale between a base resolution and the real display, and converts coordinates
 * both ways. initScreenSize reads the display size and the ad height, and setBaseWidthHeight
 * replaces the base size. Both then orient base and screen to the current orientation and
 * recompute the ratios. Until one of them runs, every ratio is 1.
 */
package com.brarirel.games.wordhell.utility;

import android.content.Context;
import android.content.res.Configuration;

public class Normalizer {
	private static int s_baseWidth = 480;
	private static int s_baseHeight = 800;
	
	private static int s_screenWidth = s_baseWidth;
	private static int s_screenHeight = s_baseHeight;
	
	private static float s_ratioX = 1;
	private static float s_ratioY = 1;
	private static float s_reverseX = 1;
	private static float s_reverseY = 1;

	private static float s_adSpace = 50;
	
	private static void computeRatios()
	{
		// Example: a screen 720 pixels wide over the 480 base gives ratioX 1.5 and reverseX about
		// 0.667, so getGameX(getScreenX(x)) returns x. A base or screen size of zero makes a ratio
		// or its reverse infinite.
		s_ratioX = (float)s_screenWidth / s_baseWidth;
		s_ratioY = (float)s_screenHeight / s_baseHeight;
		s_reverseX = 1/s_ratioX;
		s_reverseY = 1/s_ratioY;
	}
	
	private static void adjustOrientation(Context a_context)
	{
		// adjust orientation
		int orientation = a_context.getResources().getConfiguration().orientation;
		
		// Landscape makes the width the larger side, and every other orientation makes the height
		// larger. This is done for base and screen separately, so each ratio compares like with
		// like.
		switch(orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			if (s_baseHeight > s_baseWidth)
			{
				int temp = s_baseHeight;
				s_baseHeight = s_baseWidth;
				s_baseWidth = temp;
			}
			if (s_screenHeight > s_screenWidth)
			{
				int temp = s_screenHeight;
				s_screenHeight = s_screenWidth;
				s_screenWidth = temp;
			}
			break;
		default:
			if (s_baseHeight < s_baseWidth)
			{
				int temp = s_baseHeight;
				s_baseHeight = s_baseWidth;
				s_baseWidth = temp;
			}
			if (s_screenHeight < s_screenWidth)
			{
				int temp = s_screenHeight;
				s_screenHeight = s_screenWidth;
				s_screenWidth = temp;
			}
			break;		
		}				
		computeRatios();
	}
	
	public static void initScreenSize(Context a_context)
	{
		s_screenHeight = a_context.getResources().getDisplayMetrics().heightPixels;
		s_screenWidth = a_context.getResources().getDisplayMetrics().widthPixels;
		// Converts 50 density-independent pixels to pixels and adds 0.5; at density 2 this is
		// 100.5.
		s_adSpace = (float) 50 * a_context.getResources().getDisplayMetrics().density + 0.5f;
		adjustOrientation(a_context);
	};
	
	public static void setBaseWidthHeight(Context a_context, int a_width, int a_height)
	{
		s_baseWidth = a_width;
		s_baseHeight = a_height;
		adjustOrientation(a_context);
	}
	
	public static float getScreenX(float a_x) { return s_ratioX * a_x;};
	public static float getScreenY(float a_y) { return s_ratioY * a_y;};
	
	public static float getGameX(float a_x) { return s_reverseX * a_x;};
	public static float getGameY(float a_y) { return s_reverseY * a_y;};
	
	public static int getScreenHeight() {return s_screenHeight;};
	public static int getScreenWidth() {return s_screenWidth;};
	
	public static float getAdSpace() {return s_adSpace;};
}
