/*
 * SDK callbacks for clipboard text, coded actions, rotation by dpi, FPS and ping text, and notice
 * sync data.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddysdk.order.base.bean.NoticeSyncInfo;

public interface IHwySDKListener {

    void upClipboard(String clipboard);

    void actionCodeCallback(int code, String msg);

    void autoRotateScreen(int dpi);

    void upFps(String fpsContent);

    void upPing(String content);

    void upNoticeSyncInfo(NoticeSyncInfo content);

}
