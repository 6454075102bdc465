/*
 * Declares a presenter type that adds nothing to IHttpPresenter.
 */
package com.gallelia.ddy.local.inf;

import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;

public interface IDefaultPresenter extends IHttpPresenter {
}
