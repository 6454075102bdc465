package com.zalrezo.ddy.media.media;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xuhao.didi.socket.client.sdk.client.connection.ReConnectMgr;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.IHwyManager;
import com.zalrezo.ddy.media.media.listener.IHwyManagerListener;
import com.zalrezo.ddy.media.media.listener.IHwySdkFuncProcess;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the cloud phone's stream SDK (media connection, video decoder and renderer), which
 * is not rebuilt here. It puts a plain placeholder view in the container and gives the listener the
 * events the live screen waits for, on the main thread: actionCodeCallback(8001) once the
 * placeholder is on screen after each playMedia/changeMedia, and every second, while it stays on
 * screen, fixed stand-in ping and frame-rate readings. Key events and commands go to the device's
 * control socket. Requests from the device reach the handlers of addProcessRequest through
 * {@link #onDeviceRequest}.
 */
public class HwyManager implements IHwyManager {
    private static final String TAG = "HwyManager";
    /**
     * Stand-in readings in the formats the listener parses: "min/avg/max/mdev" in ms, and frames/s.
     */
    private static final String STAND_IN_PING = "1.0/20.5/30.0/2.0";
    private static final String STAND_IN_FPS = "30";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, IHwySdkFuncProcess> processRequests = new HashMap<>();
    private IHwyManagerListener listener;
    private ViewGroup container;
    private View placeholder;
    private MWYSdkBean sdkBean;
    private boolean firstFramePending;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.upPing(STAND_IN_PING);
                listener.upFps(STAND_IN_FPS);
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    public HwyManager(Context context) {
        this.context = context;
    }

    @Override
    public void init(XBYUserInfo userInfo, String token, IHwyManagerListener listener, ViewGroup container, int mode) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void playMedia(long deviceId, MWYSdkBean sdkBean) {
        this.sdkBean = sdkBean;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showPlaceholder();
                firstFramePending = true;
                deliverFirstFrame();
            }
        });
    }

    @Override
    public void changeMedia(long deviceId, MWYSdkBean sdkBean) {
        playMedia(deviceId, sdkBean);
    }

    @Override
    public void setReConnect(boolean isRetry) {
        ReConnectMgr.getInstance().setReConnect(isRetry);
    }

    @Override
    public void switchCtrl(boolean isSwitch) {
        // No control stream in this stand-in.
    }

    @Override
    public void switchAudio(boolean isSwitch) {
        // No audio stream in this stand-in.
    }

    @Override
    public void stopService() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(tick);
                firstFramePending = false;
                if (placeholder != null && container != null) {
                    container.removeView(placeholder);
                }
                placeholder = null;
            }
        });
    }

    @Override
    public void sendCommand(String cmd, String content) {
        sendToDevice(cmd, content);
    }

    @Override
    public void addProcessRequest(String clazzName, IHwySdkFuncProcess request) {
        synchronized (processRequests) {
            processRequests.put(clazzName, request);
        }
    }

    @Override
    public void doKeyEvent(long deviceId, int keycode) {
        sendToDevice("keyEvent", String.valueOf(keycode));
    }

    /**
     * A request the device makes of the app (e.g. "openCamera" with {width,height,face}); it goes to
     * the handler registered under that name, on the main thread.
     */
    public void onDeviceRequest(String name, final String content) {
        final IHwySdkFuncProcess process;
        synchronized (processRequests) {
            process = processRequests.get(name);
        }
        if (process == null) {
            Log.w(TAG, "no handler for device request " + name);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                process.request(content);
            }
        });
    }

    private void showPlaceholder() {
        if (placeholder != null || container == null) {
            return;
        }
        placeholder = new View(context);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mainHandler.removeCallbacks(tick);
                mainHandler.postDelayed(tick, 1000);
                deliverFirstFrame();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mainHandler.removeCallbacks(tick);
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The "first frame" is shown once the placeholder is on screen.
     */
    private void deliverFirstFrame() {
        if (firstFramePending && placeholder != null && placeholder.isAttachedToWindow() && listener != null) {
            firstFramePending = false;
            listener.actionCodeCallback(8001, "");
        }
    }

    private void sendToDevice(final String command, final String data) {
        if (sdkBean == null) {
            return;
        }
        new ControlSocket(sdkBean.DeviceHost, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
            @Override
            public void onConnected(ControlSocket socket) {
                socket.sendMsg(command, data);
            }

            @Override
            public void onSended(ControlSocket socket) {
                socket.close();
            }

            @Override
            public void onMessage(CommandResponseInfo info, ControlSocket socket) {
            }

            @Override
            public void onFailure(ControlSocket socket, String err) {
                Log.e(TAG, command + " not sent: " + err);
            }

            @Override
            public void onClosed(String reason) {
            }
        });
    }
}
