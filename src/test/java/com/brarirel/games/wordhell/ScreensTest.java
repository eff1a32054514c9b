/*
 * Opens each secondary screen from the main menu and checks what it shows and how it is left: the
 * leaderboard as scene 5, achievements as 4, options as 6, the tutorial as 2 and the credits as 9,
 * each returning to scene 0. Buttons are reached through private fields, and tapBackButton takes
 * m_btnBack from whichever scene is current.
 */
package com.brarirel.games.wordhell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.brarirel.games.wordhell.achievements.AchConstants;
import com.brarirel.games.wordhell.achievements.AchievementManager;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.score.HighScoreManager;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Jobs 11 to 14: leaderboard, achievements, options, tutorial and credits. */
public class ScreensTest extends GameTestBase {

	private void open(String pMenuButton) {
		tap((RectangularShape) field(scenes().getScene(0), pMenuButton));
		advance(1);
	}

	private void tapBackButton() {
		tap((RectangularShape) field(scenes().getScene(sceneShown()), "m_btnBack"));
		advance(0.5);
	}

	@Test
	public void theLeaderboardListsTenRanksBestFirstWithTheStoredName() {
		startAtMenu();
		// Two scores fill ranks 1 and 2 best first; ranks 3 to 10 show 000,000, all under the name
		// TESTR that startAtMenu stored.
		HighScoreManager.getInstance().addScore(120);
		HighScoreManager.getInstance().addScore(4500);

		open("m_btnTrophy");

		assertEquals(5, sceneShown());
		StringBuilder expected = new StringBuilder("1|TESTR|004,500|2|TESTR|000,120|");
		for (int rank = 3; rank <= 10; rank++) {
			expected.append(rank).append("|TESTR|000,000|");
		}
		assertEquals(expected.toString(), texts(scenes().getScene(5)));
		tapBackButton();
		assertEquals(0, sceneShown());
	}

	@Test
	public void achievementsShowReachedOnesBrightAndTheRestDimAfterARestart() throws Exception {
		startAtMenu();
		// The unlock survives the restart: its row is drawn at alpha 1 and the other four at 0.75.
		AchievementManager.getInstance().unlockAchievement(AchConstants.ACH_LIGHTNING_FAST);
		restart();

		open("m_btnAchievements");

		assertEquals(4, sceneShown());
		Entity[] rows = field(scenes().getScene(4), "m_rows");
		assertEquals(5, rows.length);
		for (int i = 0; i < 5; i++) {
			assertEquals(i == AchConstants.ACH_LIGHTNING_FAST ? 1f : 0.75f, rows[i].getAlpha(), 0f);
			assertEquals(activity.getString(AchConstants.ACHIEVEMENT_TITLE_IDS[i]) + "|"
					+ activity.getString(AchConstants.ACHIEVEMENT_DESC_IDS[i]) + "|", texts(rows[i]));
		}
		pressBack();
		advance(0.5);
		assertEquals(0, sceneShown());
	}

	@Test
	public void optionsMuteMusicAndSoundAndKeepTheChoiceOnLeaving() {
		startAtMenu();
		open("m_btnOptions");
		assertEquals(6, sceneShown());

		// The first taps mute both music and sound; a second Sound tap turns sound back on.
		tap((RectangularShape) field(scenes().getScene(6), "m_btnMusic"));
		tap((RectangularShape) field(scenes().getScene(6), "m_btnSound"));
		assertFalse(AudioManager.getInstance().isMusicOn());
		assertFalse(AudioManager.getInstance().isSoundOn());
		tap((RectangularShape) field(scenes().getScene(6), "m_btnSound"));
		assertTrue(AudioManager.getInstance().isSoundOn());

		tapBackButton();
		assertEquals(0, sceneShown());
		assertFalse(AudioManager.getInstance().isMusicPlaying((Integer) field(scenes().getScene(0), "m_bgm")));
		// Each getBoolean default is the opposite of the expected value, so a missing preference
		// key fails the check.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("MusicMuted", false));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SoundMuted", true));
	}

	@Test
	public void theTutorialShowsTheHelpPageUntilBack() {
		startAtMenu();
		open("m_btnHelp");
		assertEquals(2, sceneShown());

		tapBackButton();
		assertEquals(0, sceneShown());
	}

	@Test
	public void theCreditsScrollUpForThirtySecondsAndStartAgain() {
		startAtMenu();
		// Info opens the credits with no transition wait, so scene 9 shows at once.
		tap((RectangularShape) field(scenes().getScene(0), "m_btnInfo"));
		assertEquals(9, sceneShown());
		Text credits = field(scenes().getScene(9), "m_credits");
		assertTrue(credits.getText().toString().contains("ver.1.0"));
		assertTrue(credits.getText().toString().contains(Constants.CONTACT_ADDRESS));
		float bottom = credits.getY();

		advance(15);
		// Half of the 30 second scroll moves the text up by half of (bottom + height): with bottom
		// 800 and height 400, 800 - 600 = 200, within 10.
		assertEquals(bottom - (bottom + credits.getHeight()) / 2, credits.getY(), 10f);
		advance(15.5);
		// After 30.5 s the scroll has started again from near the bottom.
		assertTrue(credits.getY() > bottom - 30);

		pressBack();
		advance(0.5);
		assertEquals(0, sceneShown());
	}
}
