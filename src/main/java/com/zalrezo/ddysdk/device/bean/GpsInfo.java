/*
 * Holds an order id with a longitude and latitude, all set by the constructor.
 */
package com.zalrezo.ddysdk.device.bean;

public class GpsInfo {

    public long OrderId;

    public double lng;

    public double lat;

    public GpsInfo(long orderId, double lng, double lat) {
        OrderId = orderId;
        this.lng = lng;
        this.lat = lat;
    }
}
