/*
 * Receives down, up and move touches from a tile and reports whether they were handled.
 */
package com.brarirel.games.wordhell.board.tile;

public interface ITileTouchListener {

	boolean onTouchDown(Tile p_tile);
	boolean onTouchUp(Tile p_tile);
	boolean onTouchMove(Tile p_tile);
}
