package com.brarirel.games.wordhell.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * A singleton class for handling loading, saving and keeping track of the 
 * score board.
 */
public class HighScoreManager {

    /**
     * Set only by init(); getInstance() returns null until init() has run.
     */
    private static HighScoreManager _instance;
    private final String KEY_NAME  = "HighScoreName";
    private final String KEY_SCORE = "HighScore";
    
    private SharedPreferences m_prefs;
    private int[]             m_scores;
    private String            m_name;
    
    public static void init(Context p_context) {
        _instance = new HighScoreManager(p_context);
    }
    
    /**
     * Retrieve the singleton. Remember to call init() first otherwise this
     * method will return null.
     * 
     * @return  The only instance of HighScoreManager
     */
    public static HighScoreManager getInstance() {
        return _instance;
    }
    
    /**
     * Only binds the default preferences. loadScores() must run before addScore() or getScores(),
     * because both read m_scores.
     */
    public HighScoreManager(Context p_context) {
        m_prefs = PreferenceManager.getDefaultSharedPreferences(p_context);
    }
    
    /**
     * Update the score board preferences stored on the device
     */
    private void updatePrefs() {
        SharedPreferences.Editor editor = m_prefs.edit();
        
        // Each score is stored under "HighScore" plus its rank index, so HighScore0 holds the top
        // score and HighScore1 the next.
        int numScores = m_scores.length;
        for (int i = 0; i < numScores; ++i) {
            editor.putInt(KEY_SCORE + i, m_scores[i]);
        }

        // commit() writes before returning, and its result is ignored.
        editor.commit();        
    }
    
    /**
     * Loads the scores from the device preferences. Default values are zero.
     * 
     * @param   p_numScores  The numbers of scores to load
     * 
     * @return  An array of the loaded scores
     */
    public int[] loadScores(int p_numScores) {
        // Replaces the in-memory board, so this length sets how many ranks addScore() keeps. A
        // missing key reads as 0.
        m_scores = new int[p_numScores];

        for (int i = 0; i < p_numScores; ++i) {
            m_scores[i] = m_prefs.getInt(KEY_SCORE + i, 0);
            Log.d("HighScores", "Loading Rank 0: " + m_scores[i]);
        }
        
        return m_scores;
    }
    
    /**
     * Insert the given score at the specified location in the score board. This
     * causes all scores below the given rank to be shifted down, deleting
     * the last score in the score board.
     * 
     * @param  p_newScore  The new score value
     * @param  p_idx       The rank of the new score
     */
    private void insertScore(int p_newScore, int p_idx) {
        int numScores = m_scores.length;
        
        // Walking from the end moves each score down before its slot is overwritten, and the last
        // score falls off.
        for (int i = numScores-1; i > p_idx; --i) {
            m_scores[i] = m_scores[i-1];
        }
        
        m_scores[p_idx] = p_newScore;
    }
    
    /**
     * Add and insert the given score in the appropriate rank. If the score
     * does not make the top N scores, then -1 is returned without updating
     * the score board.
     * 
     * @param  p_newScore  The score value to add/insert
     * 
     * @return The new rank for the score. 1 is top score. -1 means the score
     *         didn't make it on the score board.
     */
    public int addScore(int p_newScore) {
        int rank     = -1;
        int numScores = m_scores.length;
        
        // The comparison is strict, so a score equal to an existing one ranks below it. For
        // example, board [50, 30, 10] plus 40 becomes [50, 40, 30] and returns 2. An empty board
        // always returns -1.
        for (int i = 0; i < numScores; ++i) {
            if (p_newScore > m_scores[i]) {
                insertScore(p_newScore, i);
                updatePrefs();
                
                rank = i+1; 
                break;
            }
        }
        
        return rank;
    }
    
    /**
     * Retrieve the scores from the score board.
     * 
     * @param  p_numScores The number of scores requested.
     * 
     * @return An array of size p_numScores containing the highest N scores.
     */
    public int[] getScores(int p_numScores) {
        int numScores = m_scores.length;

        // Return the stored array directly if the lengths match
        int[] scores;
        // When the sizes match the caller gets the live array, so edits to it change the board. A
        // p_numScores larger than the loaded count throws ArrayIndexOutOfBoundsException.
        if (numScores == p_numScores) {
            scores = m_scores;
        }
        else {
            scores = new int[p_numScores];
            for (int i = 0; i < p_numScores; ++i) {
                scores[i] = m_scores[i];
            }
        }
        
        return scores;
    }
    
    /**
     * Clear the score board of all scores. Dangerous operation!
     */
    public void clearScores() {
        SharedPreferences.Editor editor = m_prefs.edit();

        // Removes HighScore0, HighScore1 and so on up to the first missing index. m_scores is left
        // unchanged until loadScores() runs again.
        for (int i = 0; m_prefs.contains(KEY_SCORE + i); ++i) {
            editor.remove(KEY_SCORE + i);
        }

        editor.commit();
    }
    
    /**
     * Load the user name associated with the scores.
     * 
     * @return  The name
     */
    public String loadHighScoresName() {
        // This is null when no name was ever saved.
        m_name = m_prefs.getString(KEY_NAME, null);
        return m_name;
    }
    
    /**
     * Set the name that is associated with the device scores.
     * 
     * @param p_name The new name to associate with the score board.
     */
    public void setHighScoreName(String p_name) {
        m_name = p_name;

        SharedPreferences.Editor editor =  m_prefs.edit();
        editor.putString(KEY_NAME, p_name);
        editor.commit();
    }
    
    /**
     * Get the name associated with the score board.
     * 
     * @return The name associated with score board
     */
    public String getName() {
        // With no stored name, every call rereads the preferences.
        return m_name == null ? loadHighScoresName() : m_name;
    }

    /**
     * Calling this clears all of the preferences saved on the device
     */
    public void clear() {
        // Clears the whole default preferences file, including the name and the scores, not just
        // this board.
        m_prefs.edit().clear().commit();
    }
}
