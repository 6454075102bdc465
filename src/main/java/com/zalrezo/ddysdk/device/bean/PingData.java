/*
 * Splits a ping round-trip summary such as "0.1/0.2/0.3/0.05" into min, avg, max and mdev strings.
 */
package com.zalrezo.ddysdk.device.bean;

public class PingData {

    public String min;

    public String avg;

    public String max;

    public String mdev;

    public PingData(String rtt) {
        String[] rttArr = rtt.split("/");
        // Any other field count, for example "10/20" which gives two fields, sets all four values
        // to "?".
        if (rttArr.length == 4) {
            this.min = rttArr[0];
            this.avg = rttArr[1];
            this.max = rttArr[2];
            this.mdev = rttArr[3];
        } else {
            this.min = "?";
            this.avg = "?";
            this.max = "?";
            this.mdev = "?";
        }
    }

}
