/*
 * Serializable aggregate of preset data: cloud app info, the list of device card types, a
 * bulletin, H5 page info, single configuration and the two welfare configurations. Every field is
 * a public reference, so any of them may be null when not set.
 */
package com.gallelia.ddy.ui.welcome.bean.respone;

import com.gallelia.ddy.ui.login.bean.respone.DeviceAppInfo;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.login.bean.respone.H5PageInfo;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;
import com.gallelia.ddy.ui.welcome.bean.NewAndDayWelFareConfigInfo;
import com.gallelia.ddy.ui.welcome.bean.SingleConfigInfo;

import java.io.Serializable;
import java.util.List;

public class PresetRespone implements Serializable {

    /**
     * 云应用信息
     */
    public DeviceAppInfo CloudDeviceAppInfo;
    public List<DeviceTypeInfo> DeviceCardTypes;
    public BulletinInfo Bulletin;
    public H5PageInfo H5Page;

    public SingleConfigInfo SingleConfig;

    public NewWelFare NewWelFare;
    public NewAndDayWelFareConfigInfo NewAndDayWelFareConfig;
    /**
     * Kept fixed so that serialized copies stay readable.
     */
    private static final long serialVersionUID = 7175909785980327077L;
}
