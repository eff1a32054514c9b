/*
 * Builds a button that clears the letter board's selection. It keeps no state of its own: create
 * captures the board in the click listener, which plays the button sound and then calls
 * deselectAll.
 */
package com.brarirel.games.wordhell.ui.button;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.LetterBoard;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ButtonDiscard extends Button {
    /**
     * p_board must be non-null, because the listener calls it on every click without a check.
     */
    public static ButtonDiscard create(BaseGameActivity p_context, final LetterBoard p_board) {
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/ingame/inGame_discard.png",
                "buttons/ingame/inGame_discardHit.png");
        // Not declared final like the other buttons, because the listener never refers back to the
        // button.
        ButtonDiscard button = new ButtonDiscard(Normalizer.getScreenX(region.getWidth()),
                Normalizer.getScreenY(region.getHeight()), region, p_context.getVertexBufferObjectManager());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                AudioManager.getInstance().playButtonSfx();
                p_board.deselectAll();
                return true;
            }
        });
        return button;
    }

    public ButtonDiscard(float pWidth, float pHeight, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }
}
