/*
 * Shows the top-ten high-score screen: a background stretched over the screen with an overlay, a
 * back button at the top-left, a centred panel, and ten rows each holding a rank, a name and a
 * six-digit score. init builds these in that order, so later children draw over earlier ones.
 * onShow makes the back button touchable, and back returns to the main menu and hides this scene.
 * release unloads the three fonts and the background atlas and nulls each, so a second release
 * skips them.
 */
package com.brarirel.games.wordhell.scene;

import android.graphics.Typeface;

import com.brarirel.games.wordhell.score.HighScoreManager;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonBack;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.text.NumberFormat;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class LeaderboardScene extends BaseScene {
    private ButtonBack m_btnBack = null;

    private Font m_fontRank = null;
    private Font m_fontName = null;
    private Font m_fontScore = null;

    /**
     * Kept so release can unload the background texture.
     */
    private BitmapTextureAtlas m_bgAtlas = null;

    private void loadBackground() {
        // The 480 by 800 atlas holds the background image at its origin; the sprite is then
        // stretched to the real screen size, so the one texture fills any resolution.
        m_bgAtlas = new BitmapTextureAtlas(
                m_context.getTextureManager(),
                480, 800,
                TextureOptions.DEFAULT);
        TextureRegion bgTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_bgAtlas, m_context, "bg/bg_1.png", 0, 0);
        m_bgAtlas.load();

        Sprite bgSprite = new Sprite(0, 0, bgTexRegion,
                m_context.getVertexBufferObjectManager());
        bgSprite.setSize(Normalizer.getScreenWidth(), Normalizer.getScreenHeight());
        SpriteBackground bg = new SpriteBackground(bgSprite);
        // Set as the scene background rather than attached as a child, so it draws behind the
        // overlay and every row attached later.
        this.setBackground(bg);

        UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_overlay.png");
        this.attachChild(overlay);
    }

    private void loadButtons() {
        m_btnBack = ButtonBack.create(m_context, this);
        m_btnBack.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_LEFT);
        this.attachChild(m_btnBack);
    }

    private void loadHighScores() {
        UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_gameover.png");
        overlay.setGravity(UISprite.GRAVITY_CENTER);
        this.attachChild(overlay);

        // Each stroke font gets its own 256 by 256 atlas; sizes come from the scaled screen
        // height, with rank text larger than names.
        m_fontRank = new StrokeFont(
                m_context.getFontManager(),
                new BitmapTextureAtlas(m_context.getTextureManager(), 256, 256),
                Typeface.createFromAsset(m_context.getAssets(), "fonts/frankie.ttf"),
                Normalizer.getScreenY(50),
                true,
                0xFF6fafff,
                1,
                0xFF000000);
        m_fontRank.load();

        m_fontName = new StrokeFont(
                m_context.getFontManager(),
                new BitmapTextureAtlas(m_context.getTextureManager(), 256, 256),
                Typeface.createFromAsset(m_context.getAssets(), "fonts/frankie.ttf"),
                Normalizer.getScreenY(40),
                true,
                0xFFff7f00,
                1,
                0xFF000000);
        m_fontName.load();

        // Score digits use the same font file as the in-game HUD, built through FontFactory
        // without a stroke.
        m_fontScore = FontFactory.createFromAsset(
                m_context.getFontManager(),
                m_context.getTextureManager(),
                256, 256,
                m_context.getAssets(), "fonts/ErikaOrmig.ttf",
                Normalizer.getScreenY(30),
                false,
                -1);
        m_fontScore.load();

        // Ten scores are loaded and then read; the loop below indexes scores[0] to scores[9], so
        // getScores must return at least ten entries.
        HighScoreManager.getInstance().loadScores(10);

        int scores[] = HighScoreManager.getInstance().getScores(10);
        String strName = HighScoreManager.getInstance().getName();

        // Same six-digit English format as the in-game HUD: 4200 becomes "004,200".
        NumberFormat scoreFormat = NumberFormat.getInstance(Locale.ENGLISH);
        scoreFormat.setParseIntegerOnly(true);
        scoreFormat.setMinimumIntegerDigits(6);
        scoreFormat.setMaximumIntegerDigits(6);

        // Offsets are in scaled units; the name and score offsets are relative to each row's
        // holder, not to the screen.
        float x = Normalizer.getScreenX(60);
        float nameX = Normalizer.getScreenX(80);
        float nameY = Normalizer.getScreenY(15);
        float scoreX = Normalizer.getScreenX(215);
        float scoreY = Normalizer.getScreenY(45);
        for(int i = 0; i < 10; ++i) {
            Entity scoreHolder = new Entity();
            // Rows step 50 scaled units down starting from 50: the first row sits at 50, the tenth
            // at 500.
            scoreHolder.setPosition(x, Normalizer.getScreenY(50 * i + 50));

            // The rank is one-based, so the rows read 1 to 10.
            Text rank = new Text(
                    0, 0, m_fontRank,
                    "" + (i+1),
                    new TextOptions(HorizontalAlign.CENTER),
                    m_context.getVertexBufferObjectManager());

            // Name and score sit at fixed offsets inside the holder, so moving the holder moves
            // the whole row.
            Text name = new Text(
                    nameX, nameY, m_fontName,
                    strName,
                    new TextOptions(HorizontalAlign.CENTER),
                    m_context.getVertexBufferObjectManager());

            Text score = new Text(
                    scoreX, scoreY, m_fontScore,
                    scoreFormat.format(scores[i]),
                    new TextOptions(HorizontalAlign.CENTER),
                    m_context.getVertexBufferObjectManager());

            scoreHolder.attachChild(rank);
            scoreHolder.attachChild(name);
            scoreHolder.attachChild(score);
            this.attachChild(scoreHolder);
        }
    }

    @Override
    public void init(BaseGameActivity p_context) {
        super.init(p_context);

        loadBackground();
        loadButtons();
        loadHighScores();
    }

    @Override
    public void release() {
        // The base class is released first; each resource is then unloaded only if present, so
        // release when init has not run does not touch a null.
        super.release();

        if(m_fontRank != null) {
            m_fontRank.unload();
            m_fontRank = null;
        }

        if(m_fontName != null) {
            m_fontName.unload();
            m_fontName = null;
        }

        if(m_fontScore != null) {
            m_fontScore.unload();
            m_fontScore = null;
        }

        if(m_bgAtlas != null) {
            m_bgAtlas.unload();
            m_bgAtlas = null;
        }
    }

    @Override
    public void onShow() {
        // With binding on, a touch that goes down on a registered area keeps receiving its later
        // move and up events even after the finger leaves it.
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        this.setTouchAreaBindingOnActionDownEnabled(true);

        registerTouchArea(m_btnBack);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onBackPressed() {
        SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);
        SceneManager.getInstance().hideScene(SceneConstants.SCENE_HIGHSCORE);
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }
}
