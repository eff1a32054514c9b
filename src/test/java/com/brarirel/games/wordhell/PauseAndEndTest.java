/*
 * Plays 60 and 300 second rounds from the menu and checks pausing, the end of a round, and the
 * achievements it reaches. Popup 1 is the pause popup and popup 2 the debrief; a popup index of -1
 * means none is shown. Each check on the HUD time follows from the looper seconds passed: a 60
 * second round shows 00:54 after 5.5 s.
 */
package com.brarirel.games.wordhell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarirel.games.wordhell.achievements.AchConstants;
import com.brarirel.games.wordhell.achievements.AchievementManager;
import com.brarirel.games.wordhell.scene.DebriefPopup;
import com.brarirel.games.wordhell.scene.PausePopup;
import com.brarirel.games.wordhell.score.HighScoreManager;
import com.brarirel.games.wordhell.score.ScoreManager;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: pausing a round and its end. */
public class PauseAndEndTest extends RoundTestBase {

	/**
	 * The extra second lets the pause popup finish appearing before it is checked or tapped.
	 */
	private void pause() {
		tapHud("m_btnPause");
		advance(1);
	}

	private void tapPopup(int pPopup, String pButton) {
		tap((RectangularShape) field(scenes().getPopup(pPopup), pButton));
	}

	@Test
	public void pauseShowsThePopupOverTheFlamesAndPlayResumesTheTimer() {
		startAtMenu();
		startRound("m_btn60");
		advance(5.5);
		assertEquals("00:54", time());

		pause();
		assertTrue(scenes().getCurrentPopup() instanceof PausePopup);
		assertFalse(board().hasParent());
		// While paused the timer stands still: five more seconds leave 00:54.
		advance(5);
		assertEquals("00:54", time());

		// The popup is modal for touch: the board's tiles below it take no taps.
		tap(board().getTileAt(12));
		assertEquals(0, selectedCount());

		// Play closes the popup and reattaches the board; two more seconds take 00:54 to 00:52.
		tapPopup(1, "m_btnPlay");
		advance(2);
		assertEquals(-1, scenes().getCurrentPopupIdx());
		assertTrue(board().hasParent());
		assertEquals("00:52", time());
	}

	@Test
	public void backPausesAndReplayStartsANewRound() {
		startAtMenu();
		startRound("m_btn60");
		placeWord("CAT");
		spellTopRow(3);
		advance(10.5);

		// The back key pauses like the pause button, and Replay resets the score to 0 and the time
		// to 01:00, counting at once: 0.5 s later it shows 00:59.
		pressBack();
		advance(1);
		tapPopup(1, "m_btnReplay");

		assertEquals(0, ScoreManager.getInstance().getScore());
		assertEquals("01:00", time());
		advance(0.5);
		assertEquals("00:59", time());
	}

	@Test
	public void theRoundEndsInTheDebriefWithScoreWordsAndNewRecord() {
		startAtMenu();
		startRound("m_btn60");
		DebriefPopup debrief = (DebriefPopup) scenes().getPopup(2);
		Object gameOverHeader = field(debrief, "m_header");
		placeWord("CAT");
		spellTopRow(3);

		// 61 seconds pass the 60 second length, so the round has ended.
		advance(61);

		assertSame(debrief, scenes().getCurrentPopup());
		// The debrief's last texts are the score 014 from CAT (6+4+4) and CAT twice.
		assertTrue(texts(debrief).endsWith("000,014|CAT|CAT|"));
		// A new record replaces the header entity, and the leaderboard's best becomes 14.
		assertNotSame(gameOverHeader, field(debrief, "m_header"));
		assertEquals(14, HighScoreManager.getInstance().getScores(10)[0]);
		assertTrue(musicPlaying(debrief, "m_bgmIdDebrief"));

		// Reset closes the debrief, restarts the round at 01:00 and switches back to the round's
		// music.
		tapPopup(2, "m_btnReset");
		assertEquals(-1, scenes().getCurrentPopupIdx());
		assertEquals("01:00", time());
		assertTrue(musicPlaying(game(), "m_bgmId"));
		advance(0.1);
		assertTrue(board().hasParent());

		// The next round sets no record: the new-record header goes.
		Object recordHeader = field(debrief, "m_header");
		advance(61);
		assertSame(debrief, scenes().getCurrentPopup());
		assertNotSame(recordHeader, field(debrief, "m_header"));
	}

	@Test
	public void aRoundWithoutWordsEndsWithNoneAndNoRecord() {
		startAtMenu();
		startRound("m_btn60");
		DebriefPopup debrief = (DebriefPopup) scenes().getPopup(2);
		Object gameOverHeader = field(debrief, "m_header");

		advance(61);

		// With no words, the debrief shows NONE and keeps the game-over header object.
		assertTrue(texts(debrief).endsWith("000,000|NONE|NONE|"));
		assertSame(gameOverHeader, field(debrief, "m_header"));
	}

	@Test
	public void homeFromThePauseGoesToTheMenuAndTheNextRoundEndsWithItsMusic() {
		startAtMenu();
		startRound("m_btn60");
		pause();
		tapPopup(1, "m_btnHome");
		advance(0.5);

		assertEquals(0, sceneShown());
		assertTrue(musicPlaying(scenes().getScene(0), "m_bgm"));
		startRound("m_btn60");
		advance(61);
		assertTrue(musicPlaying(scenes().getPopup(2), "m_bgmIdDebrief"));
	}

	@Test
	public void aRoundAfterHomeEndsInItsDebriefWithItsMusic() {
		startAtMenu();
		startRound("m_btn60");
		advance(61);
		tapPopup(2, "m_btnHome");
		advance(0.5);
		assertEquals(0, sceneShown());

		startRound("m_btn60");
		assertTrue(musicPlaying(game(), "m_bgmId"));
		advance(61);
		assertTrue(scenes().getCurrentPopup() instanceof DebriefPopup);
		assertTrue(musicPlaying(scenes().getPopup(2), "m_bgmIdDebrief"));
	}

	@Test
	public void reachedAchievementsPopUpOnceEvenAfterARestart() throws Exception {
		startAtMenu();
		startRound("m_btn60");
		// updateScore puts 1000 points on the round without spelling anything on the board.
		ScoreManager.getInstance().updateScore("WORD", 1000);
		advance(61);

		// In the 60 second mode 1000 points reach Under Pressure, Clever Little Devil and
		// Lightning Fast.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_UNDER_PRESSURE));
		assertFalse(AchievementManager.getInstance().isAchievementUnlocked(AchConstants.ACH_QUICK_THINKING));

		// The toast count carries over the restart: 3 before plus 1 gives 4, while the three
		// earlier achievements, kept across the restart, show no toast again.
		restart();
		startRound("m_btn300");
		ScoreManager.getInstance().updateScore("WORD", 1000);
		advance(301);

		// Only Quick Thinking, of the 300 second mode, is new.
		assertEquals(4, ShadowToast.shownToastCount());
	}
}
