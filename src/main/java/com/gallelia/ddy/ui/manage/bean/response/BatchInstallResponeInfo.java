/*
 * One order's reply to a batch install: the order ID, the device host, the task ID as a string,
 * and a TCP host field. The field list above does not mention the TCP host. Each field has a plain
 * getter and setter.
 */
package com.gallelia.ddy.ui.manage.bean.response;

public class BatchInstallResponeInfo {

    /**
     * OrderID : 0
     * DeviceHost : string
     * TaskID : string
     */

    private int OrderID;
    private String DeviceHost;
    private String TaskID;
    private String DeviceTcpHost;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public String getDeviceHost() {
        return DeviceHost;
    }

    public void setDeviceHost(String deviceHost) {
        DeviceHost = deviceHost;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String TaskID) {
        this.TaskID = TaskID;
    }

    public String getDeviceTcpHost() {
        return DeviceTcpHost;
    }

    public void setDeviceTcpHost(String deviceTcpHost) {
        DeviceTcpHost = deviceTcpHost;
    }
}
