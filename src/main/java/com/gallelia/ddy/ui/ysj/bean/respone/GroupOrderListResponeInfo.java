/*
 * Serializable response holding a group's orders, a paging index, and a separate StaySendOrderList
 * of orders.
 */
package com.gallelia.ddy.ui.ysj.bean.respone;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupOrderListResponeInfo implements Serializable {

    public ArrayList<OrderInfoRespone> OrderList;
    public int lastOrderIndex;
    public ArrayList<OrderInfoRespone> StaySendOrderList;

}
