/*
 * Checks TacotyCNGameHall on its own. Without the hall app, achievements are queued and appended
 * to achievements.dat on flush. With the app and a network, scores and achievement lists go out as
 * broadcasts through TacotyBoxAPI, and showHall starts the app's launch Intent with the page as an
 * extra. Each newHall is a fresh adaptor bound to the same activity, so files persist between
 * them. TestSupport.installHallApp makes the package manager report the hall app.
 */
package com.brarirel.tools.GameHall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarirel.TestSupport;

import cn.menue.puzzlebox.sdk.api.TacotyBoxAPI;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the CN adaptor keeps achievements without its hall app and hands on to it with one. */
@RunWith(RobolectricTestRunner.class)
public class TacotyCNGameHallTest {
	private Activity activity;
	private Application app;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = RuntimeEnvironment.getApplication();
	}

	private TacotyCNGameHall newHall() {
		TacotyCNGameHall hall = new TacotyCNGameHall();
		hall.setCurrentActivity(activity);
		return hall;
	}

	/**
	 * Reads achievements.dat as text; Files.readAllBytes throws if the file is missing.
	 */
	private String savedAchievements() throws IOException {
		return new String(Files.readAllBytes(new File(activity.getFilesDir(), "achievements.dat").toPath()));
	}

	@Test
	public void withoutTheHallAppQueuedAchievementsSurviveInAchievementsDat() throws IOException {
		TacotyCNGameHall hall = newHall();
		hall.submitAchievement("first", null);
		hall.submitAchievement("second", null);
		hall.flush();
		assertEquals("first\nsecond\n", savedAchievements());

		// A new adaptor appends to the existing file instead of replacing it, so the three ids
		// accumulate.
		TacotyCNGameHall next = newHall();
		next.submitAchievement("third", null);
		next.flush();
		assertEquals("first\nsecond\nthird\n", savedAchievements());
	}

	@Test
	public void scoresAndAchievementsGoToTheHallOnlyWithTheAppAndAConnection() {
		TacotyCNGameHall hall = newHall();
		// No hall app means the score is refused.
		assertFalse(hall.submitScore(5, null));

		TestSupport.installHallApp();
		// The string score is accepted and sent as an int, as the EXTRA_SCORE of 7 below shows.
		assertTrue(hall.submitScore("7", null));
		hall.submitAchievement("first", null);
		hall.flush();
		// Broadcasts are recorded in order: the score first, then the achievement list that flush
		// sends.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(7, sent.get(0).getIntExtra(TacotyBoxAPI.EXTRA_SCORE, 0));
		assertEquals("[first]", sent.get(1).getStringArrayListExtra(TacotyBoxAPI.EXTRA_AWARDS).toString());
		// When the app takes the achievements, nothing is written to disk.
		assertFalse(new File(activity.getFilesDir(), "achievements.dat").exists());
		// What was sent is not sent again.
		hall.submitAchievement("second", null);
		hall.flush();
		// The third broadcast holds only "second", so the list is emptied once it has been sent.
		assertEquals("[second]", shadowOf(app).getBroadcastIntents().get(2).getStringArrayListExtra(TacotyBoxAPI.EXTRA_AWARDS).toString());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both the active network info and all networks leaves the adaptor seeing no
		// connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).clearAllNetworks();
		assertFalse(hall.submitScore(9, null));
		// The refused score adds no broadcast, so the count stays at the three already sent.
		assertEquals(3, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void showHallOpensTheCrossPromotionOrTheProfilePage() {
		// Without the app, launchTacotyBox reports launchFailed and nothing is started.
		newHall().showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		assertNull(shadowOf(app).getNextStartedActivity());

		TestSupport.installHallApp();
		newHall().showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		newHall().showHall();
		// The latest first.
		assertEquals(TacotyBoxAPI.PAGE_XPROMOTE, shadowOf(app).getNextStartedActivity().getStringExtra(TacotyBoxAPI.EXTRA_PAGE));
		assertEquals(TacotyBoxAPI.PAGE_PROFILE, shadowOf(app).getNextStartedActivity().getStringExtra(TacotyBoxAPI.EXTRA_PAGE));
	}
}
