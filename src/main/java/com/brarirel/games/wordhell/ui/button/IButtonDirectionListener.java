/*
 * Receives which of the four arrow buttons was pressed, as codes 0 to 3.
 */
package com.brarirel.games.wordhell.ui.button;

public interface IButtonDirectionListener {
    int BUTTON_UP = 0x0;
    int BUTTON_DOWN = 0x1;
    int BUTTON_LEFT = 0x2;
    int BUTTON_RIGHT = 0x3;

    void onButtonPressed(int p_direction);
}
