package com.gallelia.ddy.ui.widget.presenter.inf;

/**
 * Presenter contract with separate entry points for the first load and a refresh.
 */
public interface IHttpPresenter {
     void load();
     void refreshLoad();
}
