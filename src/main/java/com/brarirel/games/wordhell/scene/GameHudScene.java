/*
 * Builds the in-game HUD as one entity with two overlays: a top strip holding the countdown text,
 * the score text and a pause button, and a strip under the letter board holding the discard,
 * shuffle and submit buttons. loadTimerScore creates the font and both number formats that
 * updateTimer, updateScore and release later use, so it must run before them. registerButtons
 * needs both loaders to have run, since it touches buttons from each. The owning scene drives the
 * HUD by pushing remaining seconds into updateTimer and by calling updateScore after the shared
 * ScoreManager total changes.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.LetterBoard;
import com.brarirel.games.wordhell.score.ScoreManager;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonDiscard;
import com.brarirel.games.wordhell.ui.button.ButtonShuffle;
import com.brarirel.games.wordhell.ui.button.ButtonSubmit;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.text.NumberFormat;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Holder for the in-game HUD.
 *
 */
public class GameHudScene extends Entity {
    private BaseGameActivity m_context = null;

    private Button m_btnPause = null;
    private ButtonDiscard m_btnDiscard = null;
    private ButtonSubmit m_btnSubmit = null;
    private ButtonShuffle m_btnShuffle = null;

    private Font m_font = null;
    private NumberFormat m_scoreFormat = null;
    private NumberFormat m_timeFormat = null;

    private Entity m_holderScore = null;
    private Entity m_holderTime = null;
    private Text m_textScore = null;
    private Text m_textTime = null;

    private UISprite m_bgTimerScore = null;
    private UISprite m_bgButtons = null;

    /**
     * Last total read from ScoreManager by updateScore; getScore returns this cached copy, not the
     * live total.
     */
    private int m_score = 0;

    public GameHudScene(BaseGameActivity p_context) {
        m_context = p_context;
    }

    /**
     * Returns the top overlay so the caller can stack other elements below its bottom edge; the
     * pause button calls p_scene.onBackPressed, so pausing follows the same path as the back key.
     */
    public UISprite loadTimerScore(final BaseScene p_scene) {
        // Load overlay background
        m_bgTimerScore = UISprite.createFromAsset(m_context, 0, 0, "bg/ingame/ingame_timernscoreOverlay.png");
        m_bgTimerScore.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_CENTER_HORIZONTAL);

        // Load the font
        m_font = FontFactory.createFromAsset(
                m_context.getFontManager(),
                m_context.getTextureManager(),
                256, 256,
                m_context.getAssets(), "fonts/ErikaOrmig.ttf",
                Normalizer.getScreenY(35),
                false,
                -1);
        // Glyphs are sized from the scaled screen height, and this one font serves both the time
        // and the score texts.
        m_font.load();

        // Time Text
        m_textTime = new Text(
                0, 0, m_font,
                "00:00",
                new TextOptions(HorizontalAlign.RIGHT),
                m_context.getVertexBufferObjectManager());

        // Time Holder
        m_holderTime = new Entity();
        m_holderTime.setPosition(
                Normalizer.getScreenX(20),
                Normalizer.getScreenY(20));
        m_holderTime.attachChild(m_textTime);

        // Exactly two integer digits per field: 5 formats as "05", and a value of 100 or more
        // keeps only its last two digits.
        m_timeFormat = NumberFormat.getInstance(Locale.ENGLISH);
        m_timeFormat.setParseIntegerOnly(true);
        m_timeFormat.setMinimumIntegerDigits(2);
        m_timeFormat.setMaximumIntegerDigits(2);

        // Score Text
        m_textScore = new Text(
                0, 0, m_font,
                "000,000",
                new TextOptions(HorizontalAlign.RIGHT),
                m_context.getVertexBufferObjectManager());

        // Score Holder
        m_holderScore = new Entity();
        m_holderScore.attachChild(m_textScore);
        // Right-aligns the score: the holder's left edge is placed so the placeholder's right end
        // sits 80 scaled units short of the screen's right edge, and the six-digit format keeps
        // later strings the same width as the placeholder.
        m_holderScore.setPosition(
                Normalizer.getScreenWidth() - (m_textScore.getWidth() + Normalizer.getScreenX(80)),
                Normalizer.getScreenY(20));

