package com.gallelia.ddy.ui.login.bean.respone;

import java.io.Serializable;

/**
 * How one card type (套餐卡) is drawn: name, icons, colours ("#RRGGBB") and banner.
 */
public class DeviceTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int CardType;
    public String CardName;
    public String CardIcon;
    public String SubIcon;
    public String NameColor;
    public String ButtonColor;
    public String HeadBannerImg;
}
