/*
 * A Button whose taps flip a checked state, shown through four tiles built from the four
 * createFromAsset assets in argument order. Tiles 0 and 1 are the resting and pressed images while
 * checked; 2 and 3 serve the same roles while unchecked. onAreaTouched acts only while enabled. A
 * release inside the bounds flips the state, shows its resting tile and passes the new state to
 * the toggle listener, whose answer becomes the touch result. New buttons start checked and
 * enabled.
 */
package com.brarirel.games.wordhell.ui;

import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ToggleButton extends Button {
    
    private boolean        m_isChecked = false;
    private OnToggleListener m_toggleListener = null;
    
    /**
     * Static methods are hidden, not overridden, so this replaces Button.copy only when called
     * through ToggleButton; it still returns a ToggleButton.
     */
    public static Button copy(Button p_button) {
        return copyToggleButton(p_button);
    }
    
    /**
     * The copy shares the texture region and size but starts checked and enabled, whatever the
     * source's state.
     */
    public static ToggleButton copyToggleButton(Button p_other) {
        return new ToggleButton(
                p_other.getWidth(),
                p_other.getHeight(),
                p_other.getTiledTextureRegion(),
                p_other.getVertexBufferObjectManager());
    }
    
    public static ToggleButton createFromAsset(BaseGameActivity p_context,
            float p_x,
            float p_y,
            String p_enabledUp,
            String p_enabledDown,
            String p_disabledUp,
            String p_disabledDown)
            {
        ToggleButton button;
        
        // Each asset is placed at a multiple of the first asset's width, so the four should share
        // its size.
        TiledTextureRegion textureRegion = prepareTextureRegion(p_context,
                p_enabledUp,
                p_enabledDown,
                p_disabledUp,
                p_disabledDown);
        
        // prepareTextureRegion gives null after an IOException, so callers must check for null.
        if (textureRegion == null) {
            button = null;
        }
        else {
            // Size comes from the region's width and height converted by Normalizer.
            button = new ToggleButton(Normalizer.getScreenX(textureRegion.getWidth()),
                    Normalizer.getScreenY(textureRegion.getHeight()),
                    textureRegion,
                    p_context.getVertexBufferObjectManager());
            
            button.setPosition(p_x, p_y);
        }
        
        return button;
            }
    
    public ToggleButton(
            float                    pWidth,
            float                    pHeight,
            ITiledTextureRegion      pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager)
            {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        // Starting checked makes tiles 0 and 1 the ones in use.
        m_isChecked = true;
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
        final int activeUp   = 1;
        final int activeDown = 3;
        
        if (m_isEnabled) {
            
            // The test is strict, so a touch exactly on an edge counts as outside.
            touchInControl = p_localX > 0 && p_localX < mWidth &&
                    p_localY > 0 && p_localY < mHeight;
            
            switch (p_touch.getAction()) {
            case TouchEvent.ACTION_DOWN:
                // The pressed image follows the current state: 1 when checked, 3 when not.
                setCurrentTileIndex(m_isChecked ? activeUp : activeDown);
                break;
                
            case TouchEvent.ACTION_CANCEL:
                // The state is unchanged, so its resting tile shows again.
                setCurrentTileIndex(m_isChecked ? 0 : 2);
                break;
                
            case TouchEvent.ACTION_MOVE:
                // Dragging out shows the resting tile and dragging back in shows the pressed one;
                // the state never changes here.
                setCurrentTileIndex(!touchInControl ? (m_isChecked ? 0 : 2) :
                    m_isChecked ? activeUp : activeDown);
                break;
                
            case TouchEvent.ACTION_OUTSIDE:
                break;
                
            case TouchEvent.ACTION_UP:
                
                if (touchInControl) {
                    // The state flips before the listener runs, so it receives the new state:
                    // checked true becomes false, tile 2, onToggle(this, false).
                    m_isChecked = !m_isChecked;
                    setCurrentTileIndex(m_isChecked ? 0 : 2);
                    if (m_toggleListener != null) {
                        eventHandled = m_toggleListener.onToggle(this, m_isChecked);
                    }
                }
                break;
            }
        }
        
        // False when disabled, when there is no listener, or for any action other than a release
        // inside.
        return eventHandled;
            }
    
    public void setOnToggleListener(OnToggleListener p_listener) {
        m_toggleListener = p_listener;
    }
    
    public void setChecked(boolean p_checked) {
        // Changes the state and tile at once without calling the toggle listener.
        m_isChecked = p_checked;
        setCurrentTileIndex(p_checked ? 0 : 2);
    }
    
    public boolean isChecked() {
        return m_isChecked;
    }
    
    // ---------------------------------------------------------------------- //
    // INTERFACES //
    // ---------------------------------------------------------------------- //
    
    /**
     * Listens for the OnToggle event
     */
    public interface OnToggleListener {
        
        /**
         * Allows an object to listen for the onToggle event defined by this
         * button.
         * 
         * @param  p_button  The ToggleButton that is handling this event
         * @param  p_state   The new state of the toggle button (TRUE == on).
         * 
         * @return Returns true if the event was handled, false otherwise.
         */
        boolean onToggle(Button p_button, boolean p_state);
    }
}
