/*
 * Carries one signed request per connection to a device-state server over a length-prefixed text
 * protocol. Calls must go init, then request, then uninit. init builds the options and registers
 * the listener; request signs the text, stores the callback and connects. The connection-success
 * event sends the stored request, and the first frame read is decoded and handed to the callback.
 * A failed connect or a disconnect carrying an exception reports exception instead, and host and
 * port come from system properties with defaults.
 */
package com.zalrezo.ddy.lib_test.util;

import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zalrezo.ddy.media.oksocket.LocalToken;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;

public class RemoteDevicesStateSocket {

    public interface Respone {
        void respone(String resProtocol);

        void exception();
    }

    private Respone respone;

    private IConnectionManager iConnectionManager;
    private OkSocketOptions mOkOptions;
    private String reqProtocol;

    private SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {
        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
            // Only disconnects that carry an exception are reported to the callback.
            if (e != null) {
                Log.e("remote", "onSocketDisconnection " + e.getMessage());
                respone.exception();
            }
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            // The request is written only now, once connected; request itself just starts the
            // connect.
            sendMsg(reqProtocol);
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            respone.exception();
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info, action, data);
            recvMsg(data);
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
        }
    };

    /**
     * Each init makes a fresh connection manager with no reconnection and a 5-second connect
     * timeout; MsgData("") serves only as the reader that splits incoming frames.
     */
    public void init() {
        /* 通过OkSocketOptions来配置全局的参数*/
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(5)
                .setMaxReadDataMB(10)
                .setReadPackageBytes(1024 * 100)
                .setWritePackageBytes(1024 * 100)
                .setCallbackThreadModeToken(new LocalToken())
                .setReaderProtocol(new MsgData(""))
                .build();
        iConnectionManager = OkSocket.open(System.getProperty("syvavo.devstate.host", "203.0.113.10"), Integer.getInteger("syvavo.devstate.port", 18000))
                .option(mOkOptions);
        iConnectionManager.registerReceiver(socketActionAdapter);

    }

    /**
     * The helpers use this to refuse a new request while a connection is still open.
     */
    public boolean isRunning() {
        return iConnectionManager != null && iConnectionManager.isConnect();
    }

    public void uninit() {
        if (iConnectionManager != null) {
            iConnectionManager.disconnect();
            iConnectionManager.unRegisterReceiver(socketActionAdapter);
            iConnectionManager = null;
        }
        respone = null;
        reqProtocol = null;
        mOkOptions = null;
    }

    /**
     * init must come first, since the connection manager is used directly here.
     */
    public void request(String protocol, Respone respone) {
        this.reqProtocol = signCreate(protocol);
        this.respone = respone;

        iConnectionManager.connect();
    }

    /**
     * Replaces the closing brace with a timestamp and a lowercase MD5 hex sign computed over the
     * timestamp wrapped in fixed text, e.g. {"protocol":"x"} becomes
     * {"protocol":"x","timestamp":T,"sign":"..."}. Every "}" is replaced, so the request must
     * contain exactly one.
     */
    private String signCreate(String reqProtocol) {

        long timestamp = TimeUtils.getNowMills();
        String msg = String.format(Locale.US, "SIGN_KEY%dSIGN_KEY", timestamp);
        String sign = EncryptUtils.encryptMD5ToString(msg).toLowerCase();
        String signSuffix = String.format(Locale.US, ",\"timestamp\":%d,\"sign\":\"%s\"}", timestamp, sign);
        return reqProtocol.replace("}", signSuffix);
    }

    private boolean signVerify(String resProtocol) {
        return true;
    }

    public String getReqProtocol() {
        return reqProtocol;
    }

    private void sendMsg(String protocol) {
        // Skips sending if uninit or a disconnect happened before the connect event arrived.
        if (iConnectionManager == null || !iConnectionManager.isConnect()) {
            return;
        }

        MsgData msgData = new MsgData(protocol);
        Log.i("remote", "request " + msgData.protocol);
        iConnectionManager.send(msgData);
    }

    private void recvMsg(OriginalData data) {
        MsgData msgData = new MsgData(data);
        Log.i("remote", "respone " + msgData.protocol);

        respone.respone(msgData.protocol);
    }

    /**
     * Each frame is a 10-byte ASCII decimal length followed by the UTF-8 body. Outgoing text has
     * its double quotes turned into single quotes, and incoming text is turned back.
     */
    private class MsgData implements ISendable, IReaderProtocol {

        /*数据协议为"头(10个字节包)(存具体包的长度值) + 主体(包的内容)";*/

        private String protocol = "";

        /**
         * 读取
         *
         * @param data
         */
        public MsgData(OriginalData data) {
            byte[] buffers = data.getBodyBytes();
            try {
                protocol = new String(buffers, "utf-8");
                // Rewrites the reply toward JSON: single quotes become double quotes, a list
                // wrapped in quotes is unwrapped, and True and False become lowercase.
                protocol = protocol.replace("'", "\"").replace("\"[{\"", "[{\"").replace("\"}]\"", "\"}]").replace("True", "true").replace("False", "false");
            } catch (Exception e) {
                Log.e("remote", "MsgData " + e.getMessage());
            }
        }

        /**
         * 写入
         *
         * @param content
         */
        public MsgData(String content) {
            protocol = content.replace("\"", "'");
        }

        @Override
        public int getHeaderLength() {
            /*包头固定10个字节,存放数据的长度*/
            return 10;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            ByteBuffer bb = ByteBuffer.wrap(header);
            bb.order(byteOrder);
            //包头为10位十进制数字的文本,按字符串解析长度
            int i = 0;
            try {
                String slen = new String(bb.array(), "utf-8");
                // For example, header "0000000123" gives 123, and a header that is not a number
                // yields 0. The byte order plays no part, since the header is text.
                i = Long.valueOf(slen).intValue();
            } catch (Exception e) {

            }
            return i;
        }

        @Override
        public byte[] parse() {
            byte[] body = protocol.getBytes(Charset.forName("utf-8"));

            ByteBuffer bb = ByteBuffer.allocate(body.length + getHeaderLength());
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // Zero-pads the length of the text to ten digits, e.g. 42 becomes "0000000042".
            String slen = String.format(Locale.US, "%010d", protocol.length());
            bb.put(slen.getBytes());
            bb.put(body);
            return bb.array();
        }
    }
}
