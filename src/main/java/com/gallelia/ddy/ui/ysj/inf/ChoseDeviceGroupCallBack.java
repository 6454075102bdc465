/*
 * Callback that hands back a chosen group's name together with its id.
 */
package com.gallelia.ddy.ui.ysj.inf;

public interface ChoseDeviceGroupCallBack {
    void callBack(String groupName, long groupId);
}
