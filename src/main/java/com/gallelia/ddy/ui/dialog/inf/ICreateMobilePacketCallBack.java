package com.gallelia.ddy.ui.dialog.inf;

/**
 * 创建红包接口
 *
 */

public interface ICreateMobilePacketCallBack {

    /**
     * 添加红包成功回调
     */
    void createMobilePacketSuccessCallback();


}
