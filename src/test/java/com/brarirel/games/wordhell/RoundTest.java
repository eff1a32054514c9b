/*
 * Checks time select and play on the 5 by 5 board: the round length each button sets, building a
 * path of tiles, scoring words, multipliers, discard, shuffle and the timer's cues. Words are laid
 * on the top row with placeWord and spelled by tapping, so scores are known in advance: CAT gives
 * 6+4+4 and WORD gives 7+4+4+5. Sound checks count plays on AudioManager's sounds, looked up by
 * the ids the game scene keeps.
 */
package com.brarirel.games.wordhell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarirel.games.wordhell.board.TileConstants;
import com.brarirel.games.wordhell.board.tile.LetterTile;
import com.brarirel.games.wordhell.board.tile.Tile;
import com.brarirel.games.wordhell.score.ScoreManager;
import com.brarirel.games.wordhell.ui.Button;

import java.util.List;

import org.junit.Test;

/** Jobs 7 and 8: time select and the round. */
public class RoundTest extends RoundTestBase {

	@Test
	public void timeSelectStartsARoundOfThatLengthWithItsMusic() {
		startAtMenu();
		startRound("m_btn180");

		assertEquals(1, sceneShown());
		// The 180 button sets mode 1 and 03:00; after 1.5 s, 178.5 seconds remain, shown as 02:58.
		assertEquals(1, ScoreManager.getInstance().getMode());
		assertEquals("03:00", time());
		advance(1.5);
		assertEquals("02:58", time());
		assertTrue(musicPlaying(game(), "m_bgmId"));
	}

	@Test
	public void backFromTimeSelectReturnsToTheMenuAndPlayOpensItAgain() {
		startAtMenu();
		openTimeSelect();

		pressBack();
		advance(0.5);
		assertEquals(0, sceneShown());

		openTimeSelect();
		assertEquals(8, sceneShown());
		startRound("m_btn300");
		// The 300 button sets mode 0 and 05:00.
		assertEquals(0, ScoreManager.getInstance().getMode());
		assertEquals("05:00", time());
	}

	@Test
	public void tilesShowTheirModesScoreAndTapsBuildAndUndoAPath() {
		startAtMenu();
		startRound("m_btn60");
		Tile first = board().getTileAt(0);
		Tile second = board().getTileAt(1);
		Tile apart = board().getTileAt(12);
		// A tile's only text in a 60 second round is TILE_SCORES[2] for its type.
		assertEquals(String.valueOf(TileConstants.TILE_SCORES[2][first.getType()]) + "|", texts(first));

		tap(first);
		tap(second);
		// Tile 12 is row 2, column 2 and not next to tile 1, so it is refused; one arrow joins the
		// two selected tiles.
		tap(apart);
		assertTrue(first.isSelected());
		assertTrue(second.isSelected());
		assertFalse(apart.isSelected());
		assertEquals(1, ((List<?>) field(board(), "m_arrows")).size());

		// Only the last tile of the path undoes.
		tap(first);
		assertTrue(first.isSelected());
		// Tapping the last tile again removes it and its arrow.
		tap(second);
		assertFalse(second.isSelected());
		assertEquals(0, ((List<?>) field(board(), "m_arrows")).size());
	}

	@Test
	public void aRowsEndIsNoNeighbourOfTheNextRowsStart() {
		startAtMenu();
		startRound("m_btn300");
		// Tiles 4 and 5 follow each other in index order, but row 0 column 4 and row 1 column 0
		// are not neighbours.
		tap(board().getTileAt(0, 4));
		tap(board().getTileAt(1, 0));
		assertTrue(board().getTileAt(0, 4).isSelected());
		assertFalse(board().getTileAt(1, 0).isSelected());
		assertEquals(0, ((List<?>) field(board(), "m_arrows")).size());
	}

	@Test
	public void aDictionaryWordScoresItsTilesWhichExplodeAndAreReplaced() {
		startAtMenu();
		startRound("m_btn60");
		placeWord("CAT");
		Tile c = board().getTileAt(0);

		spellTopRow(3);

		assertEquals(6 + 4 + 4, ScoreManager.getInstance().getScore());
		assertEquals("000,014", score());
		// The spelled tiles are replaced by new tiles, all 25 places stay filled, the path clears,
		// and the correct sound plays once.
		assertNotSame(c, board().getTileAt(0));
		for (int i = 0; i < 25; i++) {
			assertTrue(board().getTileAt(i).hasParent());
		}
		assertEquals(0, selectedCount());
		assertEquals(1, plays("m_sndIdCorrect"));
	}

