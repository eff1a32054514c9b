package com.brarirel.games.wordhell;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.LetterBoard;
import com.brarirel.games.wordhell.board.tile.Tile;
import com.brarirel.games.wordhell.scene.GameHudScene;
import com.brarirel.games.wordhell.scene.MainGameScene;

import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;

/** Rounds started from the main menu as a player starts them. */
public abstract class RoundTestBase extends GameTestBase {

	protected void openTimeSelect() {
		tap((RectangularShape) field(scenes().getScene(0), "m_btnPlay"));
		advance(1);
	}

	/** From the menu through time select; pButton is m_btn60, m_btn180 or m_btn300. */
	protected MainGameScene startRound(String pButton) {
		openTimeSelect();
		tap((RectangularShape) field(scenes().getScene(8), pButton));
		return game();
	}

	protected static MainGameScene game() {
		return (MainGameScene) scenes().getScene(1);
	}

	protected static LetterBoard board() {
		return field(game(), "m_board");
	}

	protected static GameHudScene hud() {
		return field(game(), "m_gameHud");
	}

	protected static String time() {
		return ((Text) field(hud(), "m_textTime")).getText().toString();
	}

	protected static String score() {
		return ((Text) field(hud(), "m_textScore")).getText().toString();
	}

	protected void tapHud(String pButton) {
		tap((RectangularShape) field(hud(), pButton));
	}

	/** Puts the letters of pWord on the top row from the left, as the board adds its tiles. */
	protected static void placeWord(String pWord) {
		LetterBoard board = board();
		for (int i = 0; i < pWord.length(); i++) {
			board.getTileAt(i).pop();
			Tile tile = board.addTile(pWord.charAt(i) - 'A', 0, i);
			game().registerTouchArea(tile);
		}
	}

	/** Taps the top row's first pLength tiles, then Submit. */
	protected void spellTopRow(int pLength) {
		for (int i = 0; i < pLength; i++) {
			tap(board().getTileAt(i));
		}
		tapHud("m_btnSubmit");
	}

	protected static int selectedCount() {
		int selected = 0;
		for (int i = 0; i < 25; i++) {
			selected += board().getTileAt(i).isSelected() ? 1 : 0;
		}
		return selected;
	}

	/** How often the round's sound in the field pSoundId of the game scene was played. */
	protected static int plays(String pSoundId) {
		ArrayList<Sound> sounds = field(AudioManager.getInstance(), "m_sfx");
		return sounds.get((Integer) field(game(), pSoundId)).getPlayCount();
	}

	protected static boolean musicPlaying(Object pOwner, String pMusicId) {
		return AudioManager.getInstance().isMusicPlaying((Integer) field(pOwner, pMusicId));
	}
}
