/*
 * A tiled sprite that keeps its position and size in game units as well as screen units,
 * converting between them with Normalizer. It routes touches to down, up and move hooks that
 * subclasses can override. prepareTextureRegions measures an asset image, allocates a texture
 * atlas of exactly that size, cuts it into columns × rows tiles and loads it; createFromAsset
 * builds a sprite from that region. onAreaTouched calls the hooks only while the sprite is
 * touchable, and a hook returning true marks the touch as handled.
 */
package com.brarirel.games.wordhell.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarirel.games.wordhell.utility.Normalizer;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class TacotyTiledSprite extends TiledSprite
{
	/**
	 * Touchable by default. The constructor sets it to true again, and subclasses such as the
	 * animated sprite clear it.
	 */
	protected boolean m_isTouchable = true;
	/**
	 * These hold position and size in game units; the screen-unit values live in the parent's
	 * fields.
	 */
	protected float m_gameX = 0;
	protected float m_gameY = 0;
	protected float m_gameWidth = 0;
	protected float m_gameHeight = 0;
	
	protected static TiledTextureRegion prepareTextureRegions(BaseGameActivity p_context, String p_assetPath, int p_frameColumns, int p_frameRows)
	{
		TiledTextureRegion region;
		
		try
		{
			// The image is decoded only to read its dimensions and is then recycled. The atlas is
			// sized to match, so the whole sheet fits at 0,0. For example, a 256×64 sheet with 4
			// columns and 1 row gives four 64×64 tiles.
			InputStream is = p_context.getAssets().open(p_assetPath);
			// Get bitmap width and height
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			int requiredWidth = bitmap.getWidth();
			int requiredHeight = bitmap.getHeight();
			bitmap.recycle();
			is.close();
		
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(p_context.getTextureManager(), requiredWidth, requiredHeight);
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					atlas,
					p_context, 
					p_assetPath, 
					0, 0, 
					p_frameColumns, p_frameRows); 
			// Loads the atlas through the texture manager so that the region can be drawn.
			atlas.load();
		}
		catch (IOException e)
		{
			// Only an IOException leads here, and the factories then return null instead of a
			// sprite.
			region = null;
		}
		
		return region;
	}
	
	public static TacotyTiledSprite createFromAsset(BaseGameActivity p_context, float p_x, float p_y, String p_assetPath, int p_frameColumns, int p_frameRows)
	{	
		TiledTextureRegion region = prepareTextureRegions(p_context, p_assetPath, p_frameColumns, p_frameRows);
		
		// The region's pixel size is treated as game units and converted to the on-screen size.
		return (region == null) ? null :new TacotyTiledSprite(
				Normalizer.getScreenX(p_x),
				Normalizer.getScreenY(p_y),
				Normalizer.getScreenX(region.getWidth()),
				Normalizer.getScreenY(region.getHeight()),
				region,
				p_context.getVertexBufferObjectManager());
	}
	
	/**
	 * The copy shares the source's region and screen size; only the position is new, given in game
	 * units.
	 */
	public static TacotyTiledSprite copySprite(TacotyTiledSprite p_source, int p_x, int p_y)
	{
		return new TacotyTiledSprite(
				Normalizer.getScreenX(p_x),
				Normalizer.getScreenY(p_y),
				p_source.getWidth(),
				p_source.getHeight(),
				p_source.getTiledTextureRegion(),
				p_source.getVertexBufferObjectManager());
	}
	
	public TacotyTiledSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		// The constructor's arguments are screen units, and the game-unit values are derived back
		// from them.
		m_gameX = Normalizer.getGameX(pX);
		m_gameY = Normalizer.getGameY(pY);
		m_gameWidth = Normalizer.getGameX(pWidth);
		m_gameHeight = Normalizer.getGameY(pHeight);
		m_isTouchable = true;
	}

	public TacotyTiledSprite(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	public TacotyTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	/**
	 * After the constructor, m_gameX and m_gameY change only here. The sprite moves to their screen
	 * equivalent.
	 */
	public void setGamePosition(float p_x, float p_y)
	{
		m_gameX = p_x;
		m_gameY = p_y;
		setPosition(Normalizer.getScreenX(p_x), Normalizer.getScreenY(p_y));
	}
	
	public float getGameX()
	{
		return m_gameX;
	}
	
	public float getGameY()
	{
		return m_gameY;
	}
	
	public boolean isWithinGameBounds(float p_localX, float p_localY)
	{
		// This compares the point against the game-unit size, while isWithinBounds uses the
		// screen-unit size. For example, with a game width of 100 drawn 200 wide, local x 150
		// passes isWithinBounds but fails this check.
		return( (p_localX >= 0 && p_localX <= m_gameWidth) && (p_localY >= 0 && p_localY <= m_gameHeight) );
	}
	
	public boolean isWithinBounds(float p_localX, float p_localY)
	{
		return( (p_localX >= 0 && p_localX <= mWidth) && (p_localY >= 0 && p_localY <= mHeight) );
	}
	
	public void setTouchable(boolean p_setting)
	{
		m_isTouchable = p_setting;
	}
	
	public boolean getTouchable()
	{
		return m_isTouchable;
	}
	
	/**
	 * The default hooks return false, leaving every touch unhandled until a subclass overrides
	 * them.
	 */
	protected boolean onTouchDown(float p_localX, float p_localY)
	{
		return false;
	}
	
	protected boolean onTouchUp(float p_localX, float p_localY)
	{
		return false;
	}
	
	protected boolean onTouchMove(float p_localX, float p_localY)
	{
		return false;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		boolean isProcessed = false;
		
		if( m_isTouchable )
		{
			// Any other action, such as a cancel, matches no case and returns false.
			switch(pSceneTouchEvent.getAction())
			{
				case TouchEvent.ACTION_DOWN:
					if( onTouchDown(pTouchAreaLocalX, pTouchAreaLocalY) )
						isProcessed = true;
				break;
				
				case TouchEvent.ACTION_UP:
					if( onTouchUp(pTouchAreaLocalX, pTouchAreaLocalY) )
						isProcessed = true;
				break;
				
				case TouchEvent.ACTION_MOVE:
					if( onTouchMove(pTouchAreaLocalX, pTouchAreaLocalY) )
						isProcessed = true;
				break;
			}
		}
		
		// Returns false when the sprite is not touchable or when the matching hook declines the
		// touch.
		return isProcessed;
	}
}
