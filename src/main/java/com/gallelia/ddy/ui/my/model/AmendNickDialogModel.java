/*
 * Sends a nickname change to the server. loadToSer builds one HTTP helper typed for the nickname
 * response, attaches the caller's listener and posts the request to the edit-nickname endpoint
 * with the shared POST timeout from MyValues. destory stops that helper's request.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.AmendNickRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.AmendNickResponeInfo;

public class AmendNickDialogModel
{
    private ActivityHttpHelper<BaseResultWrapper<AmendNickResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, AmendNickRequestInfo requestInfo)
    {
        try
        {
            // The helper is created on first use and reused afterwards, so later calls only swap
            // in the new listener.
            if (httpHelper == null)
            {
                TypeToken<BaseResultWrapper<AmendNickResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<AmendNickResponeInfo>>()
                {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.update_edit_nick_name, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e)
        {
            // Any exception is printed and swallowed, so the caller is never told of a failure
            // through a thrown error.
            e.printStackTrace();
        }
    }

    public void destory()
    {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }
}
