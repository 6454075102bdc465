/*
 * Has one method with no arguments, so it passes on no details of the expiry.
 */
package com.gallelia.ddy.ui.dialog.inf;

/**
 * 月卡过期提示后回调
 *
 */

public interface IMonthCardExpireCallback {

    void callback();

}
