package com.brarirel.games.wordhell.timer;

/**
 * An interface that allows scenes to respond when the timer is done and
 * keep track of its time without constantly querying the timer.
 */
public interface TimerListener {

    /**
     * Triggered (only once) at the end of the timer
     */
    public abstract void onTimerEnd();
    
    /**
     * Triggered every time the game timer changes state. This happens once
     * every second,
     * 
     * @param p_secondsRemaining The total whole seconds remaining
     */
    public abstract void onTimerTick(int p_secondsRemaining);
}
