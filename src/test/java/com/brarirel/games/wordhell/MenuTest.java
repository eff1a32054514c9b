/*
 * Drives the main menu of a started game with taps, the back key and time on the main looper, then
 * checks the scene index, popups, dialogs, started intents, the banner and the music. Scene 0 is
 * the menu, scene 8 the time select that Play opens, and popup 0 the exit confirmation. The menu's
 * buttons and music id are read from its private fields by name. The More Games test also resets
 * GameHall, installs the hall app and runs the splash against a test web server before it reaches
 * the menu.
 */
package com.brarirel.games.wordhell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.brarirel.TestSupport;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.scene.ExitPopup;
import com.brarirel.games.wordhell.scene.MainMenuScene;
import com.brarirel.games.wordhell.utility.Normalizer;
import com.brarirel.tools.GameHall.GameHall;
import com.brarirel.tools.ads.MenueAdLayout;
import com.brarirel.web.WebServerStandIn;

import cn.menue.puzzlebox.sdk.api.TacotyBoxAPI;
import net.adlayout.ad.AdLayout;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6, 15 and 16: the main menu and what it opens. */
public class MenuTest extends GameTestBase {

	private MainMenuScene menu() {
		return (MainMenuScene) scenes().getScene(0);
	}

	private RectangularShape button(String pName) {
		return field(menu(), pName);
	}

	/**
	 * The menu keeps its music id in m_bgm; the playing state comes from AudioManager for that id.
	 */
	private boolean menuMusicPlaying() {
		return AudioManager.getInstance().isMusicPlaying((Integer) field(menu(), "m_bgm"));
	}

	@Test
	public void theMenuAnimatesWithMusicAndPlayOpensTimeSelectAfterTheButtonFlame() {
		startAtMenu();
		TiledSprite flame = field(menu(), "m_fxFlame1");
		// A flame frame is taken now and compared after 0.1 s, proving the menu animates.
		int frame = flame.getCurrentTileIndex();
		advance(0.1);
		assertNotEquals(frame, flame.getCurrentTileIndex());
		assertTrue(menuMusicPlaying());

		// The tap first shows the button's flame and leaves scene 0 shown; time select appears
		// only after a second of looper time.
		tap(button("m_btnPlay"));
		assertTrue(((TiledSprite) field(menu(), "m_fxBtnFlame")).isVisible());
		assertEquals(0, sceneShown());
		advance(1);
		assertEquals(8, sceneShown());
	}

	@Test
	public void exitAsksFirstCancelOrBackKeepsTheGameAndOkFinishesIt() {
		startAtMenu();
		RectangularShape play = button("m_btnPlay");

		tap(button("m_btnExit"));
		assertTrue(scenes().getCurrentPopup() instanceof ExitPopup);
		// Opening the popup detaches the menu's buttons from the scene, so hasParent tells whether
		// Play is back.
		assertFalse(play.hasParent());
		// The popup is modal for touch: the Play button's place below it takes no tap.
		tap(play);
		advance(1);
		assertEquals(0, sceneShown());

		tap((RectangularShape) field(scenes().getPopup(0), "m_btnCancel"));
		assertNull(scenes().getCurrentPopup());
		assertTrue(play.hasParent());

		// The back key opens the exit popup when none is shown and closes it when it is.
		pressBack();
		assertTrue(scenes().getCurrentPopup() instanceof ExitPopup);
		pressBack();
		assertNull(scenes().getCurrentPopup());
		assertTrue(play.hasParent());

		pressBack();
		// Popup 0 is the ExitPopup; its OK button finishes the activity.
		tap((RectangularShape) field(scenes().getPopup(0), "m_btnOk"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedbackOpensAMailToTheContactAddress() {
		startAtMenu();
		tap(button("m_btnFeedback"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.fdbk_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.fdbk_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The short advance runs work posted by the click before the started intent is read.
		advance(0.01);

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + Constants.CONTACT_ADDRESS, mail.getDataString());
	}

	@Test
	public void feedbackWithoutAMailAppSaysSoAndItsNegativeButtonCloses() {
		startAtMenu();
		// With checkActivities on, starting an activity that nothing resolves throws, as no mail
		// app is installed, so the game's toast path runs.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		tap(button("m_btnFeedback"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(0.01);
		assertEquals(activity.getString(R.string.fdbk_exception), ShadowToast.getTextOfLatestToast());

		// Each Feedback tap opens a new dialog, so the latest dialog is the second one.
		tap(button("m_btnFeedback"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(0.01);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theBannerStandsAtTheBottomInTheSpaceKeptForItAndEverySceneShowsIt() {
		startAtMenu();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the engine view that tap uses, and child 1 is the banner.
		assertEquals(2, content.getChildCount());
		AdLayout banner = (AdLayout) content.getChildAt(1);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// The banner's height is the ad space cut to an int, and its bottom equals the content's
		// height, so it fills the strip kept at the bottom.
		assertEquals((int) Normalizer.getAdSpace(), banner.getHeight());
		assertEquals(content.getHeight(), banner.getBottom());

		((MenueAdLayout) field(ExtHandler.getInstance(), "m_ads")).hideAdLayoutBtn();
		tap(button("m_btnPlay"));
		advance(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, content.getChildCount());
	}

	@Test
	public void leavingTheActivityPausesTheMusicAndComingBackResumesIt() {
		startAtMenu();

		controller.pause();
		assertFalse(menuMusicPlaying());
		controller.resume();
		assertTrue(menuMusicPlaying());
	}

	@Test
	public void moreGamesShowsTheGameHall() throws Exception {
		// GameHall's singleton and promotion level are reset to null and -1, so nothing left by an
		// earlier test decides which hall is used.
		setStatic(GameHall.class, "m_instance", null);
		setStatic(GameHall.class, "m_promotionLevel", -1);
		ComponentName hall = TestSupport.installHallApp();

		// The server closes with the try block, and finally clears the host property, so later
		// tests see no host even when this one fails.
		try (WebServerStandIn server = new WebServerStandIn(0, "1", "")) {
			System.setProperty("brarirel.web.host", server.getHost());
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			shadowOf((VideoView) splash.findViewById(R.id.vid_splash)).getOnCompletionListener().onCompletion(null);
			// The splash's next activity is taken off its queue, and the menu is then started
			// directly.
			shadowOf(splash).getNextStartedActivity();
			startAtMenu();

			ExtHandler.getInstance().showMoreGames();
		} finally {
			System.clearProperty("brarirel.web.host");
		}

		// The started intent is expected to target the installed hall's launcher activity and to
		// carry the cross-promotion page as its extra.
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(hall, shown.getComponent());
		assertEquals(TacotyBoxAPI.PAGE_XPROMOTE, shown.getStringExtra(TacotyBoxAPI.EXTRA_PAGE));
	}
}
