package com.gallelia.ddy.tools.base;

/**
 * MVP view bound to presenter type P; the same contract as com.base.widget.base.IBaseView.
 */
public interface IBaseView<P> extends com.base.widget.base.IBaseView<P> {
}
