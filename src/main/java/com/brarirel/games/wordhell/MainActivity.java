/*
 * Runs the game on AndEngine: onCreate sets up ExtHandler, onCreateEngineOptions sizes a
 * fixed-portrait camera from Normalizer, onCreateResources loads achievements, high scores and the
 * English dictionary, and onCreateScene registers every scene and popup and picks the first one.
 * The engine calls these three hooks in that order, so the managers loaded in onCreateResources
 * exist by the time scenes are built. Lifecycle and back-key events are forwarded to ExtHandler,
 * SceneManager and AudioManager.
 */
package com.brarirel.games.wordhell;

import android.os.Bundle;
import android.view.Window;

import com.brarirel.games.wordhell.achievements.AchConstants;
import com.brarirel.games.wordhell.achievements.AchievementManager;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.dictionary.WordDictionary;
import com.brarirel.games.wordhell.dictionary.WordDictionaryLoader;
import com.brarirel.games.wordhell.scene.AchievementsScene;
import com.brarirel.games.wordhell.scene.CreditsScene;
import com.brarirel.games.wordhell.scene.DebriefPopup;
import com.brarirel.games.wordhell.scene.ExitPopup;
import com.brarirel.games.wordhell.scene.LeaderboardScene;
import com.brarirel.games.wordhell.scene.MainGameScene;
import com.brarirel.games.wordhell.scene.MainMenuScene;
import com.brarirel.games.wordhell.scene.NameInputScene;
import com.brarirel.games.wordhell.scene.OptionsScene;
import com.brarirel.games.wordhell.scene.PausePopup;
import com.brarirel.games.wordhell.scene.SceneConstants;
import com.brarirel.games.wordhell.scene.SceneManager;
import com.brarirel.games.wordhell.scene.TimeSelectScene;
import com.brarirel.games.wordhell.scene.TutorialScene;
import com.brarirel.games.wordhell.score.HighScoreManager;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainActivity extends SimpleBaseGameActivity 
{
	private Camera m_camera;

	@Override
	public void onCreate(final Bundle pSavedInstanceState)
	{
		// Must come before super.onCreate, which builds the engine's view; Android rejects window
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    super.onCreate(pSavedInstanceState);
	    
	    // Done in onCreate so onPause and onResume, which always follow it, find an instance.
	    ExtHandler.init(MainActivity.this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		ExtHandler.getInstance().onPause();
		// As on a resume, SceneManager may not exist yet when the activity pauses.
		if(SceneManager.getInstance() != null)
		{
			SceneManager.getInstance().onPause();
		}
		// Both undone in onResume, which sets the sound again and restarts music.
		AudioManager.getInstance().clearButtonSfx();
		AudioManager.getInstance().pauseMusic();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		ExtHandler.getInstance().onResume();
		
		if(SceneManager.getInstance() != null)
		{
			SceneManager.getInstance().onResume();	
		}

		// Created on the first resume; onPause can only follow a resume, so it never sees null
		// here.
		if(AudioManager.getInstance() == null)
		{
			AudioManager.init(MainActivity.this);
		}

		AudioManager.getInstance().setButtonSfx("audio/sfx/button.wav");
		AudioManager.getInstance().playMusic();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back goes only to SceneManager; super is not called, so the activity is not closed by
		// default.
		SceneManager.getInstance().onBackPressed();
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// The camera and resolution policy use the device screen size from Normalizer, not the 480
		// by 800 base.
		Normalizer.initScreenSize(this);
		Normalizer.setBaseWidthHeight(this, Constants.GAME_WIDTH, Constants.GAME_HEIGHT);

		int sw = Normalizer.getScreenWidth();
		int sh = Normalizer.getScreenHeight();

		m_camera = new Camera(0, 0, sw, sh);

		// The first argument turns on fullscreen mode.
		EngineOptions eo = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, 
				new RatioResolutionPolicy(sw, sh), m_camera);
						
		// The engine only permits loading sounds and music when these are enabled.
		eo.getAudioOptions().setNeedsSound(true);
		eo.getAudioOptions().setNeedsMusic(true);
		
		return eo;
	}

	@Override
	protected void onCreateResources() 
	{	
		AchievementManager.init(this, AchConstants.ACHIEVEMENT_KEYS);
		// The stored states, so that reached achievements neither show locked nor pop up again.
		AchievementManager.getInstance().loadAchievements();
		// Must exist before onCreateScene reads the stored player name.
		HighScoreManager.init(this);
		HighScoreManager.getInstance().loadScores(10);
		// Nothing runs when loading finishes; scene creation does not depend on this callback.
		WordDictionary.setDictionary(this, "en", new WordDictionaryLoader.WordDictionaryLoaderListener() {
			
			@Override
			public void onDictionaryLoaded() {
				
			}
		});
	}
	
	/**
	 * Registers nine scenes and three popups under SceneConstants ids; must run before any
	 * showScene call.
	 */
	private void initScenes()
	{
		SceneManager.init(this, SceneConstants.MAX_SCENES, SceneConstants.MAX_POPUPS);
		SceneManager.getInstance().addScene(SceneConstants.SCENE_MAINMENU, new MainMenuScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_GAME, new MainGameScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_HIGHSCORE, new LeaderboardScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_ACHIEVEMENTS, new AchievementsScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_OPTIONS, new OptionsScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_TUTORIAL, new TutorialScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_NAMEINPUT, new NameInputScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_TIMESELECT, new TimeSelectScene());
		SceneManager.getInstance().addScene(SceneConstants.SCENE_CREDITS, new CreditsScene());

		SceneManager.getInstance().addPopup(SceneConstants.POPUP_EXIT, new ExitPopup());
		SceneManager.getInstance().addPopup(SceneConstants.POPUP_PAUSE, new PausePopup());
		SceneManager.getInstance().addPopup(SceneConstants.POPUP_DEBRIEF, new DebriefPopup());
	}
	
	@Override
	protected Scene onCreateScene() 
	{
		initScenes();
		// With no stored name, name input opens instead of the main menu.
		if(HighScoreManager.getInstance().getName() == null)
		{
			SceneManager.getInstance().showScene(SceneConstants.SCENE_NAMEINPUT);
		}
		else
		{
			SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		}
		
		// Whichever scene showScene picked becomes the engine's first scene.
		return SceneManager.getInstance().getCurrentScene();
	}
}
