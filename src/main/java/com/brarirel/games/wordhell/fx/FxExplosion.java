/*
 * Plays a one-shot explosion from a 4x4 sheet at 32 frames per second. One static region serves
 * every explosion until release drops it. create gives each sprite a listener that detaches it on
 * the engine's update thread once the animation ends or is stopped. attachTo sizes the sprite to
 * four times a tile's on-screen size, centres it on the tile and attaches it to the tile's
 * grandparent.
 */
package com.brarirel.games.wordhell.fx;

import android.util.Log;

import com.brarirel.games.wordhell.board.tile.Tile;
import com.brarirel.games.wordhell.entity.ITacotyAnimatedSpriteListener;
import com.brarirel.games.wordhell.entity.TacotyAnimatedSprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class FxExplosion extends TacotyAnimatedSprite {

	//======================================================
	// STATIC MEMBERS
	//======================================================
	
	private static TiledTextureRegion s_texture = null;
	
	//======================================================
	// CONSTRUCTOR
	//======================================================
	
	public FxExplosion(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
		this.setLooping(false);
		this.setFps(32.f);
	}
	
	//======================================================
	// PUBLIC METHODS
	//======================================================
	
	public static FxExplosion create (final BaseGameActivity p_context) {
		// If preparing fails, the field stays null, create returns null, and the next call tries
		// again.
		if (s_texture == null) {
			s_texture =	prepareTextureRegions(p_context, "animations/explosion.png", 4, 4);
		}
		
		if (s_texture == null) {
			return null;
		}
		
		final FxExplosion explosion = new FxExplosion (s_texture, p_context.getVertexBufferObjectManager());
		explosion.setListener(new ITacotyAnimatedSpriteListener () {

			@Override
			public void onAnimationEnds(final TacotyAnimatedSprite p_sprite) {
				// The detach is posted to the update thread, so the scene graph changes there and
				// not inside the animation callback.
				p_context.getEngine().runOnUpdateThread (new Runnable () {

					@Override
					public void run() {
						p_sprite.detachSelf();
					}});
			}

			@Override
			public void onAnimationStopped(final TacotyAnimatedSprite p_sprite,int p_currentFrameIndex) {
				p_context.getEngine().runOnUpdateThread (new Runnable () {

					@Override
					public void run() {
						p_sprite.detachSelf();
					}});
			}

			@Override
			public void onAnimationFrame(TacotyAnimatedSprite p_sprite,int p_currentFrameIndex) {
			}} );				
		
		return explosion;
	}

	/**
	 * Unloads and drops the cached region, so the next create() prepares the sheet again.
	 */
	public static void release () {
		if (s_texture != null) {
			// Unloading affects any explosion still using the shared region.
			s_texture.getTexture().unload();
		}
		s_texture = null;
	}

	public void attachTo (Tile p_tile) {
		// Tile coordinates are local to its parent, which may be scaled. These steps convert them
		// into the grandparent's space, where the explosion lives.
		final float scaleX = p_tile.getParent().getScaleX();
		final float scaleY = p_tile.getParent().getScaleY();
		final float scaledWidth = scaleX * p_tile.getWidth();
		final float scaledHeight = scaleY * p_tile.getHeight();
		
		// Example: a tile 50 wide under a parent with scaleX 0.8 is 40 wide on screen. The
		// explosion is then 160 wide, and its x is parentX + tileX*0.8 - 60, which centres it.
		this.setWidth (scaledWidth * 4.f);
		this.setHeight (scaledHeight * 4.f);
		
		this.setX (
			p_tile.getParent().getX() 
			+ p_tile.getX() * scaleX
			+ (scaledWidth - this.mWidth) * 0.5f);
		
		this.setY (
			p_tile.getParent().getY()
			+ p_tile.getY() * scaleY
			+ (scaledHeight - this.mHeight) * 0.5f);
		
		// Requires the tile to sit two levels below an attached entity, because the explosion
		// joins that grandparent.
		p_tile.getParent().getParent().attachChild(this);
		
		Log.d("Wren Explosion FX", "Coords: " + this.mX + ", " + this.mY + ", hasParent = " + hasParent());
	}
}
