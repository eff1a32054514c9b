package com.brarirel.games.wordhell.scene;

public class SceneConstants
{
	/**
	 * Scene ids are indexes into SceneManager's scene array, so each must be below the count it is
	 * created with; 10 covers ids 0 to 9.
	 */
	public static final int MAX_SCENES						= 10;		// max number of scenes
	
	public static final int SCENE_MAINMENU					= 0;		// main menu scene
	public static final int SCENE_GAME						= 1;		// main game scene
	public static final int SCENE_TUTORIAL					= 2;		// the tutorial page
	public static final int SCENE_TUTORIAL_GAME				= 3;		// the tutorial game
	public static final int SCENE_ACHIEVEMENTS		 		= 4;		// achievements
	public static final int SCENE_HIGHSCORE					= 5;		// highscores scene
	public static final int SCENE_OPTIONS					= 6;		// options scene
	public static final int SCENE_NAMEINPUT					= 7;		// name input
	public static final int SCENE_TIMESELECT				= 8;		// time select
	public static final int SCENE_CREDITS					= 9;		// credits
	
	/**
	 * Popup ids 0 to 2 must likewise stay below the popup count.
	 */
	public static final int MAX_POPUPS						= 3;		// max number of popups
	
	public static final int POPUP_EXIT						= 0;		// the exit popup
	public static final int POPUP_PAUSE						= 1;		// the pause popup
	public static final int POPUP_DEBRIEF					= 2;		// popup for debriefing
}
