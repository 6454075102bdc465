package com.gallelia.ddy.ui.dialog.inf;

/**
 * add_batch_device_dialog 交互类
 */
public interface IAddBatchDeviceCallBack {

    /**
     * 添加设备的回调
     * @param type
     * @param channelId
     */
    void addBatchDevice(int type, long channelId);

}
