package com.zalrezo.ddy.media.oksocket;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.constant.ConstantValue;

import java.nio.charset.Charset;

/**
 * A short-lived control connection to a cloud phone. The address is "ip:port"; a leading
 * "scheme://" and any path are dropped. It starts connecting when it is made and never reconnects.
 * <p>
 * Wire format: {@link MsgDataBean} frames (10 ASCII digits of body length, then a UTF-8 body).
 * Commands go out as {@link SocketHelper} JSON (or the JSON of a request object); every frame the
 * device sends is a {@link CommandResponseInfo} JSON {time, command, data, state, version, code}.
 */
public class ControlSocket {
    private static final String TAG = "ControlSocket";
    private static final Charset UTF_8 = Charset.forName("utf-8");

    private final String sid;
    private final IControlSocketListener.OnCommandResponseInfoMessageListener listener;
    private final IConnectionManager manager;
    private volatile boolean closed;

    private final SocketActionAdapter adapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            if (!closed) {
                listener.onConnected(ControlSocket.this);
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            if (shutdown()) {
                listener.onFailure(ControlSocket.this, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (shutdown()) {
                listener.onClosed(e == null ? "closed" : String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            if (closed) {
                return;
            }
            String json = new String(data.getBodyBytes(), UTF_8);
            CommandResponseInfo response;
            try {
                response = new Gson().fromJson(json, CommandResponseInfo.class);
            } catch (JsonParseException e) {
                Log.e(TAG, "unreadable reply: " + json);
                return;
            }
            if (response != null) {
                listener.onMessage(response, ControlSocket.this);
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            if (!closed) {
                listener.onSended(ControlSocket.this);
            }
        }
    };

    public ControlSocket(String address, String sid,
                         IControlSocketListener.OnCommandResponseInfoMessageListener listener) {
        this.sid = sid;
        this.listener = listener;
        String host = address == null ? "" : address;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        // A missing or bad port is left to the connect attempt, which then reports onFailure.
        int port = -1;
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException ignored) {
            }
            host = host.substring(0, colon);
        }
        OkSocketOptions options = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond((int) ConstantValue.TIMEOUT_5_SECONDS)
                .setMaxReadDataMB(ConstantValue.MAX_READDATAMB)
                .setReadPackageBytes(ConstantValue.ONE_PACKAGE_BYTE)
                .setWritePackageBytes(ConstantValue.ONE_PACKAGE_BYTE)
                .setCallbackThreadModeToken(new LocalToken())
                .setReaderProtocol(new MsgDataBean(""))
                .build();
        manager = OkSocket.open(host, port).option(options);
        manager.registerReceiver(adapter);
        manager.connect();
    }

    /**
     * Sends a command built by {@link SocketHelper} with this socket's sid.
     */
    public void sendMsg(String command, String data) {
        sendMsg(SocketHelper.getCommandRequestMsgJson(command, data, sid));
    }

    /**
     * Sends a ready-made JSON message; ignored while not connected.
     */
    public void sendMsg(String json) {
        if (!closed) {
            manager.send(new MsgDataBean(json));
        }
    }

    public <T> void sendMsg(T request, Class<T> clazz) {
        sendMsg(new Gson().toJson(request, clazz));
    }

    /**
     * Closes the connection. Safe to call more than once and from inside any callback; onClosed is
     * not called for it.
     */
    public void close() {
        if (shutdown()) {
            manager.disconnect();
        }
    }

    /**
     * Marks the socket closed and stops its callbacks; true only for the first caller.
     */
    private boolean shutdown() {
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
        }
        manager.unRegisterReceiver(adapter);
        return true;
    }
}
