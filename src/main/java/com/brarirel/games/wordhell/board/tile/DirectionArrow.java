/*
 * Builds arrow sprites for the eight compass directions and places each one on an edge or corner
 * of a board tile. initTextures packs every arrow image into one shared atlas and fills a static
 * region array indexed by the ARROW_ constants, so it must run before either create method.
 * releaseTextures unloads that atlas. The type each arrow keeps drives attachTo, which positions
 * the arrow against a tile and then adds it to the tile's parent.
 */
package com.brarirel.games.wordhell.board.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class DirectionArrow extends Sprite
{
	// Types of arrows
	public static final int ARROW_N 	= 0;
	public static final int ARROW_E 	= 1;
	public static final int ARROW_S 	= 2;
	public static final int ARROW_W 	= 3;
	public static final int ARROW_NW 	= 4;
	public static final int ARROW_NE 	= 5;
	public static final int ARROW_SE 	= 6;
	public static final int ARROW_SW 	= 7;
	
	/**
	 * Entries follow the order of the names passed to initTextures, so the names must be listed N,
	 * E, S, W, NW, NE, SE, SW to match the ARROW_ values.
	 */
	protected static TextureRegion s_texRegions[];
	
	public static void initTextures(BaseGameActivity p_context, String p_fileNames[])
	{
		// Number of arrow textures:
		int frameCount = p_fileNames.length;
		
		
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
		
		
		// Number of columns in texture sheet:
		int colNum = (frameCount + 1) >> 1;
		
		// With eight names, colNum is (8 + 1) >> 1 = 4, so the atlas is four frames wide and two
		// high: names 0 to 3 fill the top row and names 4 to 7 the bottom row.
		s_texRegions = new TextureRegion[frameCount];
		
		// Load texture region atlas:
		BitmapTextureAtlas texRegionAtlas = 
				new BitmapTextureAtlas(p_context.getTextureManager(), texW * colNum, texH << 1);
		
		// Place textures in horizontal line:
		for(int i = 0; i < colNum; i++){
			s_texRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					texRegionAtlas, p_context, p_fileNames[i], i*texW, 0);
		}
		// Place textures in next horizontal line:
		for (int i = 0; i < colNum; i++){
			s_texRegions[i + colNum] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					texRegionAtlas, p_context, p_fileNames[i+colNum], i*texW, texH);
		}
		
		// Finalize load:
		texRegionAtlas.load();
	}

	public static void releaseTextures()
	{
		// All directions share one atlas.
		s_texRegions[0].getTexture().unload();
		int num_tex = s_texRegions.length;
		for(int i = 0; i < num_tex; i++){
			s_texRegions[i] = null;
		}
		s_texRegions = null;
		System.gc();
	}

	public static int convertDirection(String p_direction)
	{
		// Matching is exact and case-sensitive, so "n" or "N " return -1, and a null argument
		// throws a NullPointerException.
		if(p_direction.compareTo("N") == 0)
			return ARROW_N;
		else if(p_direction.compareTo("S") == 0)
			return ARROW_S;
		else if(p_direction.compareTo("W") == 0)
			return ARROW_W;
		else if(p_direction.compareTo("E") == 0)
			return ARROW_E;
		else if(p_direction.compareTo("NW") == 0)
			return ARROW_NW;
		else if(p_direction.compareTo("NE") == 0)
			return ARROW_NE;
		else if(p_direction.compareTo("SW") == 0)
			return ARROW_SW;
		else if(p_direction.compareTo("SE") == 0)
			return ARROW_SE;
		else
			return -1;
	}
	
	public static DirectionArrow create(BaseGameActivity p_context, String p_direction)
	{
		// Stays null for an unknown direction string, so callers must check the result.
		DirectionArrow retV = null;
		int type = convertDirection(p_direction);
		if(type != -1)
		{
			retV = new DirectionArrow(
					type, 
					s_texRegions[type], 
					p_context.getVertexBufferObjectManager());
		}
		return retV;
	}
	
	public static DirectionArrow create(BaseGameActivity p_context, int p_type)
	{
		// There is no range check, so p_type must be one of the ARROW_ values or the array lookup
		// throws.
		return new DirectionArrow(
				p_type, 
				s_texRegions[p_type], 
				p_context.getVertexBufferObjectManager());
	}
	
	
	private int m_type;
	
	public DirectionArrow(int p_type, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		m_type = p_type;
	}
	
	private void attachCenterHorizontal(Tile p_tile)
	{
		// Centers the arrow across the tile: a tile at x 100 that is 80 wide, with a 20-wide
		// arrow, gives 100 + (80 - 20) * 0.5 = 130.
		this.setX(p_tile.getX() + (p_tile.getWidth() - mWidth) * 0.5f);
	}
	
	private void attachToLeft(Tile p_tile)
	{
		// Puts the arrow's midpoint on the tile's left edge, so half of the arrow overhangs the
		// tile.
		this.setX(p_tile.getX() - mWidth * 0.5f);
	}
	
	private void attachToRight(Tile p_tile)
	{
		this.setX(p_tile.getX() + p_tile.getWidth() - mWidth * 0.5f);
	}
	
	private void attachCenterVertical(Tile p_tile)
	{
		this.setY(p_tile.getY() + (p_tile.getHeight() - mHeight) * 0.5f);
	}
	
	private void attachToTop(Tile p_tile)
	{
		this.setY(p_tile.getY() - mHeight * 0.5f);
	}
	
	private void attachToBottom(Tile p_tile)
	{
		this.setY(p_tile.getY() + p_tile.getHeight() - mHeight * 0.5f);
	}
	
	/**
	 * Each diagonal combines one edge per axis, which centers the arrow on that corner. The tile's
	 * x and y are used unchanged, so the arrow lands in the tile parent's coordinates, and the
	 * tile must already have a parent. A type outside the eight cases keeps the current position
	 * but is still attached.
	 */
	public void attachTo(Tile p_tile)
	{
		switch(m_type)
		{
		case ARROW_N:
			attachToTop(p_tile);
			attachCenterHorizontal(p_tile);
			break;
		case ARROW_S:
			attachToBottom(p_tile);
			attachCenterHorizontal(p_tile);
			break;
		case ARROW_W:
			attachCenterVertical(p_tile);
			attachToLeft(p_tile);
			break;
		case ARROW_E:
			attachCenterVertical(p_tile);
			attachToRight(p_tile);
			break;
		case ARROW_NE:
			attachToTop(p_tile);
			attachToRight(p_tile);
			break;
		case ARROW_NW:
			attachToTop(p_tile);
			attachToLeft(p_tile);
			break;
		case ARROW_SE:
			attachToBottom(p_tile);
			attachToRight(p_tile);
			break;
		case ARROW_SW:
			attachToBottom(p_tile);
			attachToLeft(p_tile);
			break;
		}
		p_tile.getParent().attachChild(this);
	}
}
