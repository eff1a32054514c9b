/*
 * Shows a mode-select screen with three round-length buttons and a back button. Picking one maps
 * the button to a Constants mode, releases the main menu, initialises the game scene, sets its
 * mode, makes it current and then releases this scene. Back returns to the main menu and releases
 * this scene instead.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.Constants;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.ui.Button;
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

public class TimeSelectScene extends BaseScene
{
	/**
	 * Each button and the atlas are created in init and disposed in release, so onShow needs init
	 * to have run first.
	 */
	private Button					m_btn60		= null;
	private BitmapTextureAtlas		m_bgAtlas	= null;
	private Button					m_btn180	= null;
	private Button					m_btn300	= null;
	private ButtonBack				m_btnBack	= null;
	
	@Override
	public void onShow() 
	{
		Button.OnClickListener listener = new Button.OnClickListener()
		{
			@Override
			public boolean onClick(Button p_button)
			{
				boolean handled 	= false;
				// Each button picks its mode. -1 stays only when no known button fired, and then
				// nothing is started.
				int		gameMode	= -1;
				
				// Comparing the button against the fields by identity picks the mode; for example,
				// a tap on m_btn180 yields Constants.MODE_180.
				if (p_button == m_btn60)
				{
					gameMode = Constants.MODE_60;
					handled = true;
				}
				else if (p_button == m_btn180)
				{
					gameMode = Constants.MODE_180;
					handled = true;
				}
				else if (p_button == m_btn300)
				{
					gameMode = Constants.MODE_300;
					handled = true;
				}
				
				// A button that is not one of the three skips the scene change entirely and
				// returns false.
				if (handled)
				{
					AudioManager.getInstance().playButtonSfx();
					
					// The menu is hidden first, as its release clears every loaded track and the
					// round loads its own. The game is initialised before setMode. The init inside
					// showScene then finds it done and skips it.
					SceneManager.getInstance().hideScene(SceneConstants.SCENE_MAINMENU);
					SceneManager.getInstance().initScene(SceneConstants.SCENE_GAME);
					((MainGameScene)SceneManager.getInstance().getScene(SceneConstants.SCENE_GAME)).setMode(gameMode);
					SceneManager.getInstance().showScene(SceneConstants.SCENE_GAME);
					// As on Back, this scene is released once it is no longer current.
					SceneManager.getInstance().hideScene(SceneConstants.SCENE_TIMESELECT);
				}
				
				return handled;
			}
		};
		
		// One listener serves all three mode buttons, while the back button is only registered
		// here and gets no listener.
		m_btn60.setOnClickListener(listener);
		registerTouchArea(m_btn60);
		m_btn180.setOnClickListener(listener);
		registerTouchArea(m_btn180);
		m_btn300.setOnClickListener(listener);
		registerTouchArea(m_btn300);
		registerTouchArea(m_btnBack);
	}

	@Override
	public void onHide() 
	{

	}

	@Override
	public void onActivityPause() 
	{
	}

	@Override
	public void onActivityResume()
	{
	}

	@Override
	public void onBackPressed() 
	{
		// The main menu becomes current first, then hideScene runs this scene's empty onHide and
		// its release.
		SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		SceneManager.getInstance().hideScene(SceneConstants.SCENE_TIMESELECT);
	}

	
	/**
	 * Stretches the 480x800 background to the screen, then layers the full-screen overlay and the
	 * centred time-select panel on top in attach order.
	 */
	private void loadBackground()
	{
		// Load the background
        m_bgAtlas 			= new BitmapTextureAtlas(m_context.getTextureManager(), 480, 800, TextureOptions.DEFAULT);
        TextureRegion      bgTexRegion 		= BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);
        
        m_bgAtlas.load();
        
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
        
        // background
        UISprite bgOverlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_timeSelect.png");
        bgOverlay.setGravity(UISprite.GRAVITY_CENTER);
        attachChild(bgOverlay);
	}
	
	
	@Override
	public void init(BaseGameActivity p_context)
	{
		super.init(p_context);
		
		loadBackground();
		
		// buttons
		m_btn180 = Button.createFromAsset(m_context, 0, 0, "buttons/modeselect/btn_180sec.png", "buttons/modeselect/btn_180secHit.png");
		m_btn180.setGravity(UISprite.GRAVITY_CENTER);
		attachChild(m_btn180);
		
		m_btn60 = Button.createFromAsset(m_context, 0, 0, "buttons/modeselect/btn_60sec.png", "buttons/modeselect/btn_60secHit.png");
		m_btn60.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		m_btn60.setAbove(m_btn180);
		attachChild(m_btn60);
		
		m_btn300 = Button.createFromAsset(m_context, 0, 0, "buttons/modeselect/btn_300sec.png", "buttons/modeselect/btn_300secHit.png");
		m_btn300.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		m_btn300.setBelow(m_btn180);
		attachChild(m_btn300);
		
		// back button
		m_btnBack = ButtonBack.create(m_context, this);
		m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnBack);
	}

	/**
	 * Every field is used without a null check, so this expects init to have run, and after it
	 * onShow would need init to run again.
	 */
	@Override
	public void release() 
	{
		super.release();
		m_btn60.dispose();
		m_btn60 = null;
		m_btn180.dispose();
		m_btn180 = null;
		m_btn300.dispose();
		m_btn300 = null;
		m_btnBack.dispose();
		m_btnBack = null;
		m_bgAtlas.unload();
		m_bgAtlas = null;
	}
}
