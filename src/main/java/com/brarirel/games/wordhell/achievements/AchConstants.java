/*
 * Fixed tables for five achievements. Each integer id doubles as the index into every parallel
 * array, which give the achievement's preference key, drawable icon, title and description string
 * resources, and the asset paths of its unlocked and grayed-out icons.
 */
package com.brarirel.games.wordhell.achievements;

import com.brarirel.games.wordhell.R;

public class AchConstants
{
	// Achievement IDs
	public static final int ACH_UNDER_PRESSURE = 0;
	public static final int ACH_THROUGH_THE_FIRE = 1;
	public static final int ACH_QUICK_THINKING = 2;
	public static final int ACH_CLEVER_LITTLE_DEVIL = 3;
	public static final int ACH_LIGHTNING_FAST = 4;
	
	/**
	 * When passed to AchievementManager.init, each string becomes the preference key under which
	 * that achievement's unlocked flag is stored.
	 */
	public static String[] ACHIEVEMENT_KEYS = {"UnderPressure", "ThroughTheFire", "QuickThinking", "CleverLittleDevil", "LightningFast"};
	public static int[] ACHIEVEMENT_ICON_IDS = {R.drawable.underpressure, R.drawable.throughthefire, R.drawable.quickthinking, R.drawable.cleverlittledevil, R.drawable.lightningfast};
	public static int[] ACHIEVEMENT_TITLE_IDS = {R.string.ach_title_underpressure, R.string.ach_title_throughthefire, R.string.ach_title_quickthinking, R.string.ach_title_cleverlittledevil, R.string.ach_title_lightningfast};
	public static int[] ACHIEVEMENT_DESC_IDS = {R.string.ach_desc_underpressure, R.string.ach_desc_throughthefire, R.string.ach_desc_quickthinking, R.string.ach_desc_cleverlittledevil, R.string.ach_desc_lightningfast};
	
	// Paths to the achievement icons
	public static String[] ACHIEVEMENT_ICONS = {"achievements/underpressure.png", "achievements/throughthefire.png", "achievements/quickthinking.png", "achievements/cleverlittledevil.png", "achievements/lightningfast.png"};
	public static String[] ACHIEVEMENT_ICONS_LOCKED = {"achievements/underpressure_gray.png", "achievements/throughthefire_gray.png", "achievements/quickthinking_gray.png", "achievements/cleverlittledevil_gray.png", "achievements/lightningfast_gray.png"};
}
