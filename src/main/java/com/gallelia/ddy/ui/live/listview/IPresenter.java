/*
 * Two-call lifecycle contract; AppListViewPresenter implements both as empty methods.
 */
package com.gallelia.ddy.ui.live.listview;

public interface IPresenter {

    void subscriber();

    void unsubcriber();
}
