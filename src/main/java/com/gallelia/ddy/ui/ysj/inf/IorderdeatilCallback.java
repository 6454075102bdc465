/*
 * Adds order detail actions on top of the red-dot callbacks: alter with a line string, reset,
 * restart and over.
 */
package com.gallelia.ddy.ui.ysj.inf;

public interface IorderdeatilCallback extends IFunctionRedCallback {
    void AlterListinfo(String line);

    void Reset();

    void Restart();

    void over();
}
