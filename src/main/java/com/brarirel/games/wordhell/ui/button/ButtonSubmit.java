/*
 * Builds the submit button, which plays the submit sound and passes the board's selected tiles to
 * an OnSubmitListener. The listener is not part of create: it must be attached afterwards with
 * setOnSubmitListener. Until then, clicks only play the sound.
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

public class ButtonSubmit extends Button {
    /**
     * Loaded with each button, as the round's release clears every sound.
     */
    private static int s_sndSubmit = -1;
    /**
     * Null until setOnSubmitListener is called; a later call replaces the earlier listener.
     */
    private OnSubmitListener m_listener;

    public static ButtonSubmit create(BaseGameActivity p_context, final LetterBoard p_board) {
        // The id is static, so all instances share the sound loaded by the most recent create.
        s_sndSubmit = AudioManager.getInstance().addSoundFromAsset("audio/sfx/submit.wav");
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/ingame/inGame_submit.png",
                "buttons/ingame/inGame_submitHit.png");
        final ButtonSubmit button = new ButtonSubmit(Normalizer.getScreenX(region.getWidth()),
                Normalizer.getScreenY(region.getHeight()), region, p_context.getVertexBufferObjectManager());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                AudioManager.getInstance().playSound(s_sndSubmit);
                button.getWord(p_board);
                return true;
            }
        });
        return button;
    }

    public ButtonSubmit(float pWidth, float pHeight, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnSubmitListener(OnSubmitListener p_listener) {
        m_listener = p_listener;
    }

    private void getWord(LetterBoard p_board) {
        if (m_listener != null) {
            // The board is read only when a listener exists, and the array is passed on exactly as
            // returned.
            int[] selected = p_board.getSelectedTiles();
            m_listener.onSubmit(selected);
        }
    }

    public interface OnSubmitListener {
        /**
         * Receives the array from LetterBoard.getSelectedTiles each time the submit button is
         * clicked.
         */
        void onSubmit(int[] p_word);
    }
}
