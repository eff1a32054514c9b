/*
 * Checks three rules with Robolectric supplying only the application: ScoreManager's running total
 * and its longest and best words, HighScoreManager's ranked board and its persistence, and
 * RangeRandomizer's weighted draws.
 */
package com.brarirel.games.wordhell.score;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarirel.games.wordhell.utility.RangeRandomizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the round's score, its debrief and the leaderboard rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Test
	public void theLongestWordNeedsMoreLettersOrAsManyWithMorePointsAndTheBestMorePoints() {
		ScoreManager score = new ScoreManager();
		score.updateScore("CAT", 5);
		score.updateScore("DOG", 6);
		score.updateScore("BAT", 6);
		score.updateScore("AT", 9);
		score.updateScore("WORD", 7);

		// 5+6+6+9+7 gives 33. For the longest word, DOG replaces CAT because it has as many
		// letters and more points, BAT ties DOG and so does not replace it, and WORD wins with
		// four letters. AT is the best word with 9 points.
		assertEquals(33, score.getScore());
		assertEquals("WORD", score.getLongestWord());
		assertEquals("AT", score.getBestWord());

		score.reset();
		assertEquals(0, score.getScore());
		assertNull(score.getLongestWord());
		assertNull(score.getBestWord());
	}

	@Test
	public void aScoreEntersBelowEqualOnesTheLastFallsOffAndTheBoardIsKept() {
		HighScoreManager.init(RuntimeEnvironment.getApplication());
		HighScoreManager board = HighScoreManager.getInstance();
		board.loadScores(3);

		// Ranks count from 1. 50 takes 1 and 30 takes 2. 40 beats 30 and takes 2. A second 30 goes
		// below the equal one, at rank 4, which is past a board of 3, so it gives -1. 35 takes 3
		// and the old 30 falls off.
		assertEquals(1, board.addScore(50));
		assertEquals(2, board.addScore(30));
		assertEquals(2, board.addScore(40));
		assertEquals(-1, board.addScore(30));
		assertEquals(3, board.addScore(35));

		// Running init again reloads the board from storage, so the result shows which three
		// scores were kept.
		HighScoreManager.init(RuntimeEnvironment.getApplication());
		assertArrayEquals(new int[] { 50, 40, 35 }, HighScoreManager.getInstance().loadScores(3));
	}

	@Test
	public void lettersComeOnlyWithTheirWeight() {
		// Weights 0 and 0 on indices 0 and 2 mean that all 400 draws land on 1 or 3.
		RangeRandomizer letters = new RangeRandomizer(new int[] { 0, 3, 0, 1 });
		int[] drawn = new int[4];
		for (int i = 0; i < 400; i++) {
			drawn[letters.getNext()]++;
		}

		assertEquals(0, drawn[0]);
		assertEquals(0, drawn[2]);
		assertEquals(400, drawn[1] + drawn[3]);
	}
}
