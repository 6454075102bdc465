/*
 * Request body for uploading a new avatar image; ImgType defaults to 1 and LastReadTime to 2.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class AmendHeadRequestInfo extends BaseRequestValueInfo {


    /**
     * ImgType : 1.头像图片.multipart/form-data
     * LastReadTime : 2.最后读取图片的时间.int.非必填
     */

    public int ImgType = 1;
    public int LastReadTime = 2;
}
