/*
 * Runs one timed word round. init loads the backgrounds, tile textures, sounds and music, builds a
 * countdown timer and a 5 by 5 letter board, then lays out the HUD from GameHudScene around the
 * board. Each onShow starts a round: the timer feeds the HUD clock, submitted tile selections are
 * checked and scored in submitWord, and when time runs out endGame removes input, plays a flame
 * transition, hides the board and HUD and shows the debrief popup. A back press during a round
 * pauses the timer and uses the same transition to show the pause popup. m_isRunning, set by
 * startGame and cleared by endGame, gates back presses and release.
 */
package com.brarirel.games.wordhell.scene;

import com.brarirel.games.wordhell.Constants;
import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.LetterBoard;
import com.brarirel.games.wordhell.board.TileConstants;
import com.brarirel.games.wordhell.board.tile.DirectionArrow;
import com.brarirel.games.wordhell.board.tile.LetterTile;
import com.brarirel.games.wordhell.board.tile.Tile;
import com.brarirel.games.wordhell.dictionary.WordDictionary;
import com.brarirel.games.wordhell.fx.FxFlameWall;
import com.brarirel.games.wordhell.score.ScoreManager;
import com.brarirel.games.wordhell.timer.CountDownTimer;
import com.brarirel.games.wordhell.timer.TimerListener;
import com.brarirel.games.wordhell.ui.UISprite;
import com.brarirel.games.wordhell.ui.button.ButtonSubmit;
import com.brarirel.games.wordhell.utility.Normalizer;
import com.brarirel.games.wordhell.utility.RangeRandomizer;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Main game scene.
 *
 */
public class MainGameScene extends BaseScene {
    /**
     * Tile overlay image; init sizes the board to match it.
     */
    private UISprite m_backgroundSprite = null;
    private BitmapTextureAtlas m_bgAtlas = null;
    private GameHudScene m_gameHud = null;
    private CountDownTimer m_timer = null;
    private LetterBoard m_board = null;

    /**
     * Index into Constants.GAME_TIMES and into the first dimension of TileConstants.TILE_SCORES.
     */
    private int m_gameMode = 0;

    /**
     * Handles returned by AudioManager on loading; the play, pause and stop calls refer to sounds
     * and music by these.
     */
    private int m_sndIdWrong = 0;
    private int m_sndIdCorrect = 0;
    private int m_sndIdAddMult = 0;
    private int m_sndIdRemoveMult = 0;
    private int m_sndIdTimeOver = 0;
    private int m_sndIdThree = 0;
    private int m_sndIdTen = 0;
    private int m_bgmId = 0;

    /**
     * True from startGame until endGame.
     */
    private boolean m_isRunning = false;

    /**
     * Loads game resources.
     *
     */
    private void loadResources() {
        // Load the game tile textures
        Tile.initTileTextures(
                m_context,
                TileConstants.FILE_PATHS,
                TileConstants.FILE_HITPATHS);
        LetterTile.initMultiplier(
                m_context,
                TileConstants.FILE_MULTPATHS);
        DirectionArrow.initTextures(
                m_context,
                TileConstants.FILE_ARROWPATHS);

        // Load sfx
        m_sndIdCorrect = AudioManager.getInstance().addSoundFromAsset("audio/sfx/block_explode.wav");
        m_sndIdWrong = AudioManager.getInstance().addSoundFromAsset("audio/sfx/word_fail.wav");
        m_sndIdTimeOver = AudioManager.getInstance().addSoundFromAsset("audio/sfx/times_up.wav");
        m_sndIdAddMult = AudioManager.getInstance().addSoundFromAsset("audio/sfx/multiplier_appear.wav");
        m_sndIdRemoveMult = AudioManager.getInstance().addSoundFromAsset("audio/sfx/multiplier_disappear.wav");
        m_sndIdThree = AudioManager.getInstance().addSoundFromAsset("audio/sfx/three_sec.wav");
        m_sndIdTen = AudioManager.getInstance().addSoundFromAsset("audio/sfx/ten_sec.wav");

        // Load bgm
        m_bgmId = AudioManager.getInstance().addMusicFromAsset("audio/bgm/ingame.wav");
    }

    /**
     * Loads the background.
     *
     */
    private void loadBackground() {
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
        this.setBackground(bg);

        UISprite overlay = UISprite.createFromAsset(m_context, 0, 0, "bg/bg_overlay.png");
        this.attachChild(overlay);

        m_backgroundSprite = UISprite.createFromAsset(m_context, 0, 0, "bg/ingame/ingame_TilesOverlay.png");
        m_backgroundSprite.setGravity(UISprite.GRAVITY_CENTER_HORIZONTAL);
        this.attachChild(m_backgroundSprite);
    }

