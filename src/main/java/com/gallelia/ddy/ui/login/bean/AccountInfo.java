package com.gallelia.ddy.ui.login.bean;

/**
 * An account saved on this device for quick login.
 */
public class AccountInfo {
    public String userName;
    public String passWord;
}
