/*
 * Holds the storage endpoint, the bucket name, the access key pair and an optional security token.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

public class ObsCert {
    public String endPoint;
    public String bucketName;

    public String ak;
    public String sk;
    public String securityToken;

    public ObsCert() {
    }

    public ObsCert(String endPoint, String bucketName, String ak, String sk) {
        // Passes a null security token.
        this(endPoint, bucketName, ak, sk, null);
    }

    public ObsCert(String endPoint, String bucketName, String ak, String sk, String securityToken) {
        this.endPoint = endPoint;
        this.bucketName = bucketName;
        this.ak = ak;
        this.sk = sk;
        this.securityToken = securityToken;
    }
}
