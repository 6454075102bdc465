package com.syvavo.ddyobs.bean.response;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * Temporary credentials for object storage: where to connect, which bucket, and the STS token.
 */
public class CreatCertResponse implements NoProGuard {

    /**
     * 服务地址, e.g. "obs.region.example.com" or "http://127.0.0.1:8080"
     */
    public String EndPoint;

    /**
     * 桶名称
     */
    public String BucketName;

    /**
     * 临时凭证
     */
    public TokenInfo Token;

    /**
     * Temporary access key, secret key and security token.
     */
    public static class TokenInfo implements NoProGuard {
        public String Access;
        public String Secret;
        public String Securitytoken;
    }
}
