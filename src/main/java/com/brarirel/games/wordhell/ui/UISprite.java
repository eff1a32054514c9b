package com.brarirel.games.wordhell.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brarirel.games.wordhell.utility.Normalizer;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * setPosition, setSize and setCenter take normalized units and scale them with Normalizer. Margins
 * and gravity write mX and mY directly in screen units.
 */
public class UISprite extends TiledSprite {

    // Gravity is specified in terms of the things that they will be hugging
    // instead of fixed coordinates
    public static final int GRAVITY_LEFT              = 1 << 0;
    public static final int GRAVITY_RIGHT             = 1 << 1;
    public static final int GRAVITY_CENTER_HORIZONTAL = 1 << 2;
    public static final int GRAVITY_BOTTOM            = 1 << 3;
    public static final int GRAVITY_TOP               = 1 << 4;
    public static final int GRAVITY_CENTER_VERTICAL   = 1 << 5;
    /**
     * Each flag is a separate bit so they can be or'ed, and CENTER sets both center bits.
     */
    public static final int GRAVITY_CENTER            = GRAVITY_CENTER_HORIZONTAL | GRAVITY_CENTER_VERTICAL;

    /**
     * With the default gravity, the top and left margins move the sprite until setGravity changes
     * it.
     */
    private int m_gravity = GRAVITY_TOP | GRAVITY_LEFT;
    
    private float m_marginTop;
    private float m_marginLeft;
    private float m_marginRight;
    private float m_marginBottom;

    /**
     * Builds a single-tile sprite sized from the image and scaled by Normalizer. Returns null when
     * the asset cannot be read.
     */
    public static UISprite createFromAsset(BaseGameActivity p_context,
                                                  float p_x,
                                                  float p_y,
                                                 String p_fg)
    {
        UISprite sprite;
        InputStream is;

        try {
            // Decode the asset to read its dimensions
            is = p_context.getAssets().open(p_fg);
            Bitmap bm = BitmapFactory.decodeStream(is);
            is.close();

            // Store the dimensions of the image
            int width  = bm.getWidth();
            int height = bm.getHeight();
            bm.recycle();
            
            // Prepare a bitmap to hold the texture
            final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(
                    p_context.getTextureManager(), 
                    width, height);

            // Prepare a single-tile region for the asset
            TiledTextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.
                                                createTiledFromAsset(textureAtlas, p_context, p_fg, 0, 0, 1, 1);
            textureAtlas.load();
            
            // Create the sprite
            sprite = new UISprite(
                    Normalizer.getScreenX(width),
                    Normalizer.getScreenY(height),
                    textureRegion,
                    p_context.getVertexBufferObjectManager());
            
            sprite.setPosition(p_x, p_y);
        } catch (IOException exc) {
            Log.e("UISprite.prepareTextureRegion()", "Something went horribly wrong!!");
            Log.e("UISprite.prepareTextureRegion()", exc.getMessage());
            
            sprite = null;
        }

        return sprite;
    }

    /**
     * Create a new sprite with the same size that shares the texture region
     * of the given sprite.
     * 
     * @param  p_other  Another UISprite to replicate
     * 
     * @return A new sprite that is identical
     */
    public static UISprite copy(UISprite p_other) {
        return new UISprite(
                p_other.mWidth,
                p_other.mHeight,
                p_other.getTiledTextureRegion(),
                p_other.getVertexBufferObjectManager());
    }
    
