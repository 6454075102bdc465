package com.gallelia.ddy.ui.dialog.inf;

/**
 * add_device_dialog 交互类
 */
public interface IAddDeviceDialog {

    /**
     * 根据选择 添加多设备 或者 添加单个设备
     *
     * @param type 0 单个设备  1、多个设备
     */
    void showCardOrListViewCallBack(int type);

}
