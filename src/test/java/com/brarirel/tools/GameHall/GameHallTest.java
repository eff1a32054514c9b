/*
 * Checks that GameHall takes a promotion level from a local HTTP server, picks BrariRelGameHall
 * for 0 and TacotyCNGameHall for 1, and falls back to a cached level or else 1. The server's
 * address reaches GameHall through the brarirel.web.host and brarirel.web.debughost system
 * properties. newProcess clears m_instance and sets m_promotionLevel to -1, so the next
 * getInstance asks again; tests call it between levels. stopServer clears both properties and
 * closes the server.
 */
package com.brarirel.tools.GameHall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.brarirel.TestSupport;
import com.brarirel.web.WebServerStandIn;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: GameHall picks its adaptor from the maker's server and hands calls to it. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {
	private Activity activity;
	private WebServerStandIn server;

	@Before
	public void newProcess() {
		TestSupport.setStatic(GameHall.class, "m_instance", null);
		TestSupport.setStatic(GameHall.class, "m_promotionLevel", -1);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameHall.setCurrentActivity(activity);
		GameHall.setDebugLevel(0);
	}

	@After
	public void stopServer() throws IOException {
		System.clearProperty("brarirel.web.host");
		System.clearProperty("brarirel.web.debughost");
		if (server != null) {
			server.close();
		}
	}

	/**
	 * Port 0 lets the system pick a free port. pLevel is the level the server answers; getInstance
	 * is called only after the property points at the server.
	 */
	private GameHall hallAtLevel(String pLevel) throws IOException {
		server = new WebServerStandIn(0, pLevel, "");
		System.setProperty("brarirel.web.host", server.getHost());
		return GameHall.getInstance();
	}

	/**
	 * Reads the private m_gamehall field to see which adaptor was chosen.
	 */
	private static IGameHallAdaptor adaptor(GameHall pHall) {
		return TestSupport.field(pHall, "m_gamehall");
	}

	/**
	 * Binds a free port and releases it at once, so the returned address has nothing listening and
	 * connections to it are refused.
	 */
	private static String nothingListening() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "127.0.0.1:" + socket.getLocalPort();
		}
	}

	@Test
	public void theServersLevelPicksTheAdaptor() throws IOException {
		// The server has to be closed and the hall reset before asking again, because getInstance
		// keeps the first hall it builds.
		assertEquals(BrariRelGameHall.class, adaptor(hallAtLevel("0")).getClass());
		server.close();
		newProcess();
		assertEquals(TacotyCNGameHall.class, adaptor(hallAtLevel("1")).getClass());
	}

	@Test
	public void theDebugLevelAsksTheDebugHost() throws IOException {
		server = new WebServerStandIn(0, "0", "");
		// With the normal host unreachable, finding level 0's adaptor proves the level came from
		// the debug host; an unreachable server with no cache would give level 1's adaptor.
		System.setProperty("brarirel.web.host", nothingListening());
		System.setProperty("brarirel.web.debughost", server.getHost());
		GameHall.setDebugLevel(2);

		assertEquals(BrariRelGameHall.class, adaptor(GameHall.getInstance()).getClass());
	}

	@Test
	public void withTheServerUnreachableTheCachedLevelCountsElseOne() throws IOException {
		// This first, successful run writes level 0 to promotionlevel.dat, which the unreachable
		// run then reads.
		hallAtLevel("0");
		server.close();
		newProcess();
		System.setProperty("brarirel.web.host", nothingListening());
		assertEquals(BrariRelGameHall.class, adaptor(GameHall.getInstance()).getClass());

		newProcess();
		assertTrue(new File(activity.getFilesDir(), "promotionlevel.dat").delete());
		// With the cache file deleted and no server, the level defaults to 1 and the CN adaptor is
		// chosen.
		assertEquals(TacotyCNGameHall.class, adaptor(GameHall.getInstance()).getClass());
	}

	@Test
	public void achievementsScoresAndTheUserGoToTheAdaptorAndFlushKeepsThem() throws IOException {
		GameHall hall = hallAtLevel("0");

		// At level 0 every submission returns false, yet flush writes the queued achievement ids
		// to achievements.dat, one per line.
		assertFalse(hall.submitAchievement("first", null));
		assertFalse(hall.submitAchievement("second", null));
		assertFalse(hall.submitScore(10, null));
		assertFalse(hall.submitScore("10", null));
		hall.flush();
		assertEquals("first\nsecond\n",
				new String(Files.readAllBytes(new File(activity.getFilesDir(), "achievements.dat").toPath())));
		try {
			// setUser is expected to throw IllegalAccessError at this level.
			hall.setUser("player", "secret");
			fail("The hall has no users.");
		} catch (IllegalAccessError expected) {
		}
	}

	@Test
	public void atLevelOneTheHallShowsEveryTimeAndAtOtherLevelsOnce() throws IOException {
		ComponentName hallApp = TestSupport.installHallApp();
		Application app = RuntimeEnvironment.getApplication();
		GameHall hall = hallAtLevel("1");
		hall.showHall();
		hall.showHall();
		// At level 1 each showHall starts the hall app, so two calls give two launches.
		assertEquals(hallApp, shadowOf(app).getNextStartedActivity().getComponent());
		assertEquals(hallApp, shadowOf(app).getNextStartedActivity().getComponent());

		server.close();
		newProcess();
		hall = hallAtLevel("2");
		hall.showHall();
		hall.showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		// At level 2 only the first call launches; the later call for the profile page starts
		// nothing.
		assertEquals(hallApp, shadowOf(app).getNextStartedActivity().getComponent());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
