/*
 * Callback contract that hands an updated nickname string to its implementer.
 */
package com.gallelia.ddy.ui.my.inf;

/**
 *@描述 更新用户信息接口
 */
public interface IUpdateUserCallBack
{
    void updateUSer(String nickName);
}
