package com.gallelia.ddy.ui.login.bean.respone;

import java.io.Serializable;

/**
 * The cloud-device app entry of the preset; the app reads none of its fields yet.
 */
public class DeviceAppInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
