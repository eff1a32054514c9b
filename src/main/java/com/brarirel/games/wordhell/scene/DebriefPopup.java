/*
 * Shows the game-over popup with the final score, the longest word and the highest-scoring word,
 * plus home and replay buttons. init lays everything out once inside a centred overlay sprite: the
 * header, the section headers and empty placeholder texts, each stacked below the one before. Each
 * onShow reads ScoreManager, unlocks end-game achievements, adds the score to HighScoreManager and
 * swaps the header image when needed. It then replaces each placeholder Text with a new one at the
 * same y, centred across the overlay width, installs the button listeners and starts the game-over
 * music, which onHide stops. release disposes the sprites and texts and unloads both fonts.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.achievements.AchievementChecker;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.score.HighScoreManager;
import com.brarirel.games.wordhell.score.ScoreManager;
import com.brarirel.games.wordhell.ui.Button;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.utility.Normalizer;

import java.text.NumberFormat;
import java.util.Locale;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * <p>
 * Debrief popup.
 * </p>
 * 
 * <p>
 * Shows the Game Over popup that is displayed when the game is over.
 * </p>
 * 
 * 
 */
public class DebriefPopup extends BasePopup {

	private UISprite m_header = null;
	// True while the header shows the new-record image.
	private boolean m_isRecordHeader = false;
	private UISprite m_bgOverlay = null;
	private Text m_textLongest = null;
	private Text m_textBest = null;
	private Text m_textScore = null;
	private Font m_wordFont = null;
	private Font m_scoreFont = null;
	private Button m_btnReset = null;
	private Button m_btnHome = null;

	private int m_bgmIdDebrief = 0;

	@Override
	public void onShow() {

		// Formats the score with exactly six integer digits and English grouping. For example,
		// 1234 becomes "001,234", and 1234567 keeps only its lowest six digits, "234,567".
		NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
		nf.setParseIntegerOnly(true);
		nf.setMinimumIntegerDigits(6);
		nf.setMaximumIntegerDigits(6);

		int score = ScoreManager.getInstance().getScore();

		// Achievements are checked with the mode and score before the score is added to the table.
		AchievementChecker.unlockEndGameAchievements(m_context, ScoreManager.getInstance().getMode(), score);

		// Add score into highscore
		int index = HighScoreManager.getInstance().addScore(score);

		// A non-negative index means the score entered the high-score table. The "game over"
		// header is then swapped for the new-record image with the same margin and gravity, and
		// swapped back on a later show without a record.
		if (index > -1 || m_isRecordHeader) {
			// New record, or game over again
			m_header.detachSelf();
			// The old header is detached and disposed before its replacement is built, so only one
			// header is attached at a time.
			m_header.dispose();

			// If index is -1 while the record image was showing, this becomes false and the
			// gameover image is rebuilt in its place.
			m_isRecordHeader = index > -1;
			m_header = UISprite.createFromAsset(m_context, 0.0f, 0.0f, m_isRecordHeader ? "texts/newRecord.png" : "texts/gameover.png");
			m_bgOverlay.attachChild(m_header);
			m_header.setMarginTop(50);
			m_header.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_CENTER_HORIZONTAL);
		}

		// Update score
		String strScore = nf.format(score);
		// Each new text is centred inside the overlay with x = (w - textWidth) * 0.5. For example,
		// w = 400 and a 120-wide text give x = 140.
		float w = m_bgOverlay.getWidth();
		// Keeps the y that init gave the placeholder, so the new text takes the same slot in the
		// layout.
		float y = m_textScore.getY();

		m_textScore.detachSelf();
		m_textScore.dispose();

		// A new Text is built for each value instead of reusing the empty one made in init, and
		// the old one is disposed first.
		m_textScore = new Text(0, y, m_scoreFont, strScore, new TextOptions(HorizontalAlign.CENTER), m_context.getVertexBufferObjectManager());
		m_textScore.setX((w - m_textScore.getWidth()) * 0.5f);
		m_bgOverlay.attachChild(m_textScore);

