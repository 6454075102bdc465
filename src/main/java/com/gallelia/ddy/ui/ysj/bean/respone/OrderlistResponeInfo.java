/*
 * Serializable response for one page of orders, with lastOrderIndex marking where the page ended;
 * its fields are private and reached only through getters and setters.
 */
package com.gallelia.ddy.ui.ysj.bean.respone;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderlistResponeInfo implements Serializable {

    private ArrayList<OrderInfoRespone> OrderList;
    private int lastOrderIndex;


    public int getLastOrderIndex() {
        return lastOrderIndex;
    }

    public void setLastOrderIndex( int lastOrderIndex ) {
        this.lastOrderIndex = lastOrderIndex;
    }


    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this
     * response.
     */
    public ArrayList<OrderInfoRespone> getOrderList() {
        return OrderList;
    }

    public void setOrderList( ArrayList<OrderInfoRespone> orderList ) {
        this.OrderList = orderList;
    }
}
