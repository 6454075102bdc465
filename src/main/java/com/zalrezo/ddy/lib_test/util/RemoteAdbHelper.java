/*
 * Sends one ADB-related request at a time over its own RemoteDevicesStateSocket and maps the text
 * reply onto a callback. A call reports failure at once while the socket is still connected.
 * Otherwise it inits the socket, sends the request, and uninits after the first reply or error.
 */
package com.zalrezo.ddy.lib_test.util;

import android.util.Log;

import java.util.Locale;

public class RemoteAdbHelper {

    private RemoteDevicesStateSocket net = new RemoteDevicesStateSocket();

    public interface ConnectCallback {
        void success();

        void failure(String msg);

        void exception();
    }

    public interface LogcatCallback {
        void success(String logUrl);

        void failure(String msg);

        void exception();
    }

    public void testAdbConnect(String adbInfo, ConnectCallback callback) {
        if (net.isRunning()) {
            callback.failure("net isRunning > " + net.getReqProtocol());
        } else {
            net.init();
            String req = String.format("{\"protocol\":\"req_adb_connect_test\",\"devicename\":\"%s\"}", adbInfo);
            net.request(req, new RemoteDevicesStateSocket.Respone() {
                @Override
                public void respone(String resProtocol) {
                    // The match works on the reply after the socket has turned single quotes into
                    // double quotes and True into true, hence the space after the colon.
                    boolean conn = resProtocol.contains("\"conn\": true");
                    if (conn) {
                        callback.success();
                    } else {
                        callback.failure(resProtocol);
                    }
                    net.uninit();
                }

                @Override
                public void exception() {
                    Log.e("remoteadb", "testAdbConnect failure " + adbInfo);
                    callback.exception();
                    net.uninit();
                }
            });
        }
    }

    public void adbLogcat(String adbInfo, float waitSecondTime, LogcatCallback callback){
        if (net.isRunning()) {
            callback.failure("net isRunning > " + net.getReqProtocol());
        } else {
            net.init();
            // Locale.US keeps a decimal point in the %f time, e.g. 2.5 becomes 2.500000; the
            // socket turns the double quotes into single quotes before sending.
            String req = String.format(Locale.US, "{\"protocol\":\"req_adb_logcat\",\"devicename\":\"%s\",\"grep\":\"\",\"time\":%f,\"upobs\":True}", adbInfo, waitSecondTime);
            net.request(req, new RemoteDevicesStateSocket.Respone() {
                @Override
                public void respone(String resProtocol) {
                    boolean conn = resProtocol.contains("\"success\": true");
                    if (conn) {
                        String url = resProtocol.substring(resProtocol.indexOf("http"), resProtocol.lastIndexOf(".txt")+4);
                        callback.success(url);
                    } else {
                        callback.failure(resProtocol);
                    }
                    net.uninit();
                }

                @Override
                public void exception() {
                    Log.e("remoteadb", "adbLogcat failure " + adbInfo);
                    callback.exception();
                    net.uninit();
                }
            });
        }
    }
}
