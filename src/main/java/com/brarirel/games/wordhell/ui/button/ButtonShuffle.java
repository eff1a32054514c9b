/*
 * Builds a shuffle button that reorders the letter board's tiles and then locks itself for a
 * cooldown. A click plays the shuffle sound and calls shuffleBoard, which acts only while
 * m_isEnabled is true; it resets m_downTime and then disables the button. An update handler
 * registered in the constructor adds each frame's time to m_downTime while the button is disabled.
 * It enables the button again once that total reaches ten seconds.
 */
package com.brarirel.games.wordhell.ui.button;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.LetterBoard;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ButtonShuffle extends Button {
    /**
     * Loaded with each button, as the round's release clears every sound.
     */
    private static int s_sndShuffle = -1;
    /**
     * Seconds spent disabled since the last shuffle. It is set to zero before each disable, so
     * every cooldown starts fresh.
     */
    private float m_downTime;

    public static ButtonShuffle create(BaseGameActivity p_context, final LetterBoard p_board) {
        // The id is static, so every instance plays whichever sound the latest create loaded.
        s_sndShuffle = AudioManager.getInstance().addSoundFromAsset("audio/sfx/shuffle.wav");
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/ingame/inGame_shuffle.png",
                "buttons/ingame/inGame_shuffleHit.png");
        final ButtonShuffle button = new ButtonShuffle(Normalizer.getScreenX(region.getWidth()),
                Normalizer.getScreenY(region.getHeight()), region, p_context.getVertexBufferObjectManager());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                // Played before the enabled check, so a click during the cooldown still sounds but
                // leaves the board unchanged.
                AudioManager.getInstance().playSound(s_sndShuffle);
                button.shuffleBoard(p_board);
                return true;
            }
        });
        return button;
    }

    public ButtonShuffle(float pWidth, float pHeight, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);

        // Re-enable the button after a cooldown of 10 seconds
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float p_deltaSeconds) {
                if (!m_isEnabled) {
                    m_downTime += p_deltaSeconds;
                    // At 60 frames per second each delta is about 0.0167, so roughly 600 frames
                    // pass before this fires.
                    if (m_downTime >= 10.0f) {
                        enable();
                    }
                }
            }

            @Override
            public void reset() {

            }
        });
    }

    private void shuffleBoard(LetterBoard p_board) {
        if (m_isEnabled) {
            p_board.randomizeTiles();
            m_downTime = 0;
            disable();
        }
    }
}
