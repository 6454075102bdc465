package com.zalrezo.ddy.media.service;

import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.zalrezo.ddy.media.constant.ConstantValue;
import com.zalrezo.ddy.media.media.listener.IHwyMediaListener;
import com.zalrezo.ddy.media.media.listener.IMediaServiceListener;
import com.zalrezo.ddy.media.oksocket.LocalToken;
import com.zalrezo.ddy.media.oksocket.MsgDataBean;

/**
 * Stands in for the media connection of the stream SDK, whose decoder is not rebuilt here: it
 * keeps a framed TCP connection to the media server, hands every received frame body to the
 * service listener undecoded, and reports connect, error and close to the media listener.
 * The token, stream string and codec flag are not used by this stand-in.
 */
public class MediaWrap implements IMediaWrap {
    private IConnectionManager manager;
    private SocketActionAdapter adapter;

    @Override
    public void connect(String token, int port, String ip, final IHwyMediaListener iHwyMediaListener, String streamStr,
                        final IMediaServiceListener iMediaServiceListener, boolean isH265) {
        release();
        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                iHwyMediaListener.mediaConnectSuccess();
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                iHwyMediaListener.mediaConnectError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                iHwyMediaListener.mediaCloseSuccess();
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                iMediaServiceListener.receiveBytes(data.getBodyBytes());
            }
        };
        OkSocketOptions options = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond((int) ConstantValue.TIMEOUT_5_SECONDS)
                .setMaxReadDataMB(ConstantValue.MAX_READDATAMB)
                .setReadPackageBytes(ConstantValue.ONE_PACKAGE_BYTE)
                .setWritePackageBytes(ConstantValue.ONE_PACKAGE_BYTE)
                .setCallbackThreadModeToken(new LocalToken())
                .setReaderProtocol(new MsgDataBean(""))
                .build();
        manager = OkSocket.open(ip, port).option(options);
        manager.registerReceiver(adapter);
        manager.connect();
    }

    @Override
    public void send(MsgDataBean item) {
        if (manager != null) {
            manager.send(item);
        }
    }

    @Override
    public void release() {
        if (manager != null) {
            manager.unRegisterReceiver(adapter);
            manager.disconnect();
            manager = null;
        }
    }
}
