/*
 * Builds and runs the main menu, with a stretched background, two looping flame animations, a
 * title image chosen by locale and eight buttons laid out relative to the title and to each other,
 * plus the menu music. init loads all of this once. onShow gives every button one shared click
 * listener, registers their touch areas and starts the flames and music, and onHide stops them.
 * Play, Trophy, Achievements, Options and Help go through sceneButtonPress, which blocks touches,
 * plays a flame on the pressed button and only switches scene when that animation ends. Exit goes
 * through onBackPressed, which shows the exit popup and detaches the title and buttons until
 * onHidePopup reattaches them.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.ExtHandler;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.entity.ITacotyAnimatedSpriteListener;
import com.brarirel.games.wordhell.entity.TacotyAnimatedSprite;
import com.brarirel.games.wordhell.fx.FxButtonFlame;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.util.Locale;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class MainMenuScene extends BaseScene {
	
	// -------------------------------------------------------------------
	// member variables
	// ----------------------------------------------------------------	
	private UISprite m_title = null;
	/**
	 * Kept as a field so release can unload the background texture.
	 */
	private BitmapTextureAtlas m_bgAtlas = null;
	private Button m_btnPlay = null;
	private Button m_btnTrophy = null;
	private Button m_btnAchievements = null;
	private Button m_btnOptions = null;
	private Button m_btnHelp = null;
	private Button m_btnInfo = null;
	private Button m_btnFeedback = null;
	private Button m_btnExit = null;
	/**
	 * One flame effect shared by every scene button; it stays hidden until a press moves it onto
	 * that button.
	 */
	private FxButtonFlame m_fxBtnFlame;
    /**
     * Music handle returned by AudioManager; it is -1 until init loads the track, and onShow,
     * onHide and release all use it.
     */
    private int m_bgm = -1;
    private TacotyAnimatedSprite m_fxFlame1;
    private TacotyAnimatedSprite m_fxFlame2;
	
	// -------------------------------------------------------------------
	// private functions
	// ----------------------------------------------------------------
	private void loadBackground() {
		// The texture is loaded into a 480x800 atlas, and the sprite is then stretched to the real
		// screen size by setSize.
		m_bgAtlas = new BitmapTextureAtlas(m_context.getTextureManager(), 480, 800, TextureOptions.DEFAULT);		
		final TextureRegion bgTexRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);
		m_bgAtlas.load();
		
		final Sprite bgSprite = new Sprite(0, 0, bgTexRegion, m_context.getVertexBufferObjectManager());		
		bgSprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());		

		// --------------------------------------------------------------------------------------------------------------------
		final SpriteBackground bg = new SpriteBackground(bgSprite);
		setBackground(bg);
		m_fxFlame1 = TacotyAnimatedSprite.createAnimatedFromAsset(m_context, 0, 0, "animations/flames_sprite.png", 4, 4);
		m_fxFlame1.setScale(1.25f);
		// A quarter of the scaled width hangs off the left edge, and the bottom sits on the screen
		// bottom; with a scaled width of 200, x is -50.
		m_fxFlame1.setPosition(0 - (m_fxFlame1.getWidthScaled() * 0.25f), Normalizer.getScreenHeight() - m_fxFlame1.getHeightScaled());
		m_fxFlame1.setLooping(true);
		attachChild(m_fxFlame1);
		
		m_fxFlame2 = TacotyAnimatedSprite.copySprite(m_fxFlame1, 0, 0);
		m_fxFlame2.setScale(1.25f);
		// About 35% of this flame's scaled width hangs past the right edge, and it is lifted by
		// Normalizer.getAdSpace() above the bottom.
		m_fxFlame2.setPosition(Normalizer.getScreenWidth() - (m_fxFlame2.getWidthScaled() * 0.65f), Normalizer.getScreenHeight() - (m_fxFlame2.getHeightScaled() + Normalizer.getAdSpace()));
		// Starting at half the frame count, rounded down by the shift (frame 8 of 16), keeps the
		// two flames out of step.
		m_fxFlame2.setFrame(m_fxFlame2.getNumberFrames() >> 1);
		attachChild(m_fxFlame2);
		
		// load background overlay
		final UISprite overlay= UISprite.createFromAsset(m_context, 0, 0, "bg/bg_overlay.png");		
		// Attached after the flames, so it draws over them.
		attachChild(overlay);						

		// load title
		String titlePath = "bg/title.png";
        // compareToIgnoreCase makes the match case-insensitive; Java may report Hebrew as "iw", so
        // both codes are checked. Any other language keeps bg/title.png.
        String language = Locale.getDefault().getLanguage();
        if ( language.compareToIgnoreCase( "ar" ) 		== 0 )
        	titlePath = "bg/title/ar.png";  // Arabic
        else if ( ( language.compareToIgnoreCase( "he" ) 		== 0							// Hebrew (new code)
        		 || language.compareToIgnoreCase("iw") == 0 ) )// Hebrew (old code)
        	titlePath = "bg/title/he.png";
        else if ( language.compareToIgnoreCase( "hi" ) 		== 0 )
        	titlePath = "bg/title/hi.png";																																	// Hindi
        else if ( language.compareToIgnoreCase( "il" ) == 0 )
        	titlePath = "bg/title/il.png";
    
        else if ( language.compareToIgnoreCase( "ja" ) == 0 )
        	titlePath = "bg/title/ja.png";																																	// Japanese
        
        else if ( language.compareToIgnoreCase( "ko" ) == 0 )
        	titlePath = "bg/title/ko.png";																																	// Korean
        
        else if ( (	language.compareToIgnoreCase( "zh" ) == 0 ) )	{ // Chinese
        	titlePath = "bg/title/zh.png"; 
        	// Only the exact zh_CN locale gets zh_rCN.png; other Chinese locales such as zh_TW
        	// keep zh.png.
        	if ( Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE) )
        		titlePath = "bg/title/zh_rCN.png"; 
        }
        
		// The title must exist before loadButtons runs, because the Play button is placed below
		// it.
		m_title = UISprite.createFromAsset(m_context, 0, 0, titlePath);
		m_title.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_CENTER_HORIZONTAL);
		m_title.setMarginTop(20);
		attachChild(m_title);					
	}
	
	/**
	 * Order matters: each setRightOf and setBelow call refers to a sprite created earlier. The
	 * flame is attached first, so it draws beneath the buttons.
	 */
	private void loadButtons() {
		// create button flame fx
		m_fxBtnFlame = FxButtonFlame.create(m_context);
		attachChild(m_fxBtnFlame);
		m_fxBtnFlame.setVisible(false);
		
		// create buttons
		m_btnFeedback = Button.createFromAsset(m_context, 0, 0, "buttons/btn_feedback.png", "buttons/btn_feedbackHit.png");
		m_btnFeedback.setMarginLeft(10);
		m_btnFeedback.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnFeedback);
		
		m_btnInfo = Button.createFromAsset(m_context, 0, 0, "buttons/btn_info.png", "buttons/btn_infoHit.png");
		m_btnInfo.setMarginLeft(10);
		m_btnInfo.setRightOf(m_btnFeedback);
		m_btnInfo.setGravity(UISprite.GRAVITY_TOP);
		attachChild(m_btnInfo);
		
		m_btnExit = Button.createFromAsset(m_context, 0, 0, "buttons/btn_exit.png", "buttons/btn_exitHit.png");
		m_btnExit.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_RIGHT);
		attachChild(m_btnExit);
		
		m_btnPlay = Button.createFromAsset(m_context, 0, 0, "buttons/btn_play.png", "buttons/btn_playHit.png");
		m_btnPlay.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		m_btnPlay.setBelow(m_title);
		attachChild(m_btnPlay);
		
		m_btnTrophy = Button.createFromAsset(m_context, 0, 0, "buttons/btn_leaderboard.png", "buttons/btn_leaderboardHit.png");
		m_btnTrophy.setMarginTop(20);
		// Trophy and Achievements form a row under Play, and Options and Help form a second row
		// beneath it, using the left margins 120 and 70.
		m_btnTrophy.setMarginLeft(120);
		m_btnTrophy.setBelow(m_btnPlay);		
		attachChild(m_btnTrophy);
		
		m_btnAchievements = Button.createFromAsset(m_context, 0, 0, "buttons/btn_achievement.png", "buttons/btn_achievementHit.png");
		m_btnAchievements.setMarginTop(20);
		m_btnAchievements.setMarginLeft(70);
		m_btnAchievements.setRightOf(m_btnTrophy);
		m_btnAchievements.setBelow(m_btnPlay);
		attachChild(m_btnAchievements);
		
		m_btnOptions = Button.createFromAsset(m_context, 0, 0, "buttons/btn_options.png", "buttons/btn_optionsHit.png");
		m_btnOptions.setMarginTop(40);
		m_btnOptions.setMarginLeft(120);
		m_btnOptions.setBelow(m_btnTrophy);
		attachChild(m_btnOptions);
		
		m_btnHelp = Button.createFromAsset(m_context, 0, 0, "buttons/btn_help.png", "buttons/btn_helpHit.png");
		m_btnHelp.setMarginTop(40);
		m_btnHelp.setMarginLeft(70);
		m_btnHelp.setRightOf(m_btnOptions);
		m_btnHelp.setBelow(m_btnAchievements);
		attachChild(m_btnHelp);
	}
	
	/**
	 * Detaches the title and the eight buttons while the exit popup is shown; the flames and
	 * overlay stay on screen.
	 */
	private void hideButtons() {
		m_btnPlay.detachSelf();
		m_btnTrophy.detachSelf();
		m_btnAchievements.detachSelf();
		m_btnOptions.detachSelf();
		m_btnHelp.detachSelf();
		m_btnFeedback.detachSelf();
		m_btnExit.detachSelf();
		m_btnInfo.detachSelf();
		m_title.detachSelf();
	}
	
	/**
	 * Reattaching puts them after the other children again, so they still draw above the flames
	 * and overlay.
	 */
	private void showButtons() {
		attachChild(m_title);
		attachChild(m_btnPlay);
		attachChild(m_btnTrophy);
		attachChild(m_btnAchievements);
		attachChild(m_btnOptions);
		attachChild(m_btnHelp);
		attachChild(m_btnFeedback);
		attachChild(m_btnInfo);
		attachChild(m_btnExit);
	}
	
	// -------------------------------------------------------------------
	// Overriden functions from baseclass
	// ----------------------------------------------------------------
	@Override
	public void init(BaseGameActivity p_context) {		
		super.init(p_context);		
	
		loadBackground();
		loadButtons();
		
        // The track is loaded once per init; playback starts later, in onShow.
        m_bgm = AudioManager.getInstance().addMusicFromAsset("audio/bgm/menu.wav");        
	}

	// -------------------------------------------------------------------
	// self-defined callback functions
	// ----------------------------------------------------------------
	private void registerButtons() {
		// Called from onShow and again each time a button flame animation ends.
		registerTouchArea(m_btnPlay);
		registerTouchArea(m_btnTrophy);
		registerTouchArea(m_btnAchievements);
		registerTouchArea(m_btnOptions);
		registerTouchArea(m_btnHelp);
		registerTouchArea(m_btnFeedback);
		registerTouchArea(m_btnExit);
		registerTouchArea(m_btnInfo);
	}
	
	/**
	 * Clearing the touch areas first stops a second press while the flame plays. The offsets place
	 * the flame relative to the button, and the scene switch waits for onAnimationEnds.
	 */
	private void sceneButtonPress(final Button p_button, float p_xOffset, float p_yOffset, final int p_sceneIdx) {		
		clearTouchAreas();		
		m_fxBtnFlame.attachTo(p_button, p_xOffset, p_yOffset);
		m_fxBtnFlame.setVisible(true);
		m_fxBtnFlame.setFrame(0);
		m_fxBtnFlame.startAnimation();
			
		// Each press sets a new listener that captures this press's target scene index.
		m_fxBtnFlame.setListener(new ITacotyAnimatedSpriteListener() {			
			@Override
			public void onAnimationStopped(TacotyAnimatedSprite p_sprite, int p_frame) {
			}
			
			@Override
			public void onAnimationFrame(TacotyAnimatedSprite p_sprite, int p_frame) {
			}
			
			@Override
			public void onAnimationEnds(TacotyAnimatedSprite p_sprite) {							
				// Shows the target, hides the flame and re-registers the touch areas, so the menu
				// responds again when it is returned to.
				SceneManager.getInstance().showScene(p_sceneIdx);					
				m_fxBtnFlame.setVisible(false);
				
				// re-register back the touch areas
				registerButtons();
			}
		});
	}
	
	@Override
	public void onShow() {
		// A single listener serves all eight buttons and tells them apart by reference. The flame
		// y offset is a scaled value minus the button height, for example
		// Normalizer.getScreenY(110) minus the height for Play. It always returns true.
		final Button.OnClickListener clkListener = new Button.OnClickListener() {			
			@Override
			public boolean onClick(final Button p_button) {
				// button SFX
				AudioManager.getInstance().playButtonSfx();
				
				if ( p_button == m_btnPlay ) 
					sceneButtonPress(p_button, Normalizer.getScreenX(25), Normalizer.getScreenY(110) - p_button.getHeight(), SceneConstants.SCENE_TIMESELECT);
				else
				if ( p_button == m_btnTrophy ) 
					sceneButtonPress(p_button, Normalizer.getScreenX(5), Normalizer.getScreenY(30) - p_button.getHeight(), SceneConstants.SCENE_HIGHSCORE);
				else
				if ( p_button == m_btnAchievements ) 
					sceneButtonPress(p_button, Normalizer.getScreenX(5), Normalizer.getScreenY(30) - p_button.getHeight(), SceneConstants.SCENE_ACHIEVEMENTS);
				else
				if ( p_button == m_btnOptions ) 
					sceneButtonPress(p_button, 0, Normalizer.getScreenY(40) - p_button.getHeight(), SceneConstants.SCENE_OPTIONS);
				else
				if ( p_button == m_btnHelp ) 
					sceneButtonPress(p_button, Normalizer.getScreenX(5), Normalizer.getScreenY(30) - p_button.getHeight(), SceneConstants.SCENE_TUTORIAL);
				else
				if ( p_button == m_btnInfo ) {
					// show info menu
					SceneManager.getInstance().showScene(SceneConstants.SCENE_CREDITS);								
				} else
				if( p_button == m_btnFeedback ) {
					// handle feedback menu
					ExtHandler.getInstance().showFeedback();					
				} else
				if ( p_button == m_btnExit) {
                    // handle exit game
                    onBackPressed();	
				}
				
				
				return true;
			}
		};
		
		m_btnPlay.setOnClickListener(clkListener);
		m_btnTrophy.setOnClickListener(clkListener);
		m_btnAchievements.setOnClickListener(clkListener);
		m_btnOptions.setOnClickListener(clkListener);
		m_btnHelp.setOnClickListener(clkListener);
		m_btnFeedback.setOnClickListener(clkListener);
		m_btnExit.setOnClickListener(clkListener);
		m_btnInfo.setOnClickListener(clkListener);
		
		registerButtons();		
		m_fxFlame1.startAnimation();
		m_fxFlame2.startAnimation();
					
		// BGM!
		AudioManager.getInstance().playMusic(m_bgm);
	}
		
	@Override
	public void onBackPressed() {
		// The title and buttons are hidden while the popup is up; onHidePopup reattaches them.
		SceneManager.getInstance().showPopup(SceneConstants.POPUP_EXIT);				
		hideButtons();
	}
	
	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onHide() {		
		m_fxFlame1.stopAnimation();
		m_fxFlame2.stopAnimation();
		AudioManager.getInstance().stopMusic(m_bgm);
	}

	@Override
	public void release() {
		// Stops and clears all music, disposes the eight buttons and nulls them, then unloads the
		// background atlas. After this, init must run again before the scene is shown.
		super.release();
		AudioManager.getInstance().stopMusic(m_bgm);
		AudioManager.getInstance().clearMusic();
		
		m_btnPlay.dispose();
		m_btnTrophy.dispose();
		m_btnAchievements.dispose();
		m_btnOptions.dispose();
		m_btnHelp.dispose();
		m_btnFeedback.dispose();
		m_btnExit.dispose();
		m_btnInfo.dispose();

		m_btnPlay = null;
		m_btnTrophy = null;
		m_btnAchievements = null;
		m_btnOptions = null;
		m_btnHelp = null;
		m_btnFeedback = null;
		m_btnExit = null;
		m_btnInfo = null;	
		
		m_bgAtlas.unload();
		m_bgAtlas = null;
	}
	
	// restore the menu once a popup is closed
	@Override
	public void onHidePopup() {
		showButtons();
	}
}
