/*
 * Builds the right arrow button, which reports BUTTON_RIGHT to a direction listener. create loads
 * the textures, sizes the button through Normalizer and routes each click to onPressed.
 */
package com.brarirel.games.wordhell.ui.button;

import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ButtonRight extends Button {
    /**
     * May be null; clicks then do nothing.
     */
    private IButtonDirectionListener m_listener;

    public static ButtonRight create(BaseGameActivity p_context, final IButtonDirectionListener p_listener) {
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/btn_right.png",
                "buttons/btn_rightHit.png");
        // Declared final so that the anonymous listener can reach onPressed on this instance.
        final ButtonRight button = new ButtonRight(p_listener, Normalizer.getScreenX(region.getWidth()),
                Normalizer.getScreenY(region.getHeight()), region, p_context.getVertexBufferObjectManager());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                button.onPressed();
                return true;
            }
        });
        return button;
    }

    public ButtonRight(IButtonDirectionListener p_listener, float pWidth, float pHeight,
            ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        m_listener = p_listener;
    }

    /**
     * Public, so other code can send the same report as a click without a touch.
     */
    public void onPressed() {
        if (m_listener != null) {
            // Passes 3 to the listener.
            m_listener.onButtonPressed(IButtonDirectionListener.BUTTON_RIGHT);
        }
    }
}
