/*
 * Keeps one in-memory unlocked flag per achievement key and mirrors each flag into the default
 * shared preferences under that key. init creates the single instance and getInstance returns it.
 * loadAchievements must be called to read saved flags, because the constructor leaves every flag
 * false.
 */
package com.brarirel.games.wordhell.achievements;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AchievementManager
{
	private static AchievementManager _instance = null;
	
	public static void init(Context p_context, String[] p_achievementKeys)
	{
		_instance = new AchievementManager(p_context, p_achievementKeys);
	}
	
	public static AchievementManager getInstance()
	{
		return _instance;
	}
	
	
	private SharedPreferences m_prefs = null;
	private String[] m_achKeys;
	private boolean[] m_achStates;
	
	public AchievementManager(Context p_context, String[] p_achievementKeys)
	{
		m_prefs = PreferenceManager.getDefaultSharedPreferences(p_context);
		m_achKeys = p_achievementKeys;
		// Indices used by the other methods are positions in p_achievementKeys.
		// isAchievementUnlocked and unlockAchievement throw ArrayIndexOutOfBoundsException outside
		// that range.
		m_achStates = new boolean[p_achievementKeys.length];
	}
	
	public boolean[] getAchievementStates()
	{
		return m_achStates;
	}
	
	public boolean isAchievementUnlocked(int p_idx)
	{
		return m_achStates[p_idx];
	}
	
	public void unlockAchievement(int p_idx)
	{
		m_achStates[p_idx] = true;
		// Each unlock is written immediately, so it survives even if saveAchievements is never
		// called.
		saveAchievement(p_idx);
	}
	
	public void loadAchievements()
	{
		int num = m_achStates.length;
		for (int i = 0; i < num; ++i)
			m_achStates[i] = m_prefs.getBoolean(m_achKeys[i], false);
	}
	
	public void saveAchievement(int p_idx)
	{
		int num = m_achStates.length;
		if (p_idx < num)
			m_prefs.edit().putBoolean(m_achKeys[p_idx], m_achStates[p_idx]).commit();
	}
	
	public void saveAchievements()
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		
		int num = m_achStates.length;
		for (int i = 0; i < num; ++i)
			editor.putBoolean(m_achKeys[i], m_achStates[i]);
		
		// All keys go out in one synchronous commit instead of one commit per key.
		editor.commit();
	}
}