    /**
     * Initializes the game timer and board.
     *
     */
    private void initGame() {
        // Starts with the first entry of GAME_TIMES; setMode swaps in the time for the chosen
        // mode. The listener reads m_gameHud, which init assigns after this method returns and
        // before any round starts.
        m_timer = new CountDownTimer(m_context, Constants.GAME_TIMES[0], new TimerListener() {
            @Override
            public void onTimerTick(int p_remainingSeconds) {
                m_gameHud.updateTimer(p_remainingSeconds);

                // With ten seconds left the ten-second cue plays once; from 3 down every tick
                // plays the three-second cue, while 9 to 4 play nothing.
                if(p_remainingSeconds == 10) {
                    AudioManager.getInstance().playSound(m_sndIdTen);
                } else if(p_remainingSeconds <= 3) {
                    AudioManager.getInstance().playSound(m_sndIdThree);
                }
            }

            @Override
            public void onTimerEnd() {
                endGame();
            }
        });

        m_board = new LetterBoard(m_context, new RangeRandomizer(TileConstants.TILE_FREQUENCIES));
        m_board.initBoard(5, 5);
        m_board.randomizeTiles();
        m_board.setGameMode(m_gameMode);
        this.attachChild(m_board);
    }

    @Override
    public void init(BaseGameActivity p_context) {
        super.init(p_context);

        // Order matters: loadBackground creates m_backgroundSprite and initGame creates m_board,
        // both needed for the HUD layout below, and attaching in this order stacks tile overlay,
        // board, then HUD.
        loadBackground();
        loadResources();
        initGame();

        // The pause popup is shown after a back press and the debrief when the timer ends.
        SceneManager.getInstance().initPopup(SceneConstants.POPUP_DEBRIEF);
        SceneManager.getInstance().initPopup(SceneConstants.POPUP_PAUSE);

        // Load hud
        m_gameHud = new GameHudScene(p_context);
        UISprite hudTimerScore = m_gameHud.loadTimerScore(this);
        // The tile overlay and board start at the bottom of the HUD's top strip, and the board
        // takes the overlay's size; loadUi then puts the button strip under the board, so these
        // steps must come first.
        m_backgroundSprite.setY(hudTimerScore.getBottom());
        m_board.setY(hudTimerScore.getBottom());
        m_board.setWidth(m_backgroundSprite.getWidth());
        m_board.setHeight(m_backgroundSprite.getHeight());
        m_gameHud.loadUi(m_board, m_gameMode);
        this.attachChild(m_gameHud);
    }

