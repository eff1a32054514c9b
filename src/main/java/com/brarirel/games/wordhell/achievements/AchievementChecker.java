/*
 * Awards score-based achievements when a game ends. The public entry point picks checks by mode.
 * Each check reads the shared AchievementManager, and when the score meets its threshold it
 * unlocks and saves the achievement, then shows a popup. AchievementManager.init must have run
 * first, since getInstance returns null before that.
 */
package com.brarirel.games.wordhell.achievements;

import com.brarirel.games.wordhell.Constants;

import org.andengine.ui.activity.BaseGameActivity;

public class AchievementChecker
{
	/**
	 * Mode-specific achievements are checked only in their own mode, while the last two are
	 * checked in every mode. One score can unlock several at once, each with its own popup. For
	 * example, 1000 in MODE_300 unlocks QuickThinking, CleverLittleDevil and LightningFast.
	 */
	public static void unlockEndGameAchievements(BaseGameActivity p_context, int p_mode, int p_score)
	{
		if (p_mode == Constants.MODE_60)
			unlockUnderPressure(p_context, p_score);
		
		if (p_mode == Constants.MODE_180)
			unlockThroughTheFire(p_context, p_score);
		
		if (p_mode == Constants.MODE_300)
			unlockQuickThinking(p_context, p_score);
		
		// These two have no mode test. For example, 900 in MODE_60 can unlock both UnderPressure
		// and CleverLittleDevil, but not LightningFast.
		unlockCleverLittleDevil(p_context, p_score);
		
		unlockLightningFast(p_context, p_score);
	}
	
	private static void unlockUnderPressure(BaseGameActivity p_context, int p_score)
	{
		// The unlocked test comes first, so a later game that again reaches 300 neither rewrites
		// the preference nor repeats the popup. A score of exactly 300 qualifies because the
		// comparison is >=.
		if (!AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_UNDER_PRESSURE) && p_score >= 300)
		{
			// The flag is committed to preferences here, before the popup is queued on the UI
			// thread.
			AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_UNDER_PRESSURE);
			AchievementPopup.show(p_context, AchConstants.ACH_UNDER_PRESSURE);
		}
	}
	
	private static void unlockThroughTheFire(BaseGameActivity p_context, int p_score)
	{
		// Only games in MODE_180 reach this check, so 500 scored in another mode never unlocks it.
		if (!AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_THROUGH_THE_FIRE) && p_score >= 500)
		{
			AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_THROUGH_THE_FIRE);
			AchievementPopup.show(p_context, AchConstants.ACH_THROUGH_THE_FIRE);
		}
	}
	
	private static void unlockQuickThinking(BaseGameActivity p_context, int p_score)
	{
		// Same pattern with a threshold of 700, reached only from MODE_300.
		if (!AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_QUICK_THINKING) && p_score >= 700)
		{
			AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_QUICK_THINKING);
			AchievementPopup.show(p_context, AchConstants.ACH_QUICK_THINKING);
		}
	}
	
	private static void unlockCleverLittleDevil(BaseGameActivity p_context, int p_score)
	{
		if (!AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_CLEVER_LITTLE_DEVIL) && p_score >= 800)
		{
			AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_CLEVER_LITTLE_DEVIL);
			AchievementPopup.show(p_context, AchConstants.ACH_CLEVER_LITTLE_DEVIL);
		}
	}
	
	private static void unlockLightningFast(BaseGameActivity p_context, int p_score)
	{
		if (!AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_LIGHTNING_FAST) && p_score >= 1000)
		{
			AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_LIGHTNING_FAST);
			AchievementPopup.show(p_context, AchConstants.ACH_LIGHTNING_FAST);
		}
	}
}
