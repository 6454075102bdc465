package com.zalrezo.ddysdk.device.camera;

import android.hardware.Camera;
import android.util.Log;

import com.gallelia.ddy.ui.ysj.event.LiveEvent;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the SDK part that shares the phone's camera with the cloud phone (a device, not
 * rebuilt here). On the live screen's camera request (LiveEvent.LiveCameraEvent) it opens
 * Android's camera with the asked facing and preview size and keeps it previewing until stop();
 * it sends no frames to the cloud phone.
 */
public class DdyDeviceCameraHelper {
    private static final String TAG = "DdyDeviceCameraHelper";
    private Camera camera;

    private DdyDeviceCameraHelper() {
        EventBus.getDefault().register(this);
    }

    public static DdyDeviceCameraHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final DdyDeviceCameraHelper INSTANCE = new DdyDeviceCameraHelper();
    }

    /**
     * The network ping (ms), by which a camera stream would size its frames; this stand-in sends
     * none.
     */
    public void setPing(int ping) {
    }

    public synchronized void onEventMainThread(LiveEvent.LiveCameraEvent event) {
        stop();
        int facing = event.isFace ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing != facing) {
                continue;
            }
            try {
                camera = Camera.open(i);
                if (event.width > 0 && event.height > 0) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPreviewSize(event.width, event.height);
                    camera.setParameters(parameters);
                }
                camera.startPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera " + i + " failed to open: " + e.getMessage());
                stop();
            }
            return;
        }
        Log.e(TAG, "no camera faces " + (event.isFace ? "front" : "back"));
    }

    /**
     * Ends the camera stream to the cloud phone, if one runs.
     */
    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
