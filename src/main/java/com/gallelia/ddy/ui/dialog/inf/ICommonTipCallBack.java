/*
 * Notifies the owner of a tip dialog of either confirm or cancel.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface ICommonTipCallBack {

    void onOK();

    void onCancel();

}
