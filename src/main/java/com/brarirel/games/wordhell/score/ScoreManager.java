package com.brarirel.games.wordhell.score;

/**
 * Used for keeping track of score in the game. There should only be one of
 * these for the game.
 */
public class ScoreManager {
    
    /**
     * Created on the first getInstance() call, and reset() reuses it between games.
     */
    private static ScoreManager _instance;
    
    /**
     * reset() does not clear the mode, so it carries over between games.
     */
    private int m_mode           = 0;
    private int m_score          = 0;
    private String m_longestWord = null;
    private int m_longestWordScore = 0;
    private String m_bestWord    = null;
    private int m_bestWordScore  = 0;
    
    /**
     * Retrieve the singleton
     * 
     * @return The ScoreManager instance
     */
    public static ScoreManager getInstance() {
        
        if (_instance == null) {
            _instance = new ScoreManager();
        }

        return _instance;
    }
    
    /**
     * Access the current score
     * 
     * @return The current score as a number
     */
    public int getScore() {
        return m_score;
    }
    
    /**
     * Access the longest word
     * 
     * @return A string representing the longest word so far. If there hasn't
     *         been a word yet then this is null
     */
    public String getLongestWord() {
        return m_longestWord;
    }
    
    /**
     * Access the best word
     * 
     * @return A string representing the daddy of all words (best scoring
     *         word). If there hasn't been a word yet then this is null
     */
    public String getBestWord() {
        return m_bestWord;
    }
    
    /**
     * The current game mode
     * 
     * @return The mode of the game
     */
    public int getMode() {
        return m_mode;
    }
    
    /**
     * Set the current game mode
     * 
     * @param p_mode One of our game modes
     */
    public void setMode(int p_mode) {
        m_mode = p_mode;
    }
    
    /**
     * Update the score with the given word.
     * 
     * @param  p_newWord The word to update the score with
     * @param  p_points  The number of points to add
     */
    public void updateScore(String p_newWord, int p_points) {
        // Points are added before any word checks, so every word counts toward the total.
        m_score += p_points;
        
        // First word, use it for both
        if (m_longestWord == null) {
            m_longestWord      = p_newWord;
            m_longestWordScore = p_points;
            
            m_bestWord         = p_newWord;
            m_bestWordScore    = p_points;
        }
        
        // Later words are compared against the current longest and best word
        else {
            // A shorter word never replaces the longest word, and a word of equal length replaces
            // it only with strictly more points. For example, with "CAT" longest at 5, "DOG" at 6
            // replaces it but "BAT" at 6 then does not.
            int newWordLength = p_newWord.length();
            int oldWordLength = m_longestWord.length();
            
            // Longer word, use it!
            if (newWordLength > oldWordLength) {
                m_longestWord      = p_newWord;
                m_longestWordScore = p_points;
            }
            
            // Same length word, pick best scoring word
            else if (newWordLength == oldWordLength) {
                if (p_points > m_longestWordScore) {
                    m_longestWord      = p_newWord;
                    m_longestWordScore = p_points;
                }
            }
            
            // Need to find the best scoring word, regardless of length
            if (p_points > m_bestWordScore) {
                // Ties keep the earlier word.
                m_bestWord      = p_newWord;
                m_bestWordScore = p_points;
            }
        } // end else: not the first word
    }
    
    /**
     * Reset the score board for a new game
     */
    public void reset() {
        m_score            = 0;
        m_longestWord      = null;
        m_longestWordScore = 0;
        m_bestWord         = null;
        m_bestWordScore    = 0;
    }
    
}
