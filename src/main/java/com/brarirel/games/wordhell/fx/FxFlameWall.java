/*
 * Plays a full-height, square flame wall once, from a 4x4 sheet at 15 frames per second, centred
 * horizontally. The region is cached statically; initTexture can preload it, and create calls it
 * too. Each wall's listener calls onTransition when frame 9 is shown. On the animation's end it
 * calls onEnd and then detaches the wall on the update thread. If the animation is stopped, it
 * only detaches, without calling onEnd.
 */
package com.brarirel.games.wordhell.fx;

import com.brarirel.games.wordhell.entity.ITacotyAnimatedSpriteListener;
import com.brarirel.games.wordhell.entity.TacotyAnimatedSprite;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class FxFlameWall extends TacotyAnimatedSprite {
	
	//======================================================
	// STATIC MEMBERS
	//======================================================
	
	private static TiledTextureRegion s_texture = null;
	
	//======================================================
	// CONSTRUCTOR
	//======================================================
	
	public FxFlameWall(final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
		setLooping (false);
		setFps (15.f);
		
		// Centres a square as wide as the screen is tall. On a 480x800 screen, x is -160, so the
		// square overflows both sides by 160.
		setX((Normalizer.getScreenWidth() - Normalizer.getScreenHeight()) * 0.5f);
		setWidth (Normalizer.getScreenHeight());
		setHeight(Normalizer.getScreenHeight());
	}
	
	//======================================================
	// PUBLIC METHODS
	//======================================================
	
	public static void initTexture(BaseGameActivity p_context) {
		if (s_texture == null) {
			s_texture = prepareTextureRegions(p_context, "animations/gameoverfire.png", 4, 4);
		}
	}
	
	public static FxFlameWall create (final BaseGameActivity p_context, final IFlameWallListener p_flameListener) {
		initTexture (p_context);
		
		if (s_texture == null) {
			return null;
		}
	
		final FxFlameWall wall = new FxFlameWall (s_texture, p_context.getVertexBufferObjectManager());
		wall.setListener (new ITacotyAnimatedSpriteListener () {

			@Override
			public void onAnimationStopped(final TacotyAnimatedSprite p_sprite,int p_currentFrameIndex) {
				p_context.getEngine().runOnUpdateThread (new Runnable () {

					@Override
					public void run() {
						wall.detachSelf();
					}});
			}

			@Override
			public void onAnimationFrame(final TacotyAnimatedSprite p_sprite,int p_currentFrameIndex) {
				// Frame 9 is the fixed point at which the listener is told to switch what lies
				// behind the flames.
				if (p_currentFrameIndex == 9) {
					if (p_flameListener != null) {
						p_flameListener.onTransition();
					}
				}
			}

			@Override
			public void onAnimationEnds(final TacotyAnimatedSprite p_sprite) {
				// onEnd runs before the detach is queued, and is skipped when no listener was
				// given.
				if (p_flameListener != null) {
					p_flameListener.onEnd();
				}
				p_context.getEngine().runOnUpdateThread (new Runnable () {

					@Override
					public void run() {
						wall.detachSelf();
					}});
			}} );
		
		return wall;
	}
	
	public static void release () {
		// Only drops the cached reference; the next create or initTexture prepares the sheet
		// again.
		s_texture = null;
	}
	
	/**
	 * Optional callbacks from create: onTransition at frame 9 and onEnd when playback finishes.
	 */
	public interface IFlameWallListener {
		public void onTransition();
		public void onEnd();
	}
}
