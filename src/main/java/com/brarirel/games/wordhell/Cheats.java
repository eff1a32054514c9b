/*
 * Offers static entry points named for cheats; calling any of them changes no state.
 */
package com.brarirel.games.wordhell;

public class Cheats
{
	public static void instantWin() {};
	public static void instantLose() {};
	public static void addPoints() {};
	public static void infiniteTime() {};
	public static void addMultiplier(int p_value) {};
}
