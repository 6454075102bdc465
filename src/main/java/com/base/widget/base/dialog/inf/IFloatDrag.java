package com.base.widget.base.dialog.inf;

import android.view.MotionEvent;

/**
 * Receives the touch events of a drag, in order: down, then any number of moves, then up.
 */
public interface IFloatDrag {
    public void actionDown(MotionEvent e);

    public void actionMove(MotionEvent e);

    public void actionUp(MotionEvent e);
}