	@Test
	public void anythingElsePlaysTheFailSoundAndClearsTheSelection() {
		startAtMenu();
		startRound("m_btn60");
		placeWord("QXZ");
		Tile q = board().getTileAt(0);

		spellTopRow(3);
		// A two-tile path also fails, so the fail sound counts 2 and tile Q is never replaced.
		tap(q);
		tap(board().getTileAt(1));
		tapHud("m_btnSubmit");

		assertEquals(0, ScoreManager.getInstance().getScore());
		assertSame(q, board().getTileAt(0));
		assertEquals(0, selectedCount());
		assertEquals(2, plays("m_sndIdWrong"));
	}

	@Test
	public void aWordOfFourAddsAMultiplierThatMultipliesAWordThroughItsTile() {
		startAtMenu();
		startRound("m_btn60");
		placeWord("WORD");
		spellTopRow(4);
		// WORD scores 20 and, being four letters, adds a multiplier tile.
		assertEquals(7 + 4 + 4 + 5, ScoreManager.getInstance().getScore());
		assertTrue(board().isMultiplierActive());

		// A word through the x4 tile scores four times and leaves a x5.
		int at = field(board(), "m_multiplierPosition");
		int row = at / 5;
		int column = Math.min(at % 5, 2);
		for (int i = 0; i < 3; i++) {
			Tile old = board().getTileAt(row, column + i);
			int type = "CAT".charAt(i) - 'A';
			old.pop();
			game().registerTouchArea(board().addTile(type, row, column + i));
		}
		// Replacing the tiles popped the one that carried the multiplier, so the x4 is put back on
		// the new tile.
		board().addMultiplier(at, 4);
		for (int i = 0; i < 3; i++) {
			tap(board().getTileAt(row, column + i));
		}
		tapHud("m_btnSubmit");

		// The 20 from WORD plus four times CAT's 14 makes 76, and the multiplier moves on as x5.
		assertEquals(20 + 4 * 14, ScoreManager.getInstance().getScore());
		assertEquals(5, ((LetterTile) board().getTileAt((Integer) field(board(), "m_multiplierPosition"))).getMultiplier());
	}

	@Test
	public void aMultiplierTileDiscardedFromThePathMultipliesNoWord() {
		startAtMenu();
		startRound("m_btn60");
		// The x4 is put on tile 24; that tile alone is selected and then discarded, and CAT still
		// scores a plain 14.
		board().addMultiplier(24, 4);
		tap(board().getTileAt(24));
		tapHud("m_btnDiscard");
		placeWord("CAT");
		spellTopRow(3);

		assertEquals(6 + 4 + 4, ScoreManager.getInstance().getScore());
	}

	@Test
	public void discardClearsAndShuffleRefillsThenRestsTenSeconds() {
		startAtMenu();
		startRound("m_btn60");
		Button shuffle = field(hud(), "m_btnShuffle");
		tap(board().getTileAt(0));
		tapHud("m_btnDiscard");
		assertEquals(0, selectedCount());

		Tile before = board().getTileAt(0);
		// Shuffle replaces the tiles and stays disabled for ten seconds: still off at 9.5 s, on
		// again at 10.5 s.
		tap(shuffle);
		assertNotSame(before, board().getTileAt(0));
		assertFalse(shuffle.isEnabled());
		advance(9.5);
		assertFalse(shuffle.isEnabled());
		advance(1);
		assertTrue(shuffle.isEnabled());
	}

	@Test
	public void theTimerCountsDownWithCuesAtTenAndFromThreeSeconds() {
		startAtMenu();
		startRound("m_btn60");
		assertEquals("01:00", time());
		// After 49.5 s, 10.5 seconds remain, shown as 00:10; the ten-second cue has played once
		// and the three-second cue not yet.
		advance(49.5);
		assertEquals("00:10", time());
		assertEquals(1, plays("m_sndIdTen"));
		assertEquals(0, plays("m_sndIdThree"));

		// By 00:00 the three-second cue has played 4 times and the ten-second cue still once.
		advance(10.6);
		assertEquals("00:00", time());
		assertEquals(1, plays("m_sndIdTen"));
		assertEquals(4, plays("m_sndIdThree"));

		// The timer took itself off the scene as it ended: the round ends once.
		advance(2);
		assertEquals(1, plays("m_sndIdTimeOver"));
	}
}