    /**
     * Create a sprite at the origin from the given tiled texture region.
     */
    public UISprite(float                    pWidth,
                    float                    pHeight,
                    ITiledTextureRegion      pTextureRegion,
                    VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(0, 0, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }
    
    // ---------------------------------------------------------------------- //
    // POSITIONING FUNCTIONS //
    // ---------------------------------------------------------------------- //
    
    public void setMarginTop(float p_margin) {
        
        // Margins are stored in screen units, and the sprite moves only when its gravity hugs this
        // edge.
        m_marginTop = Normalizer.getScreenY(p_margin);
        
        if ((m_gravity  & GRAVITY_TOP) != 0) {
            mY = m_marginTop;
        }
    }

    public void setMarginBottom(float p_margin) {
        // Falls back to the screen height without a RectangularShape parent, so attach to the
        // parent first. As in setGravity, the ad space is subtracted only without a parent.
        float parentHeight = Normalizer.getScreenHeight();
        float adSpace      = Normalizer.getAdSpace();
        
        if (this.hasParent() && this.getParent() instanceof RectangularShape) {
            parentHeight = ((RectangularShape)this.getParent()).getHeightScaled();
        }
        if (this.hasParent()) {
            adSpace = 0;
        }
        
        m_marginBottom = Normalizer.getScreenY(p_margin);

        if ((m_gravity  & GRAVITY_BOTTOM) != 0) {
            // For example, a parent 800 high, a sprite 100 high, margin 20 and ad space 50 give mY
            // 630.
            mY = parentHeight - (mHeight + m_marginBottom + adSpace);
        }
    }
    
    public void setMarginLeft(float p_margin) {
        
        m_marginLeft = Normalizer.getScreenX(p_margin);
        
        if ((m_gravity & GRAVITY_LEFT) != 0) {
            mX = m_marginLeft;
        }
    }
    
    public void setMarginRight(float p_margin) {
        float parentWidth = Normalizer.getScreenWidth();
        
        // The parent width is read only now, so resizing the parent later does not move the
        // sprite.
        if (this.hasParent() && this.getParent() instanceof RectangularShape) {
            parentWidth = ((RectangularShape)this.getParent()).getWidthScaled();
        }
        
        m_marginRight = Normalizer.getScreenX(p_margin);

        if ((m_gravity  & GRAVITY_RIGHT) != 0) {
            // For example, a parent 480 wide, a sprite 100 wide and margin 10 give mX 370.
            mX = parentWidth - (mWidth + m_marginRight);
        }
    }
    
    /**
     * Set the margin around the entire sprite to be the given value.
     * 
     * @param  p_allMargin  The margin value in screen coordinates
     */
    public void setMargin(float p_allMargin) {
        // Bottom is set after top and left after right, so with both edges in the gravity the
        // bottom and left margins decide the position.
        setMarginTop(p_allMargin);
        setMarginBottom(p_allMargin);
        setMarginRight(p_allMargin);
        setMarginLeft(p_allMargin);
    }
    
    /**
     * Set the margins according to the specified values.
     * 
     * @param  p_top      The top margin value in screen coordinates
     * @param  p_left     The left margin value in screen coordinates 
     * @param  p_right    The right margin value in screen coordinates
     * @param  p_bottom   The bottom margin value in screen coordinates
     */
    public void setMargin(float p_top,
                          float p_left,
                          float p_right,
                          float p_bottom)
    {
        // Same order as setMargin(float), so bottom and left win when the gravity holds both
        // edges.
        setMarginTop(p_top);
        setMarginBottom(p_bottom);
        setMarginRight(p_right);
        setMarginLeft(p_left);
    }

    /**
     * Set the gravity for the sprite. This will automatically default the
     * sprite to be entirely contained in the parent. To set margins, make
     * sure to use the setMarginX(float) methods. Sprites without parents
     * will use the screen dimensions as measurements for the gravity.
     * 
     * @param p_gravity An integer composed of the following flag or'ed 
     *                  together: UISprite.GRAVITY_LEFT, UISprite.GRAVITY_RIGHT,
     *                  UISprite.GRAVITY_CENTER_HORIZONTAL, UISprite.GRAVITY_BOTTOM,
     *                  UISprite.GRAVITY_TOP, UISprite.GRAVITY_CENTER_VERTICAL
     */
    public void setGravity(int p_gravity) {
        
        float parentHeight = Normalizer.getScreenHeight();
        float parentWidth  = Normalizer.getScreenWidth();
        float adSpace      = Normalizer.getAdSpace();
        
        // Any parent drops the ad space, even one that is not a RectangularShape and so keeps the
        // screen sizes.
        if (this.hasParent()) {
            if (this.getParent() instanceof RectangularShape) {
                parentHeight = ((RectangularShape)this.getParent()).getHeightScaled();
                parentWidth  = ((RectangularShape)this.getParent()).getWidthScaled();
            }
            adSpace = 0;
        }
        
        // Y
        if ((p_gravity & GRAVITY_TOP) != 0) {
            mY = m_marginTop;
        }
        // Within an axis later checks win: center beats bottom beats top, and center beats right
        // beats left.
        if ((p_gravity  & GRAVITY_BOTTOM) != 0) {
            mY = parentHeight - (mHeight + m_marginBottom + adSpace);
        }
        if ((p_gravity & GRAVITY_CENTER_VERTICAL) != 0) {
            // Centering ignores margins. For example, parent 800, sprite 100 and ad space 50 give
            // mY 300.
            mY = (parentHeight - mHeight) * 0.5f - adSpace;
        }
        
        // X
        if ((p_gravity & GRAVITY_LEFT) != 0) {
            mX = m_marginLeft;
        }
        if ((p_gravity  & GRAVITY_RIGHT) != 0) {
            mX = parentWidth - (mWidth + m_marginRight);
        }
        if ((p_gravity  & GRAVITY_CENTER_HORIZONTAL) != 0) {
            mX = (parentWidth - mWidth) * 0.5f;
        }
        
        // Stored last, so later setMargin* calls reposition the sprite only along these edges.
        m_gravity = p_gravity;
    }
    
    /**
     * Align the left edge of this sprite with the left edge of the given sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setAlignToLeftOf(UISprite p_other) {
        // The alignment methods ignore margins and copy raw positions.
        mX = p_other.getX();
    }
    
    /**
     * Align the right edge of this sprite with the right edge of the given
     * sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setAlignToRightOf(UISprite p_other) {
        mX = p_other.getX() + p_other.getWidth() - mWidth;
    }

    /**
     * Align the top edge of this sprite with the top edge of the given sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setAlignToTopOf(UISprite p_other) {
        mY = p_other.getY();
    }
    /**
     * Align the bottom edge of this sprite with the bottom edge of the given
     * sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setAlignToBottomOf(UISprite p_other) {
        mY = p_other.getY() + p_other.getHeight() - mHeight;
    }
    
    /**
     * Align the right edge of this sprite with the left edge of the given sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setLeftOf(UISprite p_other) {
        // Leaves this sprite's right margin plus p_other's left margin between them. For example,
        // p_other at x 200 with left margin 10, and this sprite 50 wide with right margin 5, give
        // mX 135.
        mX = p_other.getLeft() - (mWidth + m_marginRight);
    }
    
    /**
     * Align the left edge of this sprite with the right edge of the given
     * sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setRightOf(UISprite p_other) {
        // Leaves p_other's right margin plus this sprite's left margin between them.
        mX = p_other.getRight() + m_marginLeft;
    }
    
    /**
     * Align the bottom edge of this sprite with the top edge of the given
     * sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setAbove(UISprite p_other) {
        // The vertical counterpart of setLeftOf, using both sprites' margins.
        mY = p_other.getTop() - (mHeight + m_marginBottom);
    }
    
    /**
     * Align the top edge of this sprite with the bottom edge of the given
     * sprite.
     * 
     * @param  p_other Another UISprite to align to
     */
    public void setBelow(UISprite p_other) {
        mY = p_other.getBottom() + m_marginTop;
    }

    /**
     * In cases where the DisplayMetrics has a different scale than 1:1, this
     * is means that the width and height of objects may be different. This
     * function allows sprites to be re-sized to match the original input.
     */
    @Override
    public void setSize(float p_width, float p_height) {
        // Inputs are in normalized units, so passing screen units here would scale them twice.
        super.setSize(Normalizer.getScreenX(p_width),
                      Normalizer.getScreenY(p_height));
    }

    /**
     * In cases where the DisplayMetrics has a different scale than 1:1, this
     * is means that the width and height of objects may be different. This
     * function allows sprites to be moved to a normalized location regardless
     * on the canvas resolution
     */
    @Override
    public void setPosition(float p_x, float p_y) {
        // Inputs are in normalized units, so already scaled values must go to super.setPosition
        // instead.
        super.setPosition(Normalizer.getScreenX(p_x),
                          Normalizer.getScreenY(p_y));
    }
    
    /**
     * Set the center of the sprite to be at the given location. Assumes that the
     * coordinate system uses the top-left corner as the origin.
     * 
     * @param  p_x  The center x screen coordinate to set to
     * @param  p_y  The center y screen coordinate to set to
     */
    public void setCenter(float p_x, float p_y) {
        
        float x = Normalizer.getScreenX(p_x);
        float y = Normalizer.getScreenY(p_y);
        
        // Uses the base setPosition because x and y are already scaled, and this class's override
        // would scale them again.
        super.setPosition(x - (mWidth  * 0.5f),
                          y - (mHeight * 0.5f));
    }

    /**
     * Get the left edge of the sprite, taking into account the margin.
     * 
     * @return The left edge in screen coordinates (top-left corner is (0,0))
     */
    public float getLeft() {
        // The edges include margins, so they describe the boxes that setLeftOf, setAbove and the
        // others keep apart.
        return mX - m_marginLeft;
    }
    
    /**
     * Return the right edge of the sprite, taking into account the margin.
     * 
     * @return The right edge in screen coordinates (top-left corner is (0,0))
     */
    public float getRight() {
        return (mX + mWidth + m_marginRight);
    }
    
    /**
     * Return the top edge of the sprite, taking into account the margin.
     * 
     * @return The top edge in screen coordinates (top-left corner is (0,0))
     */
    public float getTop() {
        return (mY - m_marginTop);
    }
    
    /**
     * Return the bottom edge of the sprite, taking into account the margin.
     * 
     * @return The bottom edge in screen coordinates (top-left corner is (0,0))
     */
    public float getBottom() {
        return (mY + mHeight + m_marginBottom);
    }
}
