/*
 * Request value that adds a single bulletin id to the base request fields.
 */
package com.gallelia.ddy.ui.welcome.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class PresetRequest extends BaseRequestValueInfo {
    public int BulletinId;

}
