package com.gallelia.ddy.ui.my.inf;

/**
 *@描述 反馈dialog 回调接口
 */
public interface IFeedBackDialogCallBack
{
    /**
     * Receives the string entered in the feedback dialog.
     */
    void callBack(String str);
}
