package com.base.widget.activity.manager;

import android.os.Handler;

/**
 * Handler的管理
 */

public interface IHandlerHelp {

    /**
     * 添加新的 - handler
     *
     * @param handler 新的handler
     */
    public void addHandler(Handler handler);

    /**
     * 移除的 - handler
     *
     * @param handler 移除的handler
     */
    public void removeHandler(Handler handler);

    /**
     * 移除所有的handler
     */
    public void removeAllCallbacksAndMessages();
}
