/*
 * Extends OrderInfoRespone with a mutable bSelected flag, which defaults to false.
 */
package com.gallelia.ddy.ui.manage.bean;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;

public class SelectDeviceOrderInfo extends OrderInfoRespone {
    public boolean bSelected;
}
