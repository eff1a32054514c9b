/*
 * Lays out the tiles of a width-by-height grid in one flat array indexed row * width + col, as
 * children of an engine entity, and tracks which positions are selected. Tile touches reach the
 * onTouchTile methods through a listener that attachTile sets on each tile, so subclasses change
 * touch behaviour by overriding those methods. m_tiles stays null until initBoard allocates it at
 * the current size, so call initBoard before adding tiles.
 */
package com.brarirel.games.wordhell.board;

import com.brarirel.games.wordhell.board.tile.ITileTouchListener;
import com.brarirel.games.wordhell.board.tile.Tile;

import org.andengine.entity.Entity;
import org.andengine.ui.activity.BaseGameActivity;

public class TileBoard extends Entity {
	protected BaseGameActivity m_context = null;
	protected Tile [] m_tiles = null;
	protected int m_height = 0;
	protected int m_width = 0;
	protected ITileTouchListener m_tileListener = null;
	/**
	 * Board positions of the selected tiles, in selection order. Only the first m_numSelected
	 * entries are meaningful.
	 */
	protected int[] m_selectedTiles = null;
	protected int m_numSelected = 0;
	
	
	public TileBoard(BaseGameActivity p_context) {		
		m_context = p_context;
		
		// Set listener
		m_tileListener = new ITileTouchListener() {
			public boolean onTouchDown(Tile p_tile) {					
				return onTouchTileDown(p_tile);
			}
			
			public boolean onTouchMove(Tile p_tile) {
				return onTouchTileMove(p_tile);
			}
			
			public boolean onTouchUp(Tile p_tile) {
				return onTouchTileUp(p_tile);
			}
		};
	    
	    // The grid defaults to 5 by 5, so the selection array holds 25 positions until
	    // setBoardSize resizes it.
	    m_height = 5;
	    m_width = 5;
	    m_selectedTiles = new int[25];
	}

	/**
	 * Uses the unscaled width of tile 0, so tile 0 must exist and all tiles are taken to be the
	 * same size.
	 */
	public float getWidth() {
		return m_tiles[0].getWidth() * m_width * mScaleX;
	}
	
	public void setWidth(float p_width) {
		float tileWidth = m_tiles[0].getWidth();
		// For example, 64-pixel tiles in 5 columns span 320, so asking for 480 sets a scale of
		// 1.5.
		float scale = p_width / (m_width * tileWidth);
		setScaleX(scale);
	}
	
	public float getHeight() {
		return m_tiles[0].getHeight() * m_height * mScaleY;
	}
	
	public void setHeight(float p_height) {
		float tileHeight = m_tiles[0].getHeight();
		float scale = p_height / (m_height * tileHeight);
		setScaleY(scale);
		
	}
	public boolean onTouchTileDown(Tile p_tile) {
		return false;
	}

	public boolean onTouchTileMove(Tile p_tile) {
		return false;
	}

	public boolean onTouchTileUp(Tile p_tile) {
		return false;
	}

	public void setBoardSize(int p_height, int p_width) {
		m_height = p_height;
	    m_width = p_width;
	    // Sized so a selection can hold every cell once. This leaves m_tiles as it is, so call
	    // initBoard afterwards.
	    m_selectedTiles = new int[m_height * m_width];
	}
	
	public int getBoardWidth() {
		return m_width;
	}
	
	public int getBoardHeight() {
		return m_height;
	}
	
	public void initBoard() {
	    // Initialize array of tiles
	    int numTiles = m_height * m_width;
	    m_tiles = new Tile[numTiles];
	}

	public void initBoard(int p_height, int p_width) {
		setBoardSize(p_height, p_width);
	    initBoard();
	}
	
	/**
	 * Returns the compass direction of p_idx1 as seen from p_idx2, or null if they are not
	 * neighbours. The column check stops a match across a row edge: on a 5-wide board, index 5
	 * (row 1, column 0) equals 4 + 1, but columns 0 and 4 differ by 4, so the result is null
	 * rather than E.
	 */
	protected String isAdjacent(int p_idx1, int p_idx2) {
		// Tiles whose columns are more than one apart sit at opposite edges
		return Math.abs(p_idx1 % m_width - p_idx2 % m_width) > 1 ? null :
				// Check if it's a cardinal direction
				p_idx1 == p_idx2 - 1 ? "W" :
				p_idx1 == p_idx2 + 1 ? "E" :
				p_idx1 == p_idx2 - m_width ? "N" :
				p_idx1 == m_width + p_idx2 ? "S" :
				// Ordinal directions
				p_idx1 == p_idx2 - m_width - 1 ? "NW" :
				p_idx1 == p_idx2 - m_width + 1 ? "NE" :
				p_idx1 == m_width + p_idx2 - 1 ? "SW" :
				p_idx1 == m_width + p_idx2 + 1 ? "SE" :
					null;
	}
	
	protected void attachTile(Tile p_tile, int row, int col) {
		// The local position is column times tile width and row times tile height, so the board's
		// own scale sizes the whole grid.
		p_tile.setPosition(col * p_tile.getWidth(), row * p_tile.getHeight());
		p_tile.setListener(m_tileListener);
		int idx = m_width * row + col;
		p_tile.setBoardPosition(idx);		
		m_tiles[idx] = p_tile;
		attachChild(p_tile);
	}
	
	public Tile addTile(int p_type, int row, int col) {
		Tile newTile = Tile.create(m_context, p_type);
		attachTile(newTile, row, col);
		return newTile;
	}
	
	public void deselectAll() {
		int size = m_height * m_width;
		for (int i = 0; i < size; ++i) {
			// Every cell must already hold a tile when this is called.
			m_tiles[i].deselect();
		}
		m_numSelected = 0;
	}

	public Tile getTileAt(int p_idx) {
		return m_tiles[p_idx];
	}
	
	public Tile getTileAt(int p_row, int p_col) {
		return m_tiles[m_width * p_row + p_col];		
	}

	public void resetBoard() {
		deselectAll();		
	}

	public void release() {
		detachChildren();
	}
}
