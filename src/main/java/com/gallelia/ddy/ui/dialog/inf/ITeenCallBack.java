package com.gallelia.ddy.ui.dialog.inf;

/**
 * TeenMode Dialog style listener
 */

public interface ITeenCallBack {

    /**
     * in
     */
    void inCallBack();

    /**
     * back
     */
    void back();

}
