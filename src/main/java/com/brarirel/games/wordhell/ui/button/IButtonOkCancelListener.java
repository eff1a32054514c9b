/*
 * Receives the result of an ok/cancel pair: 0 for ok, 1 for cancel.
 */
package com.brarirel.games.wordhell.ui.button;

public interface IButtonOkCancelListener {
    int ACTION_OK = 0x0;
    int ACTION_CANCEL = 0x1;

    void onOkCancel(int p_action);
}
