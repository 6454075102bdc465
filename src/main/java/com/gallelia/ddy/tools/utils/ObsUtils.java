/*
 * Copies the access key, secret, security token, endpoint and bucket name from a certificate
 * response into a new ObsCert, field by field, each time it is called.
 */
package com.gallelia.ddy.tools.utils;

import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;

public class ObsUtils {

    public static ObsCert FromCertResponse(CreatCertResponse certResponse){
        ObsCert obsCert = new ObsCert();
        obsCert.ak = certResponse.Token.Access;
        obsCert.sk = certResponse.Token.Secret;
        obsCert.securityToken = certResponse.Token.Securitytoken;
        obsCert.endPoint = certResponse.EndPoint;
        obsCert.bucketName = certResponse.BucketName;
        return obsCert;
    }
}
