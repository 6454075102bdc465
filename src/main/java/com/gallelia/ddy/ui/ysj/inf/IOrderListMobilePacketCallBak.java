/*
 * Two order list callbacks: one for an order's mobile packet action, given its order id, and one
 * for creating a packet.
 */
package com.gallelia.ddy.ui.ysj.inf;

public interface IOrderListMobilePacketCallBak {
    void orderListMobilePacketCallBack(long orderId);

    void orderListCreateMobilePacketCallBack();
}
