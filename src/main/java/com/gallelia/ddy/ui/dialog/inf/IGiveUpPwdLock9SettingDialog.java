/*
 * Notifies the owner when the dialog's confirm action is taken.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IGiveUpPwdLock9SettingDialog {

    void confirmCallback();

}