		// Longest word
		y = m_textLongest.getY();
		m_textLongest.detachSelf();
		m_textLongest.dispose();

		String longestWord = ScoreManager.getInstance().getLongestWord();

		// A null longest word shows as "NONE". The best word below is handled the same way.
		m_textLongest = new Text(0, y, m_wordFont, longestWord != null ? longestWord : "NONE", new TextOptions(HorizontalAlign.CENTER),
				m_context.getVertexBufferObjectManager());
		m_bgOverlay.attachChild(m_textLongest);

		m_textLongest.setX((w - m_textLongest.getWidth()) * 0.5f);

		// Highest word
		y = m_textBest.getY();

		m_textBest.detachSelf();
		m_textBest.dispose();

		String bestWord = ScoreManager.getInstance().getBestWord();
		m_textBest = new Text(0, y, m_wordFont, bestWord != null ? bestWord : "NONE", new TextOptions(HorizontalAlign.CENTER),
				m_context.getVertexBufferObjectManager());
		m_bgOverlay.attachChild(m_textBest);

		m_textBest.setX((w - m_textBest.getWidth()) * 0.5f);

		// The listeners are set again on every show. Home hides this popup and the game scene,
		// then shows the main menu.
		m_btnHome.setOnClickListener(new Button.OnClickListener() {
			@Override
			public boolean onClick(Button p_button) {
				// Play button sound
				AudioManager.getInstance().playButtonSfx();

				SceneManager.getInstance().hidePopup(SceneConstants.POPUP_DEBRIEF);
				SceneManager.getInstance().hideScene(SceneConstants.SCENE_GAME);

				SceneManager.getInstance().showScene(SceneConstants.SCENE_MAINMENU);

				return true;
			}
		});

		m_btnReset.setOnClickListener(new Button.OnClickListener() {
			@Override
			public boolean onClick(Button p_button) {
				// Play button sound
				AudioManager.getInstance().playButtonSfx();

				// This requires the current scene to be a MainGameScene. showGame is called before
				// resetGame on it.
				SceneManager.getInstance().hidePopup(SceneConstants.POPUP_DEBRIEF, false);

				((MainGameScene) SceneManager.getInstance().getCurrentScene()).showGame();
				((MainGameScene) SceneManager.getInstance().getCurrentScene()).resetGame();
				return true;
			}
		});

		// Touch areas for both buttons are registered each time the popup is shown.
		registerTouchArea(m_btnHome);
		registerTouchArea(m_btnReset);

