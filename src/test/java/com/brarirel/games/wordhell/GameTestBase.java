package com.brarirel.games.wordhell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarirel.TestSupport;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.dictionary.WordDictionary;
import com.brarirel.games.wordhell.scene.SceneManager;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainActivity as a fresh process would and drives it the way a player does: taps on the
 * activity's view, the back key, and time passing on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** The game's singletons outlive a test in Robolectric's class loader; a new process has none. */
	@Before
	public void startAsNewProcess() {
		setStatic(SceneManager.class, "_instance", null);
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().release();
		}
		WordDictionary.release();
	}

	/** Starts the game with a player name stored, so that it opens on the main menu. */
	protected void startAtMenu() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("HighScoreName", "TESTR").commit();
		start();
	}

	/**
	 * Starts MainActivity and waits, as a player must, until the dictionary has loaded behind its
	 * dialog.
	 */
	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		advance(0.5);
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 600 && loading != null && loading.isShowing(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Ends this process and starts the game again. */
	protected void restart() {
		controller.pause().stop().destroy();
		startAsNewProcess();
		start();
	}

	protected void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected static SceneManager scenes() {
		return SceneManager.getInstance();
	}

	protected static int sceneShown() {
		return SceneManager.getInstance().getCurrentSceneIdx();
	}

	protected View engineView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A tap on the middle of pShape, through the activity's view. */
	protected void tap(RectangularShape pShape) {
		float[] centre = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	/** A tap at a point of the scene, through the activity's view. */
	protected void tap(float pSceneX, float pSceneY) {
		View view = engineView();
		float x = pSceneX * view.getWidth() / Normalizer.getScreenWidth();
		float y = pSceneY * view.getHeight() / Normalizer.getScreenHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	protected void pressBack() {
		activity.onBackPressed();
	}

	/** The strings of the texts anywhere under pRoot, in drawing order. */
	protected static String texts(Entity pRoot) {
		StringBuilder all = new StringBuilder();
		collectTexts(pRoot, all);
		return all.toString();
	}

	private static void collectTexts(Entity pEntity, StringBuilder pAll) {
		if (pEntity instanceof Text) {
			pAll.append(((Text) pEntity).getText()).append('|');
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collectTexts(pEntity.getChildByIndex(i), pAll);
		}
	}

	protected static <T> T field(Object pOwner, String pName) {
		return TestSupport.field(pOwner, pName);
	}

	protected static void setStatic(Class<?> pType, String pName, Object pValue) {
		TestSupport.setStatic(pType, pName, pValue);
	}
}
