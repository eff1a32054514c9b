/*
 * Builds the options screen: a stretched background, an overlay, a centred panel holding sound and
 * music toggles, and a back button. init loads these and reads the stored audio settings, and
 * onShow seeds each toggle from AudioManager and wires one shared listener that mutes or unmutes
 * music or sound effects. Leaving through back shows the main menu, then hides this scene, whose
 * onHide saves the settings and whose release unloads the background atlas.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.ToggleButton;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonBack;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class OptionsScene extends BaseScene
{
	/**
	 * Parent of both toggles; it is created in loadBackground, so loadButtons must run after it.
	 */
	private UISprite 		m_panel 	= null;
	/**
	 * Kept as a field so release can unload the texture that loadBackground loaded.
	 */
	private BitmapTextureAtlas	m_bgAtlas	= null;
	private	ToggleButton	m_btnMusic	= null;
	private	ToggleButton	m_btnSound	= null;
	private ButtonBack		m_btnBack	= null;
	
	/**
	 * Load the background
	 */
	private void loadBackground()
	{
		// Load the background
        m_bgAtlas 			= new BitmapTextureAtlas(m_context.getTextureManager(), 480, 800, TextureOptions.DEFAULT);
        TextureRegion      bgTexRegion 		= BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);
        
        m_bgAtlas.load();
        
        // The sprite is stretched to the screen size below, so the 480x800 source fills the whole
        // screen.
        Sprite bgSprite = new Sprite(0, 0, bgTexRegion, m_context.getVertexBufferObjectManager());
        
        // set it's size
        bgSprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());
        
        // create a bg object
        SpriteBackground bg = new SpriteBackground(bgSprite);
        
        // set the background
        setBackground(bg);
        
        // background overlay
        UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_overlay.png");
        attachChild(overlay);
        
        // options panel
        m_panel = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_option.png");
        m_panel.setGravity(UISprite.GRAVITY_CENTER);
        attachChild(m_panel);
	}
	
	/**
	 * Load the buttons
	 */
	private void loadButtons()
	{
		// create the sound button
		m_btnSound = ToggleButton.createFromAsset(m_context, 0, 0, 
				"buttons/options/btn_sound.png", "buttons/options/btn_soundHit.png", 
				"buttons/options/btn_sound_mute.png", "buttons/options/btn_soundHit.png");
		// Sound sits at the panel's left and music at its right, both vertically centred with the
		// same margin of 70.
		m_panel.attachChild(m_btnSound);
		m_btnSound.setMargin(70);
		m_btnSound.setGravity(UISprite.GRAVITY_LEFT | UISprite.GRAVITY_CENTER_VERTICAL);
		
		// create the music button
		m_btnMusic = ToggleButton.createFromAsset(m_context, 0, 0, 
				"buttons/options/btn_music.png", "buttons/options/btn_musicHit.png", 
				"buttons/options/btn_music_mute.png", "buttons/options/btn_musicHit.png");
		m_panel.attachChild(m_btnMusic);
		m_btnMusic.setMargin(70);
		m_btnMusic.setGravity(UISprite.GRAVITY_RIGHT | UISprite.GRAVITY_CENTER_VERTICAL);
	
		// back button
		m_btnBack = ButtonBack.create(m_context, this);
		m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnBack);
	}
	
	/**
	 * loadBackground must run before loadButtons because the toggles attach to m_panel, and the
	 * stored settings are read here so that onShow can seed the toggles from them.
	 */
	@Override
	public void init(BaseGameActivity p_context) 
	{
		super.init(p_context);
		
		loadBackground();
		loadButtons();
		
		AudioManager.getInstance().loadSettings();
	}

	/**
	 * Only the background atlas is unloaded here; SceneManager.hideScene calls this right after
	 * onHide, so the settings are already saved when the scene is torn down.
	 */
	@Override
	public void release() 
	{
		super.release();
		m_bgAtlas.unload();
		m_bgAtlas = null;
	}

	@Override
	public void onShow() 
	{
		// use custom listener for both sound and music buttons
		ToggleButton.OnToggleListener toggleListener = new ToggleButton.OnToggleListener()
		{
			@Override
			public boolean onToggle(Button p_button, boolean p_newState)
			{
				boolean handled = true;
				
				if (p_button == m_btnMusic)
				{
					AudioManager.getInstance().playButtonSfx();
					if (p_newState)
					{
						AudioManager.getInstance().unmuteMusic();
					}
					else
					{
						AudioManager.getInstance().muteMusic();
					}
				}
				else if (p_button == m_btnSound)
				{
					AudioManager.getInstance().playButtonSfx();
					if (p_newState)
					{
						AudioManager.getInstance().unmuteSound();
					}
					else
					{
						AudioManager.getInstance().muteSound();
					}
				}
				else
				{
					handled = false;
				}
				
				return handled;
			}
		};
		
		// Binding on down and move keeps a touch that began on a toggle delivered to it while the
		// finger moves.
		setTouchAreaBindingOnActionMoveEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		
		// The checked states are seeded from the saved settings before this listener is attached,
		// so the seeding does not run through it.
		m_btnMusic.setChecked(AudioManager.getInstance().isMusicOn());
		m_btnSound.setChecked(AudioManager.getInstance().isSoundOn());
		
		m_btnMusic.setOnToggleListener(toggleListener);
		registerTouchArea(m_btnMusic);
		
		m_btnSound.setOnToggleListener(toggleListener);
		registerTouchArea(m_btnSound);
		
		registerTouchArea(m_btnBack);
	}

	@Override
	public void onHide() 
	{
		// Runs from SceneManager.hideScene before release, so mute choices made on this screen
		// persist.
		AudioManager.getInstance().saveSettings();
	}

	@Override
	public void onBackPressed()
	{
		// Showing the main menu first makes it the current scene before this one is hidden and
		// released.
		SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		SceneManager.getInstance().hideScene(SceneConstants.SCENE_OPTIONS);
	}
	
	@Override
	public void onActivityPause() 
	{
		
	}

	@Override
	public void onActivityResume()
	{
		
	}
}
