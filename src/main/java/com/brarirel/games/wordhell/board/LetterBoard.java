/*
 * Keeps a grid of scored letter tiles in which the player builds a chain of adjacent tiles by
 * touching them, with a direction arrow joining each step to the one before. The chain can only
 * grow from its last tile, or shrink when that last tile is touched again. Read the chain with
 * getSelectedTiles before calling popSelectedTiles, which explodes the chained tiles, pulls the
 * tiles above them down and refills the top from the randomizer. The position of the one
 * multiplier tile is stored so randomizeTiles can put it back.
 */
package com.brarirel.games.wordhell.board;

import com.brarirel.games.wordhell.audio.AudioManager;
import com.brarirel.games.wordhell.board.tile.DirectionArrow;
import com.brarirel.games.wordhell.board.tile.LetterTile;
import com.brarirel.games.wordhell.board.tile.Tile;
import com.brarirel.games.wordhell.fx.FxExplosion;
import com.brarirel.games.wordhell.utility.Randomizer;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.ui.activity.BaseGameActivity;

public class LetterBoard extends TileBoard {
	/**
	 * Row index into TileConstants.TILE_SCORES used by addTile. It stays 0 until setGameMode is
	 * called, so set the mode before creating tiles.
	 */
	private int m_gameMode;
	
	private Randomizer m_randomizer = null;
	
	// Multipliers
	private boolean m_isUsingMultiplier = false;
	/**
	 * Board index of the multiplier tile, or -1 when none is placed. randomizeTiles uses it to put
	 * the multiplier back.
	 */
	private int m_multiplierPosition = -1;
	private int m_multiplier = 1;
	
	// Arrows
	private ArrayList<DirectionArrow> m_arrows;
	
	// Sound
	private int m_sndIdSelect;
	private int m_sndIdDeselect;
	
	public LetterBoard(BaseGameActivity p_activity, Randomizer p_randomizer) {
		super(p_activity);
		m_randomizer = p_randomizer;
		m_numSelected = 0;		
	    
		m_arrows = new ArrayList<DirectionArrow>();
		
		// Load sound
		m_sndIdSelect = AudioManager.getInstance().addSoundFromAsset("audio/sfx/letter_select.wav");
		m_sndIdDeselect = AudioManager.getInstance().addSoundFromAsset("audio/sfx/letter_deselect.wav");
	}

	/**
	 * Touching the last tile of the chain removes that tile and its arrow. Touching any other
	 * selected tile does nothing. An unselected tile starts the chain when nothing is selected;
	 * otherwise it joins only if isAdjacent finds a direction from the current last tile. Returns
	 * true only when the selection changed.
	 */
	public boolean onTouchTileDown(Tile p_tile) {
		// Check if it's the same tile as before
		boolean touchRes = false;
		if (p_tile.isSelected()) {
			if (m_selectedTiles[m_numSelected - 1]==p_tile.getBoardPosition()) {
				// Remove tile
				if (!m_arrows.isEmpty()) {
					DirectionArrow arrow = m_arrows.remove(m_arrows.size()-1);
					arrow.detachSelf();
				}
				p_tile.deselect();
				// Clearing the flag here makes getMultiplier fall back to 1 once the multiplier
				// tile leaves the chain.
				if (((LetterTile)p_tile).getMultiplier()>1) {
					m_isUsingMultiplier = false;
				}
				m_numSelected--;				
				touchRes = true;
				AudioManager.getInstance().playSound(m_sndIdDeselect);
			}			
		} else if (m_numSelected == 0) {
			// Don't need to check for adjacency for 1 tile
			m_selectedTiles[m_numSelected]=p_tile.getBoardPosition();
			m_numSelected = 1;
			p_tile.select();
			if (((LetterTile)p_tile).getMultiplier()>1) {
				m_isUsingMultiplier = true;
			}
			touchRes = true;
			AudioManager.getInstance().playSound(m_sndIdSelect);
		}
		// Add tile if new tile is adjacent to the selected tile
		else {
			int idx = p_tile.getBoardPosition();
			String direction = isAdjacent(idx, m_selectedTiles[m_numSelected - 1]);
			if (direction!=null) {
				DirectionArrow arrow = DirectionArrow.create(m_context, direction);
				// The arrow sits on the previous tile and points toward the new one, so the arrow
				// list is always one shorter than the chain.
				arrow.attachTo(m_tiles[m_selectedTiles[m_numSelected - 1]]);
				m_arrows.add(arrow);
				m_selectedTiles[m_numSelected]=idx;
				m_numSelected++;
				p_tile.select();
				if (((LetterTile)p_tile).getMultiplier()>1) {
					m_isUsingMultiplier = true;
				}
				touchRes = true;
				AudioManager.getInstance().playSound(m_sndIdSelect);
			}
		}
		return touchRes;
	}

	/**
	 * Only touch-down changes the selection; move and up report the touch as unhandled.
	 */
	public boolean onTouchTileMove(Tile p_tile) {
		return false;
	}

	public boolean onTouchTileUp(Tile p_tile) {
		return false;
	}

	public LetterTile addTile(int p_type, int row, int col) {
		// The score comes from the current game mode's row; for example, a Q (type 16) in mode 2
		// gets 13.
		LetterTile newTile = LetterTile.create(m_context, p_type, TileConstants.TILE_SCORES[m_gameMode][p_type]);
		attachTile(newTile, row, col);
		return newTile;
	}
	
	public Tile addRandomTile(int row, int col) {
		return addTile(m_randomizer.getNext(), row, col);
	}
	
