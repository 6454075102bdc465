/*
 * Order ID plus selection flag; unlike other requests, it extends no base class.
 */
package com.gallelia.ddy.ui.my.bean.request;

public class RemindRequestInfo {
    public long orderID;
    public boolean IsSel;

    public RemindRequestInfo(long orderID, boolean isSel) {
        this.orderID = orderID;
        this.IsSel = isSel;
    }
}
