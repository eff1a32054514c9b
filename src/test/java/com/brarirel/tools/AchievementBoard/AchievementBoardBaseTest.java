/*
 * Checks that the achievement board keeps the first registration of an id, shows one toast per
 * first unlock, and records unlocks so a fresh board reads them back. Before each test, newProcess
 * sets the activity and clears the static m_instance, so getInstance builds a new board as a new
 * process would. Ids go in as strings through put and unlock, and come out by int through get and
 * remove.
 */
package com.brarirel.tools.AchievementBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brarirel.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 23: achievements registered by id, unlocked once, and kept in achievements.dat. */
@RunWith(RobolectricTestRunner.class)
public class AchievementBoardBaseTest {
	/**
	 * A 32×32 icon with 4 bytes per pixel; only its size matters to these tests.
	 */
	private static final byte[] ICON = new byte[32 * 32 * 4];

	@Before
	public void newProcess() {
		AchievementBoardBase.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		TestSupport.setStatic(AchievementBoardBase.class, "m_instance", null);
	}

	/**
	 * Registers ids "1" and "2" on the current instance; tests that reset m_instance call this
	 * again to rebuild the same board.
	 */
	private static AchievementBoardBase board() {
		AchievementBoardBase board = AchievementBoardBase.getInstance();
		board.put("1", ICON, "First Word");
		board.put("2", ICON, "Second Word");
		return board;
	}

	@Test
	public void theFirstRegistrationOfAnIdStays() {
		AchievementBoardBase board = board();

		// Putting an id that is already there returns null and leaves the first title in place.
		assertNull(board.put("1", new Achievement(ICON, "Other")));
		assertEquals("First Word", board.get(1).title);
		board.remove(2);
		assertFalse(board.containsKey("2"));
	}

	@Test
	public void unlockShowsTheToastOnceAndAnotherInstanceReadsTheRecord() {
		AchievementBoardBase board = board();
		// The repeated unlock and the unknown id "9" must add no toast, so the count after idling
		// stays at 1.
		board.unlock("2");
		board.unlock("2");
		board.unlock("9");
		// Idling lets the toast, posted to the main looper, be shown and counted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(board.get(2).isUnlocked);
		assertFalse(board.get(1).isUnlocked);

		// Clearing the instance forces a new board, which must read "2" as already unlocked;
		// unlocking it again therefore adds no toast to the running count of 1.
		TestSupport.setStatic(AchievementBoardBase.class, "m_instance", null);
		AchievementBoardBase again = board();
		again.unlock("2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		String listed = again.ToString();
		assertTrue(listed, listed.contains("2|Second Word|1|"));
		assertTrue(listed, listed.contains("1|First Word|0|"));
		// Entries are written as id|title|flag|. Matching the exact length of the two expected
		// entries rules out any extra entry, whatever their order.
		assertEquals("2|Second Word|1|1|First Word|0|".length(), listed.length());
	}
}
