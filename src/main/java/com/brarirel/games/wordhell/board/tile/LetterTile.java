/*
 * Extends the board tile with a score number in its top-left corner and an optional multiplier
 * badge in its bottom-right corner. It reuses Tile's per-type regions, so Tile.initTileTextures
 * must run before create. The first create call also builds one score font that every letter tile
 * shares. initMultiplier loads the badges into a single shared TiledSprite, so at most one tile
 * shows a badge at a time.
 */
package com.brarirel.games.wordhell.board.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.brarirel.games.wordhell.Constants;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class LetterTile extends Tile
{
	protected int m_score;
	protected int m_multiplier; 
	
	/**
	 * Built on the first create call and reused after that; releaseTextures sets it back to null,
	 * so a later create builds it again.
	 */
	protected static Font s_scoreFont;
	/**
	 * Only one instance exists, so it can be a child of only one tile at a time.
	 */
	protected static TiledSprite s_multiplierSprite;
	public static LetterTile create(BaseGameActivity p_context, int p_type, int p_score)
	{
		// Create text font:
		if(s_scoreFont == null)
		{
			s_scoreFont = new Font(
					p_context.getFontManager(), 
					new BitmapTextureAtlas(p_context.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA), 
					Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 
					Normalizer.getScreenY(25), 
					false, 
					new Color(1.0f, 1.0f, 1.0f, 0.75f));
			s_scoreFont.load();
		}
		
		// Create tile:
		return new LetterTile(
				p_type, 
				p_score,
				s_texRegions[p_type], 
				p_context.getVertexBufferObjectManager());
	}

	public static void initMultiplier(BaseGameActivity p_context, String p_fileNames[])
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
		
		
		// Number of columns in texture sheet:
		int colNum = p_fileNames.length;
		
		TextureRegion multiplierRegions[];
		
		// Load texture region atlas:
		BitmapTextureAtlas texRegionAtlas = 
				new BitmapTextureAtlas(p_context.getTextureManager(), texW * colNum, texH);
		
		// The badges sit in one atlas row, so frame i of the sprite shows p_fileNames[i].
		multiplierRegions = new TextureRegion[colNum];
		// Place textures in horizontal line:
		for(int i = 0; i < colNum; i++){
			multiplierRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					texRegionAtlas, p_context, p_fileNames[i], i*texW, 0);
		}
		
	    TiledTextureRegion multiplierRegion = new TiledTextureRegion(texRegionAtlas, multiplierRegions);
	    
		// Finalize load:
		texRegionAtlas.load();
		
		
		s_multiplierSprite = new TiledSprite(0f, 0f, multiplierRegion, p_context.getVertexBufferObjectManager());
		s_multiplierSprite.setAlpha(0.8f);
	}
	
	public static void resetMultiplier(){
		s_multiplierSprite.detachSelf();
	}
	
	public static void releaseTextures()
	{
		// Both statics are dereferenced here, so initMultiplier and at least one create call must
		// come first.
		s_multiplierSprite.getTiledTextureRegion().getTexture().unload();
		s_multiplierSprite.dispose();
		s_multiplierSprite = null;
		s_scoreFont.unload();
		s_scoreFont = null;
	}
	
	public LetterTile(int p_type, int p_score, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(p_type, pTiledTextureRegion, pVertexBufferObjectManager);
		// Both sides use the Y scale, which keeps the texture's aspect ratio.
		setWidth(Normalizer.getScreenY(mWidth));
		setHeight(Normalizer.getScreenY(mHeight));
		
		Text scoreText = new Text(0, 0, s_scoreFont, "" + p_score, new TextOptions(HorizontalAlign.LEFT), 
				pVertexBufferObjectManager);
		
		scoreText.setX(Normalizer.getScreenX(8));
		scoreText.setY(Normalizer.getScreenY(8));
		
		this.attachChild(scoreText);
	}

	public void setMultiplier(int p_mult)
	{
		// The value is stored even when it is 1 or less, but then the badge is neither shown nor
		// taken off a tile that already had it; resetMultiplier does the removal.
		m_multiplier = p_mult;
		if(p_mult > 1)
		{
			// Frames count from Constants.MIN_MULTIPLIER, so the first badge image stands for that
			// multiplier and each following image for one more.
			s_multiplierSprite.setCurrentTileIndex(p_mult - Constants.MIN_MULTIPLIER);
			// The shared sprite may still hang on another tile, and AndEngine refuses to attach an
			// entity that already has a parent.
			if (s_multiplierSprite.hasParent()){
				s_multiplierSprite.detachSelf();
			}
			// Aligns the badge's bottom-right corner with the tile's, in the tile's own
			// coordinates.
			s_multiplierSprite.setX(mWidth - s_multiplierSprite.getWidth());
			s_multiplierSprite.setY(mHeight - s_multiplierSprite.getHeight());
			this.attachChild(s_multiplierSprite);
		}
	}
	
	public int getMultiplier()
	{
		return m_multiplier;
	}
}
