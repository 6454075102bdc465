/*
 * Callbacks for a drawing surface's lifecycle: becoming available with its size, resizing,
 * updating, and being destroyed.
 */
package com.zalrezo.ddy.media.media.listener;

/**
 * SurfaceTexture 变化监听
 */
public interface HwySurfaceListener {
    /**
     * 当 SurfaceTexture 可使用的时候
     */
    void onSurfaceAvailable(Object surface, int w, int h);

    boolean onSurfaceDestroyed(Object param);

    void onSurfaceSizeChanged(Object param, int w, int h);

    void onSurfaceUpdated(Object param);
}
