/*
 * Builds a flame sprite, animated at 20 frames per second from a five-by-one tiled sheet, and lays
 * it over a Button. create loads the sheet from its asset, while copy reuses another flame's tiled
 * region and size. attachTo then scales the flame to the button's width and offsets it from the
 * button's position.
 */
package com.brarirel.games.wordhell.fx;

import com.brarirel.games.wordhell.entity.TacotyAnimatedSprite;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class FxButtonFlame extends TacotyAnimatedSprite {

	//======================================================
	// CONSTRUCTORS
	//======================================================
	
	public FxButtonFlame(float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super (0, 0, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.setFps(20.f);
	}
	
	//======================================================
	// PUBLIC METHODS
	//======================================================
	
	public static FxButtonFlame create (BaseGameActivity p_context) {
		// The region may come back null; create then returns null, so callers must check the
		// result.
		final TiledTextureRegion region = prepareTextureRegions(p_context, "animations/btnflames_sprite.png", 5, 1);
		
		if (region == null) {
			return null;
		}
		
		return new FxButtonFlame(
				Normalizer.getScreenX(region.getWidth()), 
				Normalizer.getScreenY(region.getHeight()), 
				region, 
				p_context.getVertexBufferObjectManager());
	}
	
	public static FxButtonFlame copy (BaseGameActivity p_context, FxButtonFlame p_other) {
		// Shares p_other's tiled region instead of loading the sheet again, but passes its size
		// through Normalizer again.
		return new FxButtonFlame(
				Normalizer.getScreenX(p_other.getWidth()),
				Normalizer.getScreenY(p_other.getHeight()),
				p_other.getTiledTextureRegion(), 
				p_context.getVertexBufferObjectManager());
	}
	
	public void attachTo (Button p_other, float p_xOffset, float p_yOffset) {
		final float newWidth = p_other.getWidth();
		// mWidth is the unscaled width, so the scale is absolute. For example, a 200-wide button
		// and a 100-wide flame give 2. setScale is uniform, so the height grows by the same
		// factor.
		final float scale = newWidth / this.mWidth;
		
		this.setScale(scale);
		// The offsets are added unscaled to the button's own position.
		this.setX(p_other.getX() + p_xOffset);
		this.setY(p_other.getY() + p_yOffset);
	}

	
}