	/**
	 * Needs initBoard first, because it writes into m_tiles. It walks the grid row by row, with
	 * idx following row * width + col. It pops any old tile and registers each new random tile
	 * with the scene so the tile receives touches.
	 */
	public void randomizeTiles() {
		Tile tile;
		int idx = 0;		
	    for(int i=0; i < m_height; i++) {
	    	for(int j=0; j < m_width; j++) {
	    		tile = m_tiles[idx];
	    		if (tile!=null) {
	    			tile.pop();
	    		}
	    		tile = addRandomTile(i, j);
	    		m_context.getEngine().getScene().registerTouchArea(tile);
	    		idx++;
	    	}
	    }
	    // Add multiplier
	    if (m_multiplierPosition>-1) {
	    	// A fresh tile now fills the stored position, so the multiplier is set again on it.
	    	addMultiplier(m_multiplierPosition, m_multiplier);
	    }		
	}

	/**
	 * Moves the tile at p_idx down one row to p_idx + width and leaves p_idx empty. If p_idx is
	 * already empty, it is first filled by recursively dropping the tile above it, or by a new
	 * random tile when p_idx is in the top row. The caller must keep p_idx + width inside the
	 * board.
	 */
	private void dropTile(int p_idx) {
    	Tile tile = m_tiles[p_idx];
    	// Check for empty
		if (tile==null) {
			// At the very top means to add a new tile
			if (p_idx < m_width) {
				tile = addTile(m_randomizer.getNext(), 0, p_idx);
	    		m_context.getEngine().getScene().registerTouchArea(tile);
				tile.setBoardPosition(p_idx);
			}
			// Recurse up
			else {
				dropTile(p_idx - m_width);
				tile = m_tiles[p_idx];
			}
		}
		// Copy to the next
		int newIdx = p_idx + m_width;
		tile.setBoardPosition(newIdx);
		// One row down is exactly one tile height, which matches the row * height layout used by
		// attachTile.
		tile.setY(tile.getY() + tile.getHeight());
		m_tiles[newIdx] = tile;
		m_tiles[p_idx] = null;
	}
	
	private void dropTiles() {
		// Update board		
		int size = m_height * m_width;
		// Start from the bottom and work up to the second row
		for (int i = size - 1; i >= m_width; --i) {
			if (m_tiles[i] == null) {
				dropTile(i - m_width);
			}
		}
		
		// Fill top row
		for (int i = 0; i < m_width; ++i) {
			Tile tile;
			if (m_tiles[i] == null) {
				tile = addTile(m_randomizer.getNext(), 0, i);
	    		m_context.getEngine().getScene().registerTouchArea(tile);
			}
		}                              
	}
	
	private void deselectArrows() {
		for(DirectionArrow arrow: m_arrows) {
			arrow.detachSelf();
		}
		m_arrows.clear();		
	}
	/**
	 * Also detaches every arrow and clears the multiplier flag, so getMultiplier returns 1
	 * afterwards.
	 */
	public void deselectAll() {
		super.deselectAll();
		deselectArrows();
		// The multiplier tile is no longer selected either.
		m_isUsingMultiplier = false;
	}
	
	/**
	 * Each slot is emptied before dropTiles runs, so the drop treats it as a gap to fill.
	 */
	public void popSelectedTiles() {
		deselectArrows();
		for (int i = 0; i < m_numSelected; ++i) {
			int idx = m_selectedTiles[i];			
			FxExplosion fx = FxExplosion.create(m_context);
			fx.attachTo(m_tiles[idx]);
			fx.startAnimation();			
			m_tiles[idx].pop();
			m_tiles[idx] = null;			
		}
		dropTiles();
	}

	/**
	 * Returns the tile types in chain order; for example, the chain C, A, T gives {2, 0, 19}. Call
	 * it before popSelectedTiles, because the refill puts different tiles at the stored positions.
	 */
	public int[] getSelectedTiles() {
		int[] selectedTiles = new int[m_numSelected];
		for (int i=0; i<m_numSelected; ++i) {
			selectedTiles[i] = m_tiles[m_selectedTiles[i]].getType();
		}
		return selectedTiles;
	}

	/**
	 * The flag is cleared because placing the multiplier does not add that tile to the chain.
	 */
	public void addMultiplier(int p_idx, int p_multiplier) {
		m_multiplier = p_multiplier;
		((LetterTile)getTileAt(p_idx)).setMultiplier(m_multiplier);
		m_isUsingMultiplier = false;
		m_multiplierPosition = p_idx;
	}
	
	public void addMultiplier(int p_row, int p_col, int p_multiplier) {
		addMultiplier(m_width * p_row + p_col, p_multiplier);
	}
	
	public void addRandomMultiplier(int p_multiplier) {
		Random rand = new Random();		
		// Picks any position from 0 to width * height - 1 with equal chance.
		addMultiplier(rand.nextInt(m_width * m_height), p_multiplier);		
	}
	
	/**
	 * With the position at -1, isMultiplierActive returns false and randomizeTiles no longer puts
	 * a multiplier back.
	 */
	public void removeMultiplier() {
		LetterTile.resetMultiplier();
		m_multiplierPosition = -1;
	}
	
	public boolean isMultiplierActive() {
		return m_multiplierPosition>-1;
	}
	
	public int getMultiplier() {
		// For example, after addMultiplier(12, 5) this returns 5 while tile 12 is in the chain,
		// and 1 otherwise.
		return m_isUsingMultiplier?m_multiplier:1;
	}

	public void resetBoard() {
		// The base resetBoard calls deselectAll, which runs this class's override, so arrows and
		// the flag are cleared too.
		removeMultiplier();
		super.resetBoard();
	}

	public void setGameMode(int p_gameMode) {
		m_gameMode = p_gameMode;
	}

}