        // English grouping with exactly six integer digits, so 1234 shows as "001,234", matching
        // the placeholder's seven characters.
        m_scoreFormat = NumberFormat.getInstance(Locale.ENGLISH);
        m_scoreFormat.setParseIntegerOnly(true);
        m_scoreFormat.setMinimumIntegerDigits(6);
        m_scoreFormat.setMaximumIntegerDigits(6);

        // Pause Button
        m_btnPause = Button.createFromAsset(
                m_context,
                0, 0,
                "buttons/ingame/btn_pause.png",
                "buttons/ingame/btn_pauseHit.png");
        m_btnPause.setGravity(UISprite.GRAVITY_RIGHT);
        m_btnPause.setOnClickListener(new Button.OnClickListener() {
            @Override
            public boolean onClick(Button p_button) {
                AudioManager.getInstance().playButtonSfx();
                p_scene.onBackPressed();
                return false;
            }
        });

        m_bgTimerScore.attachChild(m_btnPause);

        // Attach the holder to the hud
        m_bgTimerScore.attachChild(m_holderTime);
        m_bgTimerScore.attachChild(m_holderScore);

        attachChild(m_bgTimerScore);

        return m_bgTimerScore;
    }

    /**
     * Must run after the board's final position and height are set, because the button strip is
     * placed directly beneath the board's bottom edge.
     */
    public void loadUi(
            final LetterBoard p_board,
            final int p_gameMode) {
        m_bgButtons = UISprite.createFromAsset(m_context, 0, 0, "bg/ingame/ingame_buttonOverlay.png");
        m_bgButtons.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
        m_bgButtons.setY(p_board.getY() + p_board.getHeight());

        // Shuffle button
        m_btnShuffle = ButtonShuffle.create(m_context, p_board);
        m_btnShuffle.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
        m_bgButtons.attachChild(m_btnShuffle);

        // Submit button
        m_btnSubmit = ButtonSubmit.create(m_context, p_board);
        // Submit and discard are placed relative to the shuffle button, so shuffle has to be
        // centred first; the row reads discard, shuffle, submit.
        m_btnSubmit.setRightOf(m_btnShuffle);
        m_bgButtons.attachChild(m_btnSubmit);

        // Discard button
        m_btnDiscard = ButtonDiscard.create(m_context, p_board);
        m_btnDiscard.setLeftOf(m_btnShuffle);
        m_bgButtons.attachChild(m_btnDiscard);

        this.attachChild(m_bgButtons);
    }

    /**
     * Makes all four buttons touchable on p_scene and hands submitted selections to
     * p_submitListener; unregisterButtons undoes the touch registration but leaves the listener in
     * place.
     */
    public void registerButtons(Scene p_scene, ButtonSubmit.OnSubmitListener p_submitListener) {
        p_scene.registerTouchArea(m_btnDiscard);
        p_scene.registerTouchArea(m_btnShuffle);
        p_scene.registerTouchArea(m_btnSubmit);
        p_scene.registerTouchArea(m_btnPause);

        m_btnSubmit.setOnSubmitListener(p_submitListener);
    }

    public void unregisterButtons(Scene p_scene) {
        p_scene.unregisterTouchArea(m_btnDiscard);
        p_scene.unregisterTouchArea(m_btnShuffle);
        p_scene.unregisterTouchArea(m_btnSubmit);
        p_scene.unregisterTouchArea(m_btnPause);
    }

    /**
     * Splits whole seconds into minutes and seconds: 125 gives 2 and 5, shown as "02:05".
     */
    public void updateTimer(int p_time) {
        int min = p_time / 60;
        int sec = p_time % 60;

        String str = new StringBuilder(m_timeFormat.format(min)).append(":").append(m_timeFormat.format(sec)).toString();
        m_textTime.setText(str);
    }

    /**
     * Reads the shared total rather than taking it as an argument, so callers update ScoreManager
     * first and then call this.
     */
    public void updateScore() {
        m_score = ScoreManager.getInstance().getScore();
        String str = m_scoreFormat.format(m_score);
        m_textScore.setText(str);
    }

    public int getScore() {
        return m_score;
    }

    public void release() {
        // The overlays holding the texts are detached before the font they draw with is unloaded.
        this.detachChildren();
        this.clearUpdateHandlers();
        // Loaded in loadTimerScore.
        m_font.unload();
    }
}
