package com.gallelia.ddy.ui.widget.presenter;

import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;

/**
 * Implements both presenter calls as empty methods, so using it triggers no loading.
 */
public class DefaultHttpPresenter implements IHttpPresenter{
    @Override
    public void load() {

    }

    @Override
    public void refreshLoad() {

    }
}
