/*
 * Draws a board tile as a two-frame sprite and passes its touches to an ITileTouchListener.
 * initTileTextures fills the shared per-type region array, and create indexes that array by type,
 * so it must run first. Each tile holds its type, a board position that the caller sets, and
 * selected and dead flags. select and deselect switch frames; once popped, a tile leaves the scene
 * and stops forwarding touches.
 */
package com.brarirel.games.wordhell.board.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarirel.games.wordhell.entity.TacotyTiledSprite;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Tile extends TacotyTiledSprite
{
	/**
	 * One two-frame region per tile type: frame 0 is the normal image and frame 1 the hit image.
	 */
	protected static TiledTextureRegion s_texRegions[];

	public static void initTileTextures(BaseGameActivity p_context, String p_fileNames[],
			String p_hitFileNames[])
	{
		// Get size of texture based on first texture:
		int texW = 128;
		int texH = 128;
		try
		{
			InputStream inputStream 	= p_context.getAssets().open(p_fileNames[0]);
			Bitmap bitmap 				= BitmapFactory.decodeStream(inputStream);

			texW = bitmap.getWidth();
			texH = bitmap.getHeight();
			
			bitmap.recycle();
			inputStream.close();
		}
		catch (IOException e) {}
		
		
		// Number of tile types, each with its own atlas:
		int rowNum = p_fileNames.length;
			
		// Fill texture region array:
		s_texRegions = new TiledTextureRegion[rowNum];
		for(int i = 0; i < rowNum; i++)
		{
			// Each type gets its own atlas, one frame wide and two high, with the hit image below
			// the normal one. p_hitFileNames is read at the same index, so it needs at least as
			// many entries.
			BitmapTextureAtlas texRegionAtlas = new BitmapTextureAtlas(p_context.getTextureManager(), texW, texH * 2);
			
			// Create normal texture:			
			TextureRegion normalTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					texRegionAtlas, p_context, p_fileNames[i], 0, 0);
			
			// Create hit texture:
			TextureRegion hitTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					texRegionAtlas, p_context, p_hitFileNames[i], 0, texH);
			
			s_texRegions[i] = new TiledTextureRegion(texRegionAtlas,
					new ITextureRegion[]{normalTexRegion, hitTexRegion});
			texRegionAtlas.load();
		}
	}
	
	public static void releaseTileTextures()
	{
		int num_tex = s_texRegions.length;
		for(int i = 0; i < num_tex; i++)
		{
			// Each type has its own atlas, unloaded with its region.
			s_texRegions[i].getTexture().unload();
			s_texRegions[i] = null;
		}
		s_texRegions = null;
		System.gc();
	}
	
	public static Tile create(BaseGameActivity p_context, int p_type)
	{
		// p_type must be a valid index into the array that initTileTextures filled.
		return new Tile(p_type, s_texRegions[p_type], p_context.getVertexBufferObjectManager());
	}
	
	
	protected ITileTouchListener m_touchListener;
	protected int m_type;
	/**
	 * Set only through setBoardPosition; the tile itself never changes it.
	 */
	protected int m_idx;
	/**
	 * Set by pop and never cleared; all three touch handlers drop events once it is true.
	 */
	protected boolean m_isDead;
	protected boolean m_isSelected;
	
	public Tile(int p_type, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(
				0, 
				0, 
				pTiledTextureRegion.getWidth(), 
				pTiledTextureRegion.getHeight(), 
				pTiledTextureRegion,
				pVertexBufferObjectManager);
		m_type = p_type;
	}
	
	public int getType()
	{
		return m_type;
	}
	
	public int getBoardPosition()
	{
		return m_idx;
	}
	
	public void setBoardPosition(int p_position)
	{
		m_idx = p_position;
	}
	
	public boolean isSelected()
	{
		return m_isSelected;
	}
	
	public void select()
	{
		m_isSelected = true;
		// Frame 1 is the hit image placed below the normal one in initTileTextures.
		setCurrentTileIndex(1);
	}
	
	public void deselect()
	{
		m_isSelected = false;
		setCurrentTileIndex(0);
	}
	
	public void setListener(ITileTouchListener p_listener)
	{
		m_touchListener = p_listener;
	}
	
	public void pop()
	{
		detachSelf();
		m_isDead = true;
	}
	
	/**
	 * Forwards only when the tile is alive, the touch lies inside it and a listener is set;
	 * otherwise it returns false.
	 */
	@Override
	protected boolean onTouchDown(float p_localX, float p_localY) 
	{
		// On touch down, send select event:
		if(m_isDead || !isWithinBounds(p_localX, p_localY) || m_touchListener == null)
		{
			return false;
		}
		else
		{
			return m_touchListener.onTouchDown(this);		
		}
	}
	
	@Override
	protected boolean onTouchUp(float p_localX, float p_localY) 
	{
		return (!m_isDead && isWithinBounds(p_localX, p_localY) && 
				m_touchListener != null) ? m_touchListener.onTouchUp(this) : false;
	}
	
	@Override
	protected boolean onTouchMove(float p_localX, float p_localY) 
	{
		// Unlike down and up, this skips the bounds check, so a drag that leaves the tile still
		// reaches the listener.
		return (!m_isDead && m_touchListener != null) ? m_touchListener.onTouchMove(this) : false;
	}
}
