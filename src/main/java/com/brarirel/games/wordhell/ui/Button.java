package com.brarirel.games.wordhell.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brarirel.games.wordhell.utility.Normalizer;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A simple button sprite that keeps track of a single tiled texture region with
 * two tiles, one for the enabled, up state and one for the pushed, enabled
 * state. Also takes in a listener that will send the OnClick() event when the
 * button is tapped.
 */
public class Button extends UISprite {

    protected OnClickListener m_clickListener = null;
    protected boolean         m_isEnabled     = false;
    
    /**
     * Lays every asset side by side as tiles of one atlas, sized from the first asset, so all
     * assets should share its dimensions. For example, two 64x32 images give a 128x32 atlas with
     * tiles at x 0 and 64. Needs at least one asset and returns null on IOException.
     */
    protected static TiledTextureRegion prepareTextureRegion(BaseGameActivity p_context, String... assets) {
        
        InputStream        is;
        TiledTextureRegion textureRegion;

        try {
            is = p_context.getAssets().open(assets[0]);
            Bitmap bm = BitmapFactory.decodeStream(is);
            is.close();

            // Store the dimensions of a single slice
            int width  = bm.getWidth();
            int height = bm.getHeight();
            // Only the dimensions were needed, so the bitmap is freed and the factory reads each
            // asset again below.
            bm.recycle();
            
            final int numAssets = assets.length;
            int currentWidth    = numAssets * width;
            
            // Prepare a bitmap to hold tiles
            final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(
                    p_context.getTextureManager(), 
                    currentWidth, height);

            // Load assets into their own tiles
            TextureRegion[] regions = new TextureRegion[numAssets];
            for (int i = 0; i < numAssets; ++i) {
                // Tile i starts at i*width, so the tile order follows the argument order.
                regions[i] = BitmapTextureAtlasTextureRegionFactory.
                        createFromAsset(textureAtlas, p_context, assets[i], i*width, 0);
            }

            // Prepare a tiled region with all of the assets. This will cut down
            // on file reads
            textureRegion = new TiledTextureRegion(textureAtlas, regions);
            
            // Load the texture!
            textureAtlas.load();
        }
        
        catch (IOException exc) {
            Log.e("Button.prepareTextureRegion()", "Something went horribly wrong!!");
            Log.e("Button.prepareTextureRegion()", exc.getMessage());
            
            textureRegion = null;
        }

        return textureRegion;
    }
    
    /**
     * Tile 0 is p_fg (resting) and tile 1 is p_bg (pushed). Returns null when the assets cannot be
     * read. UISprite.setPosition normalizes p_x and p_y.
     */
    public static Button createFromAsset(BaseGameActivity p_context,
                                                  float p_x,
                                                  float p_y,
                                                 String p_fg,
                                                 String p_bg)
    {
        Button button;
        
        TiledTextureRegion textureRegion = prepareTextureRegion(p_context, p_fg, p_bg);
        
        if (textureRegion == null) {
            button = null;
        }
        else {
            // The region's size is converted to screen units by Normalizer.
            button = new Button(Normalizer.getScreenX(textureRegion.getWidth()),
                    Normalizer.getScreenY(textureRegion.getHeight()),
                    textureRegion,
                    p_context.getVertexBufferObjectManager());
            
            button.setPosition(p_x, p_y);
        }
        
        return button;
    }

    /**
     * Create a new button with the same size that shares the texture region
     * of the given button.
     * 
     * @param  p_other  Another Button to replicate
     * 
     * @return A new button that is identical
     */
    public static Button copy(Button p_other) {
        // Shares the texture region. The copy sits at the origin, enabled, with no click listener.
        return new Button(
                p_other.mWidth,
                p_other.mHeight,
                p_other.getTiledTextureRegion(),
                p_other.getVertexBufferObjectManager());
    }
    
    /**
     * Create an enabled button from the given tiled texture region.
     */
    public Button(float                    pWidth,
                  float                    pHeight,
                  ITiledTextureRegion      pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);

        // Buttons are enabled from construction on.
        m_isEnabled = true;
    }
    
    /* (non-Javadoc)
     * @see org.andengine.entity.shape.Shape#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
     */
    @Override
    public boolean onAreaTouched(TouchEvent p_touch,
                                 float      p_localX,
                                 float      p_localY)
    {
        boolean eventHandled    = false;
        boolean touchInControl;
        final int defaultTile   = 0;
        final int activeTile    = 1;
        
        if (m_isEnabled) {
            
            // The bounds are strict, so a touch exactly on an edge counts as outside.
            touchInControl = p_localX > 0 && p_localX < mWidth &&
                             p_localY > 0 && p_localY < mHeight;
            
            switch (p_touch.getAction()) {
            case TouchEvent.ACTION_DOWN:
                setCurrentTileIndex(activeTile);
                break;
            
            case TouchEvent.ACTION_CANCEL:
                break;
            
            case TouchEvent.ACTION_MOVE:
                // Dragging off the button restores the resting tile, and dragging back shows the
                // pushed tile.
                setCurrentTileIndex(touchInControl ? activeTile : defaultTile);
                break;
    
            case TouchEvent.ACTION_OUTSIDE:
                break;
    
            case TouchEvent.ACTION_UP:
                
                // A release outside the bounds fires no click.
                if (touchInControl) {
                    setCurrentTileIndex(defaultTile);
                    if (m_clickListener != null) {
                        eventHandled = m_clickListener.onClick(this);
                    }
                }
                break;
            }
        }
        
        // This is false when disabled, when released outside or when no listener is set, so the
        // touch is not consumed.
        return eventHandled;
    }
    
    public void setOnClickListener(OnClickListener p_listener) {
        m_clickListener = p_listener;
    }
    
    public void clearOnClickListener() {
        m_clickListener = null;
    }
    
    public void enable() {
        m_isEnabled = true;
    }
    
    public void disable() {
        m_isEnabled = false;
    }
    
    public boolean isEnabled() {
        return m_isEnabled;
    }
    
    // ---------------------------------------------------------------------- //
    // INTERFACES //
    // ---------------------------------------------------------------------- //
    
    /**
     * Listens for the OnClick event
     */
    public interface OnClickListener {
        
        /**
         * Allows an object to listen for the OnClick event defined by the
         * Button.
         * 
         * @param  p_item   The Button that is handling this event
         * 
         * @return Returns true if the event was handled, false otherwise.
         */
        boolean onClick(Button p_item);
        
    }
}
