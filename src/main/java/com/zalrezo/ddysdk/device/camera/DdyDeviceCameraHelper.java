package com.zalrezo.ddysdk.device.camera;

/**
 * Shares the phone camera with the cloud phone. It keeps the latest network ping (ms), by which a
 * camera stream would size its frames. Nothing in this build starts a camera stream (no one
 * handles LiveCameraEvent), so there is never one for stop() to end.
 */
public class DdyDeviceCameraHelper {
    private volatile int ping;

    private DdyDeviceCameraHelper() {
    }

    public static DdyDeviceCameraHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final DdyDeviceCameraHelper INSTANCE = new DdyDeviceCameraHelper();
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    /**
     * Ends the camera stream to the cloud phone, if one runs.
     */
    public void stop() {
    }
}