    @Override
    public void onShow() {
        // Each show starts a fresh round, with its music.
        startGame();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onBackPressed() {
        // Only acts during a round: the timer is paused, and at the flame transition the game is
        // hidden and the pause popup shown.
        if(m_isRunning) {
            pauseGame();
            FxFlameWall flames = FxFlameWall.create(m_context, new FxFlameWall.IFlameWallListener() {
                @Override
                public void onTransition() {
                    hideGame();
                    SceneManager.getInstance().showPopup(SceneConstants.POPUP_PAUSE);
                }

                @Override
                public void onEnd() {
                }
            });
            this.attachChild(flames);
            flames.startAnimation();
        }
    }

    @Override
    public void onActivityPause() {
        AudioManager.getInstance().pauseMusic(m_bgmId);
    }

    @Override
    public void onActivityResume() {
        AudioManager.getInstance().playMusic(m_bgmId);
    }

    /**
     * Scores a submitted selection given as tile-type indices. A selection shorter than
     * MIN_WORD_LENGTH, or one not in the dictionary, only plays the wrong sound; either way the
     * selection is cleared at the end.
     */
    public void submitWord(int p_tiles[]) {
        int sndId = m_sndIdWrong;

        int numSelected = p_tiles.length;
        if(numSelected >= Constants.MIN_WORD_LENGTH) {
            int score = 0;
            StringBuilder builder = new StringBuilder(numSelected);

            // Each index picks the tile's letter from TILES and its value for the current mode
            // from TILE_SCORES; for example, tiles worth 2, 1 and 3 give a base score of 6.
            for(int i = 0; i < numSelected; ++i) {
                builder.append(TileConstants.TILES[p_tiles[i]]);
                score += TileConstants.TILE_SCORES[m_gameMode][p_tiles[i]];
            }

            // Get word
            String word = builder.toString();

            // Check dictionary
            if(WordDictionary.checkWord(m_context, word)) {
                m_board.popSelectedTiles();
                sndId = m_sndIdCorrect;

                // With an active multiplier of at least MIN_MULTIPLIER, the word score is
                // multiplied and a new multiplier one higher, capped at MAX_MULTIPLIER, is placed
                // on the board: a base of 6 under a multiplier of 2 scores 12 and leaves a 3 if
                // the cap allows. An active multiplier below the minimum is removed instead. With
                // none active, a word of MULTIPLIER_WORD_LENGTH or more adds one at the minimum
                // value.
                if(m_board.isMultiplierActive()) {
                    int multiplier = m_board.getMultiplier();
                    if(multiplier >= Constants.MIN_MULTIPLIER) {
                        score = score * multiplier;
                        multiplier = multiplier+1;
                        m_board.addRandomMultiplier(multiplier > Constants.MAX_MULTIPLIER ? Constants.MAX_MULTIPLIER : multiplier);
                        AudioManager.getInstance().playSound(m_sndIdAddMult);
                    } else {
                        m_board.removeMultiplier();
                        AudioManager.getInstance().playSound(m_sndIdRemoveMult);
                    }
                } else if(numSelected >= Constants.MULTIPLIER_WORD_LENGTH) {
                    m_board.addRandomMultiplier(Constants.MIN_MULTIPLIER);
                    AudioManager.getInstance().playSound(m_sndIdAddMult);
                }

                // Update score
                ScoreManager.getInstance().updateScore(word, score);
                m_gameHud.updateScore();
            }
        }
        // Plays the correct or wrong sound; on a valid word with a multiplier change, this follows
        // the multiplier cue.
        AudioManager.getInstance().playSound(sndId);
        m_board.deselectAll();
    }

    /**
     * Needs init to have run, since it writes to the board and the timer; the timer's start time
     * becomes the GAME_TIMES entry for p_mode.
     */
    public void setMode(int p_mode) {
        m_gameMode = p_mode;
        m_board.setGameMode(m_gameMode);
        ScoreManager.getInstance().setMode(p_mode);
        m_timer.setStartTime(Constants.GAME_TIMES[p_mode]);
    }

    /**
     * Called from onShow and resetGame; starts the music, registers input, zeroes the score,
     * refills the board and starts the timer.
     */
    public void startGame() {
        // The end of a round stops the music, so a new round, Reset included, starts it again.
        AudioManager.getInstance().playMusic(m_bgmId);

        // Buttons are registered anew each round because endGame unregisters them and clears all
        // touch areas.
        m_gameHud.registerButtons(this, new ButtonSubmit.OnSubmitListener() {
            @Override
            public void onSubmit(int[] p_selectedTileTypes) {
                submitWord(p_selectedTileTypes);
            }
        });

        // The HUD is refreshed right after the reset so the previous round's total is not left on
        // screen.
        ScoreManager.getInstance().reset();
        m_gameHud.updateScore();

        m_board.randomizeTiles();

        m_timer.start(this);

        // Set only after the timer has started, so a back press before this point does nothing.
        m_isRunning = true;
    }

    public void pauseGame() {
        m_timer.pause();
    }

    public void unpauseGame() {
        m_timer.unpause();
    }

    public void hideGame() {
        // Scene-graph changes are posted to the engine's update thread so they are not made while
        // the engine is updating the scene.
        m_context.getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                m_board.detachSelf();
                m_gameHud.detachSelf();
                m_backgroundSprite.detachSelf();
            }
        });
    }

    public void showGame() {
        m_context.getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // The order of init: tile overlay, board, then the HUD on top.
                attachChild(m_backgroundSprite);
                attachChild(m_board);
                attachChild(m_gameHud);
            }
        });
    }

    /**
     * The board is reset and the running countdown cancelled before the timer is reset; startGame
     * then runs a full new round, music and input included.
     */
    public void resetGame() {
        m_board.resetBoard();
        m_timer.cancel();
        m_timer.reset();
        startGame();
    }

    /**
     * Clearing m_isRunning first makes later back presses and release skip round handling.
     * unregisterButtons removes the HUD buttons, and clearTouchAreas removes any other touch areas
     * this scene holds.
     */
    private void endGame() {
        m_isRunning = false;

        m_gameHud.unregisterButtons(this);
        clearTouchAreas();

        // Play Sounds
        AudioManager.getInstance().playSound(m_sndIdTimeOver);
        AudioManager.getInstance().stopMusic(m_bgmId);

        // Flame
        FxFlameWall flames = FxFlameWall.create(m_context, new FxFlameWall.IFlameWallListener() {
            @Override
            public void onTransition() {
                hideGame();
                SceneManager.getInstance().showPopup(SceneConstants.POPUP_DEBRIEF);
            }

            @Override
            public void onEnd() {
            }
        });
        this.attachChild(flames);
        flames.startAnimation();
    }

    @Override
    public void release() {
        // A round still in progress is ended first, which also unregisters input and stops the
        // music before the audio is cleared.
        if(m_isRunning) {
            endGame();
        }

        super.release();

        if(AudioManager.getInstance().isMusicPlaying(m_bgmId)) {
            AudioManager.getInstance().stopMusic(m_bgmId);
        }
        // AudioManager is one shared instance, so this removes every loaded sound and music track,
        // not only this scene's; loadResources loads them again on the next init.
        AudioManager.getInstance().clearMusic();
        AudioManager.getInstance().clearSounds();
        // The debrief's track is cleared with the rest, so the next round loads the debrief again.
        SceneManager.getInstance().releasePopup(SceneConstants.POPUP_DEBRIEF);

        m_gameHud.release();
        m_board.release();

        // The tile, multiplier and arrow textures were loaded through static calls in
        // loadResources and are freed after the board has been released.
        Tile.releaseTileTextures();
        LetterTile.releaseTextures();
        DirectionArrow.releaseTextures();
        m_bgAtlas.unload();
    }
}
