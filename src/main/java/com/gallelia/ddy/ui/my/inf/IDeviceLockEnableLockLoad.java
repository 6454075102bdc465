package com.gallelia.ddy.ui.my.inf;

/**
 *@描述 解锁请求回调
 */
public interface IDeviceLockEnableLockLoad
{
    /**
     * isEnableLock reports whether the lock is enabled.
     */
    void success(boolean isEnableLock);//成功

    void failed();//失败
}
