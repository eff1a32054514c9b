/*
 * Shows a static help page over the shared background, with a back button. init loads the
 * background, overlay and page, then the button; onShow registers the button for touch; back shows
 * the main menu and then hides and releases this scene.
 */
package com.brarirel.games.wordhell.scene;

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

public class TutorialScene extends BaseScene
{
	private ButtonBack		m_btnBack	= null;
	private BitmapTextureAtlas	m_bgAtlas	= null;
	
	/**
	 * The page image is attached at 0,0 with no gravity, after the overlay, so it draws above it.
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
        
        // help page
        UISprite page = UISprite.createFromAsset(m_context, 0, 0, "bg/tutorials.png");
        attachChild(page);
	}
	
	private void loadButtons()
	{
		// back button
		m_btnBack = ButtonBack.create(this.m_context, this);
		m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
		attachChild(m_btnBack);
	}
	
	@Override
	public void init(BaseGameActivity p_context) 
	{
		super.init(p_context);
		
		loadBackground();
		loadButtons();
	}

	/**
	 * Both fields are null-checked and cleared, so a second release, or one before init, only runs
	 * super.release.
	 */
	@Override
	public void release() 
	{
		super.release();
		
		if (m_btnBack != null)
		{
			m_btnBack.dispose();
			m_btnBack = null;
		}
		
		if (m_bgAtlas != null)
		{
			m_bgAtlas.unload();
			m_bgAtlas = null;
		}
	}

	@Override
	public void onShow() 
	{	
		// Binding on down and move keeps a touch that started on the back button delivered to it
		// while the finger moves.
		setTouchAreaBindingOnActionMoveEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		registerTouchArea(m_btnBack);
	}

	@Override
	public void onHide() 
	{

	}

	@Override
	public void onBackPressed() 
	{
		// The main menu is made current before this scene is hidden, so this scene is released
		// only once it is no longer shown.
		SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
		SceneManager.getInstance().hideScene(SceneConstants.SCENE_TUTORIAL);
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
