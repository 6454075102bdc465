/*
 * Single-method handler taking a content string; it also extends NoProGuard.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddy.base.bean.NoProGuard;

public interface IHwySdkFuncProcess extends NoProGuard {

    void request(String content);
}
