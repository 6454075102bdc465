/*
 * Serializable bundle of single configuration values. The fixed serialVersionUID keeps earlier
 * serialized instances readable while the field layout stays compatible.
 */
package com.gallelia.ddy.ui.welcome.bean;

import java.io.Serializable;

public class SingleConfigInfo implements Serializable {

    private static final long serialVersionUID = 4073659936012991344L;
    public int LoadAdsForOpenScreen;
    public int MaxStartDevices;
    public int MaxCreateOrders;
    public boolean Resolution;
    public String ProblemFeedBack;
    public long UserMsgRedDotTime;
}
