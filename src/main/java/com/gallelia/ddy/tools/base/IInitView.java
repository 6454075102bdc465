package com.gallelia.ddy.tools.base;

/**
 * Setup steps of a screen; the same contract as com.base.widget.inf.IInitView.
 */
public interface IInitView extends com.base.widget.inf.IInitView {
}
