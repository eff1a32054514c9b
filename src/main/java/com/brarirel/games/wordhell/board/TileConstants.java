package com.brarirel.games.wordhell.board;

// Contains tile related constants 
public class TileConstants {
	// Tile types
	/**
	 * The type values are indexes into TILES, FILE_PATHS, FILE_HITPATHS, TILE_FREQUENCIES and each
	 * row of TILE_SCORES, so all of them must stay in A to Z order.
	 */
	public static int A = 0, J = 9,  S = 18;
	public static int B = 1, K = 10, T = 19;
	public static int C = 2, L = 11, U = 20;
	public static int D = 3, M = 12, V = 21;
	public static int E = 4, N = 13, W = 22;
	public static int F = 5, O = 14, X = 23;
	public static int G = 6, P = 15, Y = 24;
	public static int H = 7, Q = 16, Z = 25;
	public static int I = 8, R = 17;
	/**
	 * This must equal the length of those arrays.
	 */
	public static int NUM_TILES = 26;
	
	// Names of tiles
	public static String[] TILES = { 
			"A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", 
			"S", "T", "U", "V", "W", "X", "Y", "Z" 
	};
	
	// Image file paths
	public static String[] FILE_PATHS = {
		"tiles/tile_a.png", "tiles/tile_b.png", "tiles/tile_c.png", "tiles/tile_d.png", 
		"tiles/tile_e.png", "tiles/tile_f.png", "tiles/tile_g.png", "tiles/tile_h.png",
		"tiles/tile_i.png", "tiles/tile_j.png", "tiles/tile_k.png", "tiles/tile_l.png", 
		"tiles/tile_m.png", "tiles/tile_n.png", "tiles/tile_o.png", "tiles/tile_p.png",
		"tiles/tile_q.png", "tiles/tile_r.png", "tiles/tile_s.png", "tiles/tile_t.png", 
		"tiles/tile_u.png", "tiles/tile_v.png", "tiles/tile_w.png", "tiles/tile_x.png",
		"tiles/tile_y.png", "tiles/tile_z.png"
	};
	
	// Image file paths (hit area)
	public static String[] FILE_HITPATHS = {
		"tiles/tile_a2.png", "tiles/tile_b2.png", "tiles/tile_c2.png", "tiles/tile_d2.png", 
		"tiles/tile_e2.png", "tiles/tile_f2.png", "tiles/tile_g2.png", "tiles/tile_h2.png",
		"tiles/tile_i2.png", "tiles/tile_j2.png", "tiles/tile_k2.png", "tiles/tile_l2.png", 
		"tiles/tile_m2.png", "tiles/tile_n2.png", "tiles/tile_o2.png", "tiles/tile_p2.png",
		"tiles/tile_q2.png", "tiles/tile_r2.png", "tiles/tile_s2.png", "tiles/tile_t2.png", 
		"tiles/tile_u2.png", "tiles/tile_v2.png", "tiles/tile_w2.png", "tiles/tile_x2.png",
		"tiles/tile_y2.png", "tiles/tile_z2.png"
	};	

	// Image file paths (multiplier)
	public static String[] FILE_MULTPATHS = {
		"tiles/multiplier_x4.png", "tiles/multiplier_x5.png", "tiles/multiplier_x6.png"
	};	
	
	/**
	 * TILE_FREQUENCIES sums to 106, so the 8 for A is about 7.5 percent of the total.
	 */
	public static int[] TILE_FREQUENCIES = {
		8,		// A
		3,		// B
		3,		// C
		3,		// D
		8,		// E
		3,		// F
		3,		// G
		4,		// H
		8,		// I
		3,		// J
		3,		// K
		5,		// L
		3,		// M
		4,		// N
		8,		// O
		3,		// P
		1,		// Q
		5,		// R
		6,		// S
		5,		// T
		6,		// U
		2,		// V
		3,		// W
		2,		// X
		3,		// Y
		1		// Z
	};
	
	/**
	 * Tile scores, indexed by game mode and tile type: the rows are Easy 0, Medium 1 and Hard 2.
	 * Medium is Easy plus 1 and Hard is Easy plus 3, e.g. Q scores 10, 11 and 13.
	 */
	public static int[][] TILE_SCORES = {
		{ 
			// Tile scoring for Easy    
			1,		// A
			3,		// B
			3,		// C
			2,		// D
			1,		// E
			4,		// F
			2,		// G
			4,		// H
			1,		// I
			8,		// J
			5,		// K
			1,		// L
			3,		// M
			1,		// N
			1,		// O
			3,		// P
			10,		// Q
			1,		// R
			1,		// S
			1,		// T
			1,		// U
			4,		// V
			4,		// W
			8,		// X
			4,		// Y
			10		// Z
		}, 

		{
			// Tile scoring for Medium
			2,		// A
			4,		// B
			4,		// C
			3,		// D
			2,		// E
			5,		// F
			3,		// G
			5,		// H
			2,		// I
			9,		// J
			6,		// K
			2,		// L
			4,		// M
			2,		// N
			2,		// O
			4,		// P
			11,		// Q
			2,		// R
			2,		// S
			2,		// T
			2,		// U
			5,		// V
			5,		// W
			9,		// X
			5,		// Y
			11		// Z
		},

		{
			// Tile scoring for Hard
			4,		// A
			6,		// B
			6,		// C
			5,		// D
			4,		// E
			7,		// F
			5,		// G
			7,		// H
			4,		// I
			11,		// J
			8,		// K
			4,		// L
			6,		// M
			4,		// N
			4,		// O
			6,		// P
			13,		// Q
			4,		// R
			4,		// S
			4,		// T
			4,		// U
			7,		// V
			7,		// W
			11,		// X
			7,		// Y
			13		// Z
		}
    };
	
	// Directions
	/**
	 * FILE_ARROWPATHS lists up, right, down and left, then the corners clockwise from upper left.
	 */
	public static String[] FILE_ARROWPATHS = {
		"tiles/ingame_up.png", "tiles/ingame_right.png", "tiles/ingame_down.png", "tiles/ingame_left.png",
		"tiles/ingame_upperleftcorner.png", "tiles/ingame_upperrighttcorner.png", "tiles/ingame_lowerrightcorner.png",
		"tiles/ingame_lowerleftcorner.png"
	};

}
