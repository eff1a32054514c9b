/*
 * Builds a back arrow button that plays the shared button sound and then hands the back action to
 * the scene it was created for. create loads the textures and sizes the button from the region
 * through Normalizer. It then wires the click to onBackPressed, which reaches the scene through
 * the stored field.
 */
package com.brarirel.games.wordhell.ui.button;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.scene.BaseScene;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.utility.Normalizer;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ButtonBack extends Button {
    /**
     * Set once in the constructor and never checked for null before use, so a scene must always be
     * given.
     */
    private BaseScene m_parentScene;

    public static ButtonBack create(BaseGameActivity p_context, final BaseScene p_scene) {
        // These are the same images ButtonLeft loads, so the two buttons look alike but call
        // different targets.
        TiledTextureRegion region = prepareTextureRegion(p_context, "buttons/btn_left.png",
                "buttons/btn_leftHit.png");
        final ButtonBack button = new ButtonBack(p_scene, Normalizer.getScreenX(region.getWidth()),
                Normalizer.getScreenY(region.getHeight()), region, p_context.getVertexBufferObjectManager());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                button.onBackPressed();
                return true;
            }
        });
        return button;
    }

    public ButtonBack(BaseScene p_scene, float pWidth, float pHeight, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        m_parentScene = p_scene;
    }

    private void onBackPressed() {
        AudioManager.getInstance().playButtonSfx();
        m_parentScene.onBackPressed();
    }
}
