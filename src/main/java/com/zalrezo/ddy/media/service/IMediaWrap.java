/*
 * Declares the operations of a media connection: connect opens it from a token, port, IP, stream
 * string, two listeners and an H.265 flag; send transmits one message; release ends it.
 */
package com.zalrezo.ddy.media.service;

import com.zalrezo.ddy.base.bean.NoProGuard;
import com.zalrezo.ddy.media.media.listener.IHwyMediaListener;
import com.zalrezo.ddy.media.media.listener.IMediaServiceListener;
import com.zalrezo.ddy.media.oksocket.MsgDataBean;

public interface IMediaWrap extends NoProGuard
{
    void connect(String token, int port, String ip, IHwyMediaListener iHwyMediaListener, String streamStr, IMediaServiceListener iMediaServiceListener, boolean isH265);

    void send(MsgDataBean item);

    void release();
}
