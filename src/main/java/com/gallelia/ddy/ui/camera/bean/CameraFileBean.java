package com.gallelia.ddy.ui.camera.bean;

/**
 * A folder of pictures in the picker: its name and the picture shown for it (src).
 */
public class CameraFileBean {
    private String name;
    private String src;

    public CameraFileBean(String name, String src) {
        this.name = name;
        this.src = src;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }
}
