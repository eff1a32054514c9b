/*
 * Shared game constants: the 480 by 800 base size, GameHall debug levels, three timed modes with
 * their times, word-length thresholds and multiplier bounds.
 */
package com.brarirel.games.wordhell;

public class Constants 
{
	public static final int GAME_WIDTH	= 480;
	public static final int GAME_HEIGHT	= 800;
	
	public static final int SVR_LVLRELEASE	= 0;			
	public static final int SVR_LVLDEBUG	= 2;
	
	public static final int MODE_300	= 0;
	public static final int MODE_180	= 1;
	public static final int MODE_60		= 2;
	
	/**
	 * Indexed by the MODE_ values, so MODE_180 (1) picks 180.
	 */
	public static final int[] GAME_TIMES = { 300, 180, 60 };
	
	public static final int MIN_WORD_LENGTH = 3;
	public static final int MULTIPLIER_WORD_LENGTH = 4;
	
	public static final int MIN_MULTIPLIER = 4;
	public static final int MAX_MULTIPLIER = 6;
	
	/**
	 * Shown in the credits and written to from the feedback dialog.
	 */
	public static final String CONTACT_ADDRESS = "contact@studio.example";
}
