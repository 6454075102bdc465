package com.gallelia.ddy.ui.ysj.bean;

/**
 * The order notice the device answers to GetNoticeInfo: time in seconds (0 for none) and text.
 */
public class OrderNoticeInfo {
    private long time;
    private String content;

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
