/*
 * Holds one order group's name, ID, order count and order list for the group screen; toString
 * prints only the name and ID.
 */
package com.gallelia.ddy.ui.ysj.bean;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;

import java.util.List;

/**
 * Description:分组界面扩展数据
 */
public class GroupInfo {

    public String GroupName;
    public long GroupID;
    public int OrderCount;
    public List<OrderInfoRespone> OrderList;

    @Override
    public String toString() {
        return "GroupInfo{" +
                "GroupName='" + GroupName + '\'' +
                ", GroupID=" + GroupID +
                '}';
    }
}
