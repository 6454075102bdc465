/*
 * Asks the server for upload permission information for the current user by posting an empty base
 * request to the OBS_USER_PERMISSION endpoint, with the post timeout from MyValues. The reply is
 * delivered asynchronously to the listener passed to requestUserInfo.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.manage.bean.response.UploadUserResponeInfo;

public class UploadUserInfoModel
{

    /**
     * Created on the first call and reused, so later requests share one helper and its parsing
     * type.
     */
    private ActivityHttpHelper<BaseResultWrapper<UploadUserResponeInfo>> httpHelper;

    public void requestUserInfo(IUIDataListener uiDataListener)
    {
        try
        {
            if (httpHelper == null)
            {
                // The empty anonymous subclass keeps the full generic type at runtime, so Gson can
                // parse the reply into BaseResultWrapper of UploadUserResponeInfo.
                TypeToken<BaseResultWrapper<UploadUserResponeInfo>> type = new TypeToken<BaseResultWrapper<UploadUserResponeInfo>>()
                {
                };
                httpHelper = new ActivityHttpHelper<BaseResultWrapper<UploadUserResponeInfo>>(type);
            }

            BaseHttpRequest httpRequest = new BaseHttpRequest();
            // The listener is replaced on every call, so a reply goes to whichever caller set it
            // last.
            httpHelper.UpdateUIDataListener(uiDataListener);
            httpHelper.sendPostRequest(HttpConstants.OBS_USER_PERMISSION, httpRequest.toMapPrames
                    (new BaseRequestValueInfo()), MyValues.getInstance().getPostTimeOut());
        }
        catch (Exception e)
        {
            // Exceptions here are only printed and never reach the listener's error callback.
            e.printStackTrace();
        }
    }
}
