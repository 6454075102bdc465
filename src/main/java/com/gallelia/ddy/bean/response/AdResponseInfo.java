/*
 * Serializable response bean that holds a list of AdBaseInfo entries and a long data version.
 */
package com.gallelia.ddy.bean.response;

import com.gallelia.ddy.bean.AdBaseInfo;

import java.io.Serializable;
import java.util.List;

public class AdResponseInfo implements Serializable{
    private List<AdBaseInfo> Ads;
    public long getDataVersion() {
        return DataVersion;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setDataVersion(int dataVersion) {
        DataVersion = dataVersion;
    }

    public List<AdBaseInfo> getAds() {
        return Ads;
    }

    public void setAds(List<AdBaseInfo> ads) {
        Ads = ads;
    }

    private long DataVersion;
}
