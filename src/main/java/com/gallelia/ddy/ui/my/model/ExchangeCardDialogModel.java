/*
 * Submits a card redemption request to the exchange-card endpoint. loadToSer builds one helper
 * typed for the exchange response on first use, points it at the caller's listener and posts the
 * request. destory stops it.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.ExchangeCardRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.ExchangeCardResponeInfo;

/**
 *@描述 兑换卡号的请求model
 */
public class ExchangeCardDialogModel
{
    private ActivityHttpHelper<BaseResultWrapper<ExchangeCardResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, ExchangeCardRequestInfo requestInfo)
    {
        try
        {
            if (httpHelper == null)
            {
                TypeToken<BaseResultWrapper<ExchangeCardResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<ExchangeCardResponeInfo>>()
                {
                };
                // Kept in the field, so repeated redemptions reuse one helper instead of building
                // a new one each time.
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.app_exchange_card, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e)
        {
            // Errors are printed and swallowed, so the caller gets no exception and must rely on
            // the listener.
            e.printStackTrace();
        }
    }

    public void destory()
    {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }
}
