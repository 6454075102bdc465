package com.gallelia.ddy.ui.ysj.bean;

/**
 * The device's request to take a picture: the size it wants and whether the front (face) camera
 * is asked for.
 */
public class PhotographInfo {
    private int width;
    private int height;
    private boolean face;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFace() {
        return face;
    }
}
