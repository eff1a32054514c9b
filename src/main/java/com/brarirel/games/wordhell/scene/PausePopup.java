/*
 * Builds the in-game pause popup: an overlay with resume, replay and home buttons that share one
 * click listener. Resume and replay hide the popup without releasing it, and replay then resets
 * the round; home hides and releases it, hides the game scene and shows the main menu. Every hide
 * runs onHide, which shows and unpauses the game scene.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.UISprite;

import org.andengine.ui.activity.BaseGameActivity;

public class PausePopup extends BasePopup
{
	private Button					m_btnPlay;
	private Button					m_btnHome;
	private Button					m_btnReplay;
	
	@Override
	public void onShow() 
	{
		Button.OnClickListener listener = new Button.OnClickListener()
		{
			@Override
			public boolean onClick(Button p_button)
			{
				boolean handled = false;
				
				if (p_button == m_btnPlay)
				{
					AudioManager.getInstance().playButtonSfx();
					SceneManager.getInstance().hidePopup(SceneConstants.POPUP_PAUSE, false);
					handled = true;
				}
				else if (p_button == m_btnHome)
				{
					// The popup is hidden before the game scene because onHide still casts the
					// current scene to MainGameScene, and only the later showScene switches the
					// current index.
					AudioManager.getInstance().playButtonSfx();
					SceneManager.getInstance().hidePopup(SceneConstants.POPUP_PAUSE);
					SceneManager.getInstance().hideScene(SceneConstants.SCENE_GAME);
					SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
					handled = true;
				}
				else if (p_button == m_btnReplay)
				{
					AudioManager.getInstance().playButtonSfx();
					// Hiding first unpauses the game through onHide, and only then is the round
					// reset.
					SceneManager.getInstance().hidePopup(SceneConstants.POPUP_PAUSE, false);
					((MainGameScene)SceneManager.getInstance().getCurrentScene()).resetGame();
					handled = true;
				}
				
				return handled;
			}
		};
		
		m_btnPlay.setOnClickListener(listener);
		m_btnHome.setOnClickListener(listener);
		m_btnReplay.setOnClickListener(listener);
		
		registerTouchArea(m_btnPlay);
		registerTouchArea(m_btnHome);
		registerTouchArea(m_btnReplay);
	}

	/**
	 * Both casts assume the current scene is a MainGameScene; over any other scene they throw
	 * ClassCastException.
	 */
	@Override
	public void onHide()
	{
		((MainGameScene)SceneManager.getInstance().getCurrentScene()).showGame();
		((MainGameScene)SceneManager.getInstance().getCurrentScene()).unpauseGame();
	}
	
	@Override
	public void init(BaseGameActivity p_context)
	{
		super.init(p_context);
		
		UISprite bgOverlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_gameover.png");
		bgOverlay.setGravity(UISprite.GRAVITY_CENTER);
		attachChild(bgOverlay);
		
		m_btnPlay = Button.createFromAsset(m_context, 0, 0, 
				"buttons/btn_play.png", 
				"buttons/btn_playHit.png");
		bgOverlay.attachChild(m_btnPlay);
		m_btnPlay.setGravity(UISprite.GRAVITY_CENTER);
		m_btnPlay.setMarginBottom(50);
		
		m_btnReplay = Button.createFromAsset(m_context, 0, 0, 
				"buttons/btn_reset.png", 
				"buttons/btn_resetHit.png");
		bgOverlay.attachChild(m_btnReplay);
		// Replay and home sit side by side under the resume button, at x 86 and x 258 on the
		// overlay.
		m_btnReplay.setPosition(86, 0);
		m_btnReplay.setBelow(m_btnPlay);
		
		m_btnHome = Button.createFromAsset(m_context, 0, 0, 
				"buttons/btn_home.png", 
				"buttons/btn_homeHit.png");
		bgOverlay.attachChild(m_btnHome);
		m_btnHome.setPosition(258, 0);
		m_btnHome.setBelow(m_btnPlay);
	}
}