		// Plays the track loaded in init. onHide stops the same id.
		AudioManager.getInstance().playMusic(m_bgmIdDebrief);
	}

	@Override
	public void onHide() {
		AudioManager.getInstance().stopMusic(m_bgmIdDebrief);
	}

	@Override
	public void init(BaseGameActivity p_context) {
		super.init(p_context);

		// Every later element is a child of this centred overlay, so their margins, gravities and
		// positions are relative to it.
		m_bgOverlay = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "bg/bg_gameover.png");
		m_bgOverlay.setGravity(UISprite.GRAVITY_CENTER);
		attachChild(m_bgOverlay);

		m_header = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "texts/gameover.png");
		m_isRecordHeader = false;
		m_bgOverlay.attachChild(m_header);
		// Top margin 50 with top/horizontal-centre gravity. onShow repeats the same settings when
		// it swaps the header.
		m_header.setMarginTop(50);
		m_header.setGravity(UISprite.GRAVITY_TOP | UISprite.GRAVITY_CENTER_HORIZONTAL);

		UISprite scoreHeader = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "texts/score.png");
		m_bgOverlay.attachChild(scoreHeader);
		scoreHeader.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		scoreHeader.setBelow(m_header);

		m_scoreFont = FontFactory.createFromAsset(m_context.getFontManager(), m_context.getTextureManager(), 256, 256, m_context.getAssets(), "fonts/ErikaOrmig.ttf",
				Normalizer.getScreenY(50), false, 0xffffffff);
		m_scoreFont.load();

		m_textScore = new Text(0, 0, m_scoreFont, "", new TextOptions(HorizontalAlign.CENTER), m_context.getVertexBufferObjectManager());
		m_bgOverlay.attachChild(m_textScore);
		// The score text sits at the bottom of the score header. onShow reads this y back.
		m_textScore.setY(scoreHeader.getBottom());

		m_wordFont = FontFactory.createFromAsset(m_context.getFontManager(), m_context.getTextureManager(), 256, 256, m_context.getAssets(), "fonts/ErikaOrmig.ttf",
				Normalizer.getScreenY(40), false, 0xffffffff);

		m_wordFont.load();

		UISprite longestHeader = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "texts/longestWord.png");
		m_bgOverlay.attachChild(longestHeader);
		longestHeader.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		// Leaves a gap of the placeholder score text's height, converted with Normalizer.getGameY,
		// plus 20 above the longest-word header.
		longestHeader.setMarginTop(Normalizer.getGameY(m_textScore.getHeight()) + 20);
		longestHeader.setBelow(scoreHeader);

		m_textLongest = new Text(0, 0, m_wordFont, "", new TextOptions(HorizontalAlign.CENTER), m_context.getVertexBufferObjectManager());
		m_bgOverlay.attachChild(m_textLongest);
		m_textLongest.setY(longestHeader.getBottom());

		UISprite bestHeader = UISprite.createFromAsset(m_context, 0.0f, 0.0f, "texts/HighestScoringWord.png");
		m_bgOverlay.attachChild(bestHeader);
		bestHeader.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
		// Same spacing rule, using the height of the longest-word placeholder.
		bestHeader.setMarginTop(Normalizer.getGameY(m_textLongest.getHeight()) + 20);
		bestHeader.setBelow(longestHeader);

		m_textBest = new Text(0, 0, m_wordFont, "", new TextOptions(HorizontalAlign.CENTER), m_context.getVertexBufferObjectManager());
		m_bgOverlay.attachChild(m_textBest);

		m_textBest.setY(bestHeader.getBottom());

		m_btnReset = Button.createFromAsset(m_context, 0.0f, 0.0f, "buttons/btn_reset.png", "buttons/btn_resetHit.png");
		m_bgOverlay.attachChild(m_btnReset);
		// Fixed positions in overlay coordinates. Both buttons share y = 487, with reset at x = 86
		// and home at x = 258.
		m_btnReset.setPosition(86, 487);

		m_btnHome = Button.createFromAsset(m_context, 0.0f, 0.0f, "buttons/btn_home.png", "buttons/btn_homeHit.png");
		m_bgOverlay.attachChild(m_btnHome);
		m_btnHome.setPosition(258, 487);

		// The returned id is what onShow and onHide use to start and stop this track.
		m_bgmIdDebrief = AudioManager.getInstance().addMusicFromAsset("audio/bgm/game_over_hellish.wav");

		setCancelable(false);
	}

	@Override
	public void release() {
		super.release();

		// Each field is null-checked and then nulled, so a second release does nothing.
		if (m_header != null) {
			m_header.dispose();
			m_header = null;
		}

		if (m_bgOverlay != null) {
			m_bgOverlay.dispose();
			m_bgOverlay = null;
		}

		if (m_textLongest != null) {
			m_textLongest.dispose();
			m_textLongest = null;
		}

		if (m_textBest != null) {
			m_textBest.dispose();
			m_textBest = null;
		}

		if (m_textScore != null) {
			m_textScore.dispose();
			m_textScore = null;
		}

		// Fonts are unloaded rather than disposed, which frees their textures.
		if (m_wordFont != null) {
			m_wordFont.unload();
			m_wordFont = null;
		}

		if (m_scoreFont != null) {
			m_scoreFont.unload();
			m_scoreFont = null;
		}

		if (m_btnReset != null) {
			m_btnReset.dispose();
			m_btnReset = null;
		}

		if (m_btnHome != null) {
			m_btnHome.dispose();
			m_btnHome = null;
		}
	}

}
