/*
 * Lets the device-lock hint dialog notify its owner when the user confirms.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IClosedDeviceLockHintDialog {
    void confirmCallback();
}
