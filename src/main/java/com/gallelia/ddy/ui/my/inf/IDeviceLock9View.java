package com.gallelia.ddy.ui.my.inf;

/**
 *@描述 详细解锁的返回接口
 */
public interface IDeviceLock9View
{
    /**
     * Called when unlocking succeeds; msg carries the text to show.
     */
    void LockSuccess(String msg);//解锁成功

    void LockFail(String msg);//解锁失败
}
