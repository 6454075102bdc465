/*
 * Pairs an integer reminder type code with its text.
 */
package com.gallelia.ddy.ui.my.bean.response;

public class RemindTypeInfo {
    public int type;
    public String text;

    public RemindTypeInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
