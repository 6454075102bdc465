/*
 * Describes an order group: its ID, its name, and its orders as SelectDeviceOrderInfo, so each
 * order carries a bSelected flag. totalDevice, startedDevice and selectedNum are plain counts that
 * start at 0, and nothing here derives them from OrderList. Whoever fills the object must set
 * them.
 */
package com.gallelia.ddy.ui.manage.bean.response;

import com.gallelia.ddy.ui.manage.bean.SelectDeviceOrderInfo;

import java.util.List;

public class OrderGroupResponeInfo {

    /**
     * GroupID : 0
     * GroupName : string
     * OrderList : [{...}]
     */

    private long GroupID;
    private String GroupName;
    private List<SelectDeviceOrderInfo> OrderList;

    public long getGroupID() {
        return GroupID;
    }

    public void setGroupID(long GroupID) {
        this.GroupID = GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public List<SelectDeviceOrderInfo> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<SelectDeviceOrderInfo> orderList) {
        OrderList = orderList;
    }

    public int getTotalDevice() {
        return totalDevice;
    }

    public void setTotalDevice(int totalDevice) {
        this.totalDevice = totalDevice;
    }

    public int getStartedDevice() {
        return startedDevice;
    }

    public void setStartedDevice(int startedDevice) {
        this.startedDevice = startedDevice;
    }

    private int totalDevice;
    private int startedDevice;

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }


    /**
     * Not computed from the bSelected flags in OrderList, so callers must keep it in step when
     * selections change.
     */
    private int selectedNum;
}
