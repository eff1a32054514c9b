/*
 * A Timer with no behaviour of its own: both constructors forward to Timer's, and the two-argument
 * form passes no listener, so no callbacks fire.
 */
package com.brarirel.games.wordhell.timer;

import org.andengine.ui.activity.BaseGameActivity;

public class CountDownTimer extends Timer {

    public CountDownTimer(BaseGameActivity p_context,
                          int              p_startTime,
                          TimerListener    p_listener) {
        
        super(p_context, p_startTime, p_listener);
    }
    
    public CountDownTimer(BaseGameActivity p_context,
                          int              p_startTime) {

        super(p_context, p_startTime, null);
    }
}
