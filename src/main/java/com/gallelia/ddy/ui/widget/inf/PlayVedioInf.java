/*
 * Callbacks for two playback outcomes: the video ending and the video being skipped.
 */
package com.gallelia.ddy.ui.widget.inf;

public interface PlayVedioInf {
    void playVedioEnd();
    void skipPlayVedio();
}
