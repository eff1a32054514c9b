/*
 * Builds the cancel button of an ok/cancel pair, which reports ACTION_CANCEL to a listener when
 * clicked. create loads the exit-style textures, sizes the button through Normalizer and routes
 * the click to the private onPressed. Unlike ButtonBack, it plays no sound itself.
 */
package com.brarirel.games.wordhell.ui.button;

import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ButtonCancel extends Button {
    /**
     * May be null; a click on a button with no listener then does nothing.
     */
    private IButtonOkCancelListener m_listener;

    public static ButtonCancel create(BaseGameActivity p_context, final IButtonOkCancelListener p_listener) {
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/btn_popExit.png",
                "buttons/btn_popExitHit.png");
        final ButtonCancel button = new ButtonCancel(p_listener, Normalizer.getScreenX(region.getWidth()),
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

    public ButtonCancel(IButtonOkCancelListener p_listener, float pWidth, float pHeight,
            ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        m_listener = p_listener;
    }

    private void onPressed() {
        if (m_listener != null) {
            // Sends 1 to the same method that ButtonOk calls with 0, so one handler can serve both
            // buttons by branching on the value.
            m_listener.onOkCancel(IButtonOkCancelListener.ACTION_CANCEL);
        }
    }
}
