/*
 * Has one method with no arguments, for the new-user dialog's confirm action.
 */
package com.gallelia.ddy.ui.dialog.inf;

/**
 * 新手弹窗点确定后回到
 *
 */

public interface NewUserCallback {

    void callback();

}
