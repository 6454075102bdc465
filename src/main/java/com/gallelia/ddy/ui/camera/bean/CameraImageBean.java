package com.gallelia.ddy.ui.camera.bean;

/**
 * A picture or video in the picker: name is its path, type 2 marks a video, selected its check
 * state.
 */
public class CameraImageBean {
    private String name;
    private int type;
    private boolean selected;

    public CameraImageBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
