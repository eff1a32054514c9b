/*
 * Drives the app through the splash video, the first start with its dictionary load and name
 * entry, and later starts. The helpers start, startAtMenu, advance, tap, field, scenes and
 * sceneShown, and the activity field, are inherited from GameTestBase. As these asserts read the
 * scene numbers, scene 7 is the name input and scene 0 the main menu. The splash tests build their
 * own SplashActivity and fire the video's listeners by hand. The dictionary test uses a bare
 * Activity and pumps the main looper itself while the load runs.
 */
package com.brarirel.games.wordhell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarirel.games.wordhell.dictionary.WordDictionary;
import com.brarirel.games.wordhell.scene.NameInputScene;
import com.brarirel.games.wordhell.score.HighScoreManager;

import org.andengine.entity.text.Text;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the start, the dictionary, the name input. */
public class StartTest extends GameTestBase {

	@Test
	public void splashOpensMainActivityWhenTheVideoEnds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		VideoView video = splash.findViewById(R.id.vid_splash);
		// The video is expected to play from the app's own raw resource, addressed as the
		// package's android.resource URI followed by the resource id.
		assertEquals("android.resource://com.brarirel.games.wordhell/" + R.raw.splash, shadowOf(video).getVideoPath());

		// Invoking the completion listener directly, with a null player, plays the part of the
		// video reaching its end; the splash must then start MainActivity and finish itself.
		shadowOf(video).getOnCompletionListener().onCompletion(null);

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashOpensMainActivityWhenTheVideoFails() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		VideoView video = splash.findViewById(R.id.vid_splash);

		// The error path must end exactly like completion: MainActivity is started and the splash
		// finishes.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);

		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstStartAsksForTheNameOnceTheDictionaryHasLoaded() {
		start();

		// By the time start() returns, the progress dialog has been dismissed and the name input
		// is up, so the name is asked only after loading.
		assertEquals(7, sceneShown());
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading Dictionary", shadowOf(loading).getMessage().toString());
		assertFalse(loading.isShowing());
		// A common English word is found and a nonsense one is not, which shows the default list
		// was actually loaded.
		assertTrue(WordDictionary.checkWord(activity, "HELLO"));
		assertFalse(WordDictionary.checkWord(activity, "XQZ"));
	}

	@Test
	public void aDictionaryOtherThanEnglishLoadsIntoATableOfItsOwn() throws InterruptedException {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] loaded = { false };
		// The load finishes off the test thread, so the loop polls up to 100 times with a 50 ms
		// sleep, about 5 s in all. Each round idles the main looper so that anything posted there,
		// such as the callback, can run.
		WordDictionary.setDictionary(host, "fr", () -> loaded[0] = true);
		for (int i = 0; i < 100 && !loaded[0]; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(loaded[0]);
		// After switching to "fr", an English word is not found, so the lookup no longer reads the
		// English table.
		assertFalse(WordDictionary.checkWord(host, "HELLO"));
	}

	@Test
	public void leavingBeforeTheGameIsMadeAndComingBackStartsIt() {
		// The instrumentation's calls, unlike the controller's, leave the game's creation queued.
		Instrumentation lifecycle = InstrumentationRegistry.getInstrumentation();
		// The controller only creates and starts the activity; resume, pause and resume go through
		// the instrumentation so the queued creation is not flushed early.
		activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
		lifecycle.callActivityOnResume(activity);
		lifecycle.callActivityOnPause(activity);
		lifecycle.callActivityOnResume(activity);
		// Half a second of game time lets the queued creation run, after which the name input must
		// show.
		advance(0.5);

		assertEquals(7, sceneShown());
	}

	@Test
	public void laterStartsOpenTheMainMenu() {
		startAtMenu();

		assertEquals(0, sceneShown());
	}

	@Test
	public void nameInputScrollsMovesAndStoresTheName() {
		start();
		NameInputScene input = (NameInputScene) scenes().getScene(7);
		RectangularShape up = field(input, "m_btnUp");
		RectangularShape down = field(input, "m_btnDown");
		RectangularShape left = field(input, "m_btnLeft");
		RectangularShape right = field(input, "m_btnRight");
		Text[] letters = field(input, "m_textChar");

		// Every letter starts at A with the cursor on letter 0, so down gives a blank and two ups
		// give B. Left on the first letter leaves the cursor there, so the two downs turn B back
		// into a blank. Six rights stop at letter 4, whose A becomes B. The blank is stored as
		// "_", which gives "_AAAB".
		tap(down);
		assertEquals(" ", letters[0].getText().toString());
		tap(up);
		tap(up);
		assertEquals("B", letters[0].getText().toString());
		tap(left);
		tap(down);
		tap(down);
		for (int i = 0; i < 6; i++) {
			tap(right);
		}
		tap(up);
		assertEquals("B", letters[4].getText().toString());

		// The letter under the cursor blinks once a second; moving the cursor shows it again.
		advance(1.05);
		assertFalse(letters[4].isVisible());
		advance(1.05);
		assertTrue(letters[4].isVisible());

		tap((RectangularShape) field(input, "m_btnOkay"));

		// Okay stores the name in HighScoreManager and goes on to the main menu.
		assertEquals("_AAAB", HighScoreManager.getInstance().getName());
		assertEquals(0, sceneShown());
	}
}
