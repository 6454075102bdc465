package com.zalrezo.ddysdk.device.command;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.obs.services.ObsClient;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.constant.ConstantValue;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.RunAppInfo;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs commands on an order's cloud phone. Each call opens a {@link ControlSocket} to the order's
 * DeviceTcpHost, sends one command and waits for the reply with the same command name; a reply
 * whose code is ConstantValue.RESPONSE_CODE_ERROR is a failure with data as its message, any other
 * reply carries the result in data. Callbacks run on the main thread; a call without callback
 * closes the socket once the command is written.
 */
public class DdyDeviceCommandHelper {

    /**
     * Turns the data of a successful reply into the callback's value.
     */
    private interface ReplyParser<T> {
        T parse(String data) throws Exception;
    }

    private static final ReplyParser<String> AS_TEXT = new ReplyParser<String>() {
        @Override
        public String parse(String data) {
            return data;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DdyDeviceCommandHelper() {
    }

    public static DdyDeviceCommandHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final DdyDeviceCommandHelper INSTANCE = new DdyDeviceCommandHelper();
    }

    public void screenshot(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "screenshot", "", DdyDeviceErrorConstants.DDE_Tool_Run_Failue, AS_TEXT, callback);
    }

    public void shake(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "shake", "", DdyDeviceErrorConstants.DDE_Tool_Run_Failue, AS_TEXT, callback);
    }

    public void scan(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "scan", "", DdyDeviceErrorConstants.DDE_Tool_Run_Failue, AS_TEXT, callback);
    }

    /**
     * True when the device runs in root mode.
     */
    public void queryRootState(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<Boolean> callback) {
        request(orderInfo, "queryRootState", "", DdyDeviceErrorConstants.DDE_DOE_ERROR, new ReplyParser<Boolean>() {
            @Override
            public Boolean parse(String data) {
                return "1".equals(data) || "true".equalsIgnoreCase(data);
            }
        }, callback);
    }

    /**
     * The environment state: "1" not installed, "2" installed but a reboot is due, "3" ready.
     */
    public void haveSysEnvironment(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "haveSysEnvironment", "", DdyDeviceErrorConstants.DDE_DOE_ERROR, AS_TEXT, callback);
    }

    public void installSysEnvironment(DdyOrderInfo orderInfo, DdyDeviceCommandContract.Callback<Integer> callback) {
        request(orderInfo, "installSysEnvironment", "", DdyDeviceErrorConstants.DDE_DOE_ERROR, new ReplyParser<Integer>() {
            @Override
            public Integer parse(String data) {
                return Integer.valueOf(data.trim());
            }
        }, callback);
    }

    /**
     * Asks for a JPEG of the screen scaled to width x height; the reply data is its Base64.
     */
    public void screencap(final DdyOrderInfo orderInfo, int width, int height, final DdyDeviceCommandContract.ScreenCap.IView view) {
        final long orderId = orderInfo.OrderId;
        if (width <= 0 || height <= 0) {
            view.updateScreenCapFailure(orderId, DdyDeviceErrorConstants.DDE_Screencap_Param_WH, "width and height must be positive");
            return;
        }
        if (TextUtils.isEmpty(orderInfo.DeviceTcpHost)) {
            view.updateScreenCapFailure(orderId, DdyDeviceErrorConstants.DDE_Screencap_Param_TCP_HOST, "DeviceTcpHost is empty");
            return;
        }
        Map<String, Object> size = new LinkedHashMap<>();
        size.put("width", width);
        size.put("height", height);
        request(orderInfo, "screencap", new Gson().toJson(size), DdyDeviceErrorConstants.DDE_Screencap_Net_Failure,
                new ReplyParser<byte[]>() {
                    @Override
                    public byte[] parse(String data) {
                        return Base64.decode(data, Base64.DEFAULT);
                    }
                }, new DdyDeviceCommandContract.Callback<byte[]>() {
                    @Override
                    public void success(byte[] jpeg) {
                        view.updateScreenCap(orderId, jpeg);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String msg) {
                        view.updateScreenCapFailure(orderId, errcode, msg);
                    }
                });
    }

    /**
     * Hands a scanned QR code text to the device.
     */
    public void qrcode(DdyOrderInfo orderInfo, String content, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "qrcode", content, DdyDeviceErrorConstants.DDE_Tool_Run_Failue, AS_TEXT, callback);
    }

    /**
     * Puts a local picture on the device: uploads it to OBS with the given certificate, then tells
     * the device to download it to targetPath.
     */
    public void photograph(final DdyOrderInfo orderInfo, final String localPath, final String targetPath,
                           final ObsCert obsCert, final DdyDeviceCommandContract.Callback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String objectUrl;
                ObsClient client = new ObsClient(obsCert.ak, obsCert.sk, obsCert.securityToken, obsCert.endPoint);
                try {
                    File file = new File(localPath);
                    String key = "photograph/" + orderInfo.OrderId + "/" + file.getName();
                    objectUrl = client.putObject(obsCert.bucketName, key, file).getObjectUrl();
                } catch (Exception e) {
                    fail(callback, DdyDeviceErrorConstants.DDE_File_Upload_Failue, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    try {
                        client.close();
                    } catch (Exception ignored) {
                    }
                }
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("url", objectUrl);
                file.put("path", targetPath);
                request(orderInfo, "photograph", new Gson().toJson(file),
                        DdyDeviceErrorConstants.DDE_File_Download_Failue, AS_TEXT, callback);
            }
        }).start();
    }

    public void uninstallApps(DdyOrderInfo orderInfo, ArrayList<String> packageNames, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "uninstallApps", new Gson().toJson(packageNames), DdyDeviceErrorConstants.DDE_DOE_ERROR, AS_TEXT, callback);
    }

    /**
     * The install state of a package, one of the DdyConstants.APP_INSTALL_* codes ("6" not installed).
     */
    public void getInstallState(DdyOrderInfo orderInfo, String packageName, DdyDeviceCommandContract.Callback<String> callback) {
        request(orderInfo, "getInstallState", packageName, DdyDeviceErrorConstants.DDE_DOE_ERROR, AS_TEXT, callback);
    }

    /**
     * Has the device download and install an APK, and start it afterwards when asked to.
     */
    public void installApp(DdyOrderInfo orderInfo, String appUrl, String packageName, String md5, boolean launchAfterInstall,
                           RunAppInfo runAppInfo, DdyDeviceCommandContract.Callback<String> callback) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("url", appUrl);
        app.put("packageName", packageName);
        app.put("md5", md5);
        app.put("launch", launchAfterInstall);
        app.put("runApp", runAppInfo);
        request(orderInfo, "installApp", new Gson().toJson(app), DdyDeviceErrorConstants.DDE_App_Install_Failure, AS_TEXT, callback);
    }

    private <T> void request(DdyOrderInfo orderInfo, final String command, final String data,
                             final DdyDeviceErrorConstants replyError, final ReplyParser<T> parser,
                             final DdyDeviceCommandContract.Callback<T> callback) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.DeviceTcpHost)) {
            fail(callback, DdyDeviceErrorConstants.DDE_Exception_Param, "the order has no DeviceTcpHost");
            return;
        }
        new ControlSocket(orderInfo.DeviceTcpHost, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
            @Override
            public void onConnected(ControlSocket socket) {
                socket.sendMsg(command, data);
            }

            @Override
            public void onSended(ControlSocket socket) {
                if (callback == null) {
                    socket.close();
                }
            }

            @Override
            public void onMessage(CommandResponseInfo info, ControlSocket socket) {
                if (!command.equals(info.command)) {
                    return;
                }
                socket.close();
                if (info.code == ConstantValue.RESPONSE_CODE_ERROR) {
                    fail(callback, replyError, info.data);
                    return;
                }
                final T value;
                try {
                    value = parser.parse(info.data);
                } catch (Exception e) {
                    fail(callback, DdyDeviceErrorConstants.DDE_Exception, "unreadable reply to " + command + ": " + info.data);
                    return;
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(value);
                        }
                    });
                }
            }

            @Override
            public void onFailure(ControlSocket socket, String err) {
                fail(callback, DdyDeviceErrorConstants.DDE_Room_Net_Failure, err);
            }

            @Override
            public void onClosed(String reason) {
                fail(callback, DdyDeviceErrorConstants.DDE_Room_Net_Failure, reason);
            }
        });
    }

    private void fail(final DdyDeviceCommandContract.Callback<?> callback, final DdyDeviceErrorConstants code, final String msg) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.failuer(code, msg);
            }
        });
    }
}
