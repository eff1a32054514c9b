/*
 * Adds timed frame playback to a tiled sprite. startAnimation registers an update handler that
 * adds up elapsed seconds and, once a frame's time has passed, shows the next tile. At the last
 * tile the handler either wraps to tile 0 when looping, or unregisters itself and reports the end.
 * stopAnimation and resetAnimation unregister the handler early. The listener hears about each
 * newly shown frame, the end, and any stop. Sprites are built from a tiled asset or copied from
 * another sprite, sharing its texture region.
 */
package com.brarirel.games.wordhell.entity;

import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class TacotyAnimatedSprite extends TacotyTiledSprite
{
	private ITacotyAnimatedSpriteListener m_listener = null;
	/**
	 * A default of 1/30 s plays 30 frames per second until setFps changes it.
	 */
	private float m_secondsPerFrame = 1/30f;
	private float m_deltaTime = 0f;
	private int m_currentFrame = 0;
	private int m_numFrames = 0;
	/**
	 * Prevents the animator from being registered twice, and makes stopAnimation do nothing when
	 * the animation is not running.
	 */
	private boolean m_hasStarted = false;
	private boolean m_isLooping = false;
	
	/**
	 * Hides the parent's static factory, so calling it on this class also yields an animated
	 * sprite, even though the declared return type is the parent's.
	 */
	public static TacotyTiledSprite createFromAsset(BaseGameActivity p_context, float p_x, float p_y, String p_assetPath, int p_frameColumns, int p_frameRows)
	{
		return createAnimatedFromAsset(p_context, p_x, p_y, p_assetPath, p_frameColumns, p_frameRows);
	}
	
	public static TacotyAnimatedSprite createAnimatedFromAsset(BaseGameActivity p_context, float p_x, float p_y, String p_assetPath, int p_frameColumns, int p_frameRows)
	{
		TiledTextureRegion region = prepareTextureRegions(p_context, p_assetPath, p_frameColumns, p_frameRows);
		
		// Returns null when the asset cannot be opened. Position and region size are taken as game
		// units and converted to screen units here.
		return (region == null) ? null :new TacotyAnimatedSprite(
				Normalizer.getScreenX(p_x),
				Normalizer.getScreenY(p_y),
				Normalizer.getScreenX(region.getWidth()),
				Normalizer.getScreenY(region.getHeight()),
				region,
				p_context.getVertexBufferObjectManager());
	}
	
	/**
	 * Shares the source's region and screen size and carries over only the looping flag, so the
	 * fps and listener start at their defaults.
	 */
	public static TacotyAnimatedSprite copySprite(TacotyAnimatedSprite p_source, int p_x, int p_y)
	{
		TacotyAnimatedSprite copy = new TacotyAnimatedSprite(
				Normalizer.getScreenX(p_x),
				Normalizer.getScreenY(p_y),
				p_source.getWidth(),
				p_source.getHeight(),
				p_source.getTiledTextureRegion(),
				p_source.getVertexBufferObjectManager());
		
		copy.setLooping(p_source.isLooping());
		return copy;
	}
	
	public TacotyAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		m_numFrames = pTiledTextureRegion.getTileCount();
		m_gameWidth = Normalizer.getGameX(pWidth);
		m_gameHeight = Normalizer.getGameY(pHeight);
		// Animated sprites ignore touches unless setTouchable(true) is called afterwards.
		m_isTouchable = false;
		m_hasStarted = false;
	}
	
	public TacotyAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	public TacotyAnimatedSprite(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		this(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	public void setListener(ITacotyAnimatedSpriteListener p_listener)
	{
		m_listener = p_listener;
	}
	
	public void setFps(float p_fps)
	{
		// For example, 12 fps gives about 0.083 s per frame. A value of 0 gives infinity, so the
		// frame never advances.
		m_secondsPerFrame = 1.0f / p_fps;
	}
	
	public void setLooping(boolean p_isLooping)
	{
		m_isLooping = p_isLooping;
	}
	
	public boolean isLooping()
	{
		return m_isLooping;
	}
	
	public int getNumberFrames()
	{
		return m_numFrames;
	}
	
	public void setFrame(int p_frameNum)
	{
		// There is no range check here; the animator's next step continues counting from this
		// frame.
		m_currentFrame = p_frameNum;
		setCurrentTileIndex(m_currentFrame);
	}
	
	public void startAnimation()
	{
		if( !m_hasStarted )
		{
			m_hasStarted = true;
			registerUpdateHandler(m_animator);
		}
	}
	
	public void stopAnimation()
	{
		if( m_hasStarted )
		{
			// This removes every update handler on the sprite, not only the animator.
			clearUpdateHandlers();
			
			if( m_currentFrame < m_numFrames )
				if( m_listener != null )
					m_listener.onAnimationStopped(this, m_currentFrame);
			
			m_hasStarted = false;
		}
	}
	
	public void resetAnimation()
	{
		stopAnimation();
		setFrame(0);
	}
	
	private IUpdateHandler m_animator = new IUpdateHandler()
	{
		@Override
		public void onUpdate(float pSecondsElapsed)
		{
			m_deltaTime += pSecondsElapsed;
			
			if( m_deltaTime >= m_secondsPerFrame )
			{
				// Leftover time is dropped rather than carried over, so one long update advances
				// only one tile. For example, at 30 fps a 0.1 s update moves one tile, not three.
				m_deltaTime = 0;
				
				// The counter is incremented before anything is shown, so after startAnimation
				// from frame 0 the first tile displayed is tile 1, one interval later.
				m_currentFrame = m_currentFrame + 1;
				
				// For example, with 4 tiles, stepping past tile 3 makes the counter 4. When
				// looping, tile 0 is shown again, without an onAnimationFrame call. Otherwise the
				// last tile stays on screen and the counter stays at 4.
				if( m_currentFrame >= m_numFrames )
				{
					if( m_isLooping == true )
					{
						m_currentFrame = 0;
						setCurrentTileIndex(m_currentFrame);
					}
					else
					{
						clearUpdateHandlers();
						
						if( m_listener != null )
							m_listener.onAnimationEnds(TacotyAnimatedSprite.this);
					
						// Cleared so that startAnimation can register the animator again.
						m_hasStarted = false;
					}
				}
				else
				{
					setCurrentTileIndex(m_currentFrame);
					if( m_listener != null )
						m_listener.onAnimationFrame(TacotyAnimatedSprite.this, m_currentFrame);
				}
			}
		}
	
		@Override
		public void reset() 
		{
		}
	};
}
