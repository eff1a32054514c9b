/*
 * Counts down from a whole-second start time by running as an engine update handler, with onUpdate
 * subtracting each frame's elapsed seconds unless paused. start() must run first, since it sets
 * the remaining time and tick threshold and registers the handler on the given scene. A listener,
 * if present, gets one tick at start, a tick whenever the remaining time drops below the last
 * reported whole second, and an end call. After the end call the timer removes itself from the
 * engine's current scene.
 */
package com.brarirel.games.wordhell.timer;

import android.util.FloatMath;
import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class Timer implements IUpdateHandler {

    private float m_timeRemaining;
    /**
     * Tick threshold: a tick fires only when the remaining time falls below it, and it then drops
     * to the reported whole second.
     */
    private float m_previousTime;
    private boolean m_isPaused;
    
    private int m_startTime;
    private TimerListener m_listener;
    private BaseGameActivity m_context;
    
    public Timer(BaseGameActivity p_context,
                                int              p_startTime,
                                TimerListener    p_listener) {
        
        m_listener  = p_listener;
        m_startTime = p_startTime;
        m_context = p_context;
    }
    
    public Timer(BaseGameActivity p_context, int p_startTime) {
        this(p_context, p_startTime, null);
    }

    @Override
    public void onUpdate(float p_deltaSeconds) {
        // While paused no time is subtracted, so the countdown freezes.
        if (!m_isPaused) {
            // Update the time
            m_timeRemaining -= p_deltaSeconds;

            // Timer expired
            if (m_timeRemaining <= 0) {
                if (m_listener != null) {
                    m_listener.onTimerEnd();
                }

                // Self unregister
                m_context.getEngine().getScene().unregisterUpdateHandler(this);
            }

            // In progress, but only report once per second
            else if (m_timeRemaining < m_previousTime) {
                // Example: threshold 60 and 59.4 left reports 59 and lowers the threshold to 59,
                // so the next tick waits until under 59 remain.
                int seconds = (int) FloatMath.floor(m_timeRemaining);

                if (m_listener != null) {
                    m_listener.onTimerTick(seconds);
                }

                m_previousTime = seconds;
            }

        }
    }

    public void start(Scene p_scene) {
        // Configure the timer
        m_timeRemaining = m_startTime;
        m_previousTime  = m_startTime;
        m_isPaused      = false;
        
        p_scene.registerUpdateHandler(this);
        
        if (m_listener != null) {
            // The opening tick reports the full start time before any frame runs.
            m_listener.onTimerTick(m_startTime);
        }
    }
    
    public void pause() {
        m_isPaused = true;
    }
    
    public void unpause() {
        m_isPaused = false;
    }
    
    @Override
    public void reset() {
        // Restores only the remaining time; the tick threshold and pause flag keep their values.
        m_timeRemaining = m_startTime;
    }
    
    public void setStartTime(int p_startTime) {
        // Takes effect at the next start() or reset(); a running countdown is unchanged.
        m_startTime = p_startTime;
        Log.d("TimeSelectScene", "Start Time: " + m_startTime);
    }
    
    /**
     * Add the given amount of time to the timer
     * 
     * @param  p_time  The time amount in seconds 
     */
    public void addTime(int p_time) {
        m_timeRemaining += p_time;
        // Shifting the threshold too keeps ticks coming: 12.5 left with threshold 12 plus 5 gives
        // 17.5 and 17, so 16 is reported next.
        m_previousTime  += p_time; 
    }

    /**
     * Prevent the timer from expiring
     */
    public void cancel() {
        // Once removed, onUpdate no longer runs, so no end call is made.
        m_context.getEngine().getScene().unregisterUpdateHandler(this);
    }
}
