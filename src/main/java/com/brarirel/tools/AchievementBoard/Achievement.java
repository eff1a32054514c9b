package com.brarirel.tools.AchievementBoard;

/**
 * An achievement that AchievementBoardBase registers: its icon as 32x32 ARGB_8888 pixels, its
 * title, and whether it is unlocked.
 */
public class Achievement
{
	public byte[] iconData;
	public String title;
	public boolean isUnlocked = false;
	
	public Achievement(byte[] iconData, String message)
	{
		this.iconData = iconData;
		this.title = message;
	}
}
