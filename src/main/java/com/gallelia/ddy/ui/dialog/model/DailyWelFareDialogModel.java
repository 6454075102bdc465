/*
 * Sends the two daily-welfare POST requests: one fetches the day's welfare status and one claims
 * it. Each uses its own ActivityHttpHelper, which is built on first use with a TypeToken that
 * tells it which BaseResultWrapper payload to parse, and is then reused. Every call hands its
 * IUIDataListener to the helper before sending, so results go back to that caller. Exceptions
 * thrown while building or sending are printed and not rethrown. destory stops whichever helpers
 * exist.
 */
package com.gallelia.ddy.ui.dialog.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.bean.request.DailyWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.DailyWelfareResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.ReceiveDayWelfareResponeInfo;

public class DailyWelFareDialogModel {

    /**
     * Created on the first getDayWelFareInfo call and reused after that; it stays null until then.
     */
    private ActivityHttpHelper mGetDayWelFareInfoHttpHelper;
    /**
     * Created on the first receiveDayWelfare call and reused after that; it stays null until then.
     */
    private ActivityHttpHelper mReceiveDayWelfareHttpHelper;

    public void getDayWelFareInfo(DailyWelfareRequestInfo request, IUIDataListener listener) {
        try {
            // The helper is built lazily. The anonymous TypeToken subclass keeps the generic
            // response type at runtime for parsing.
            if (null == this.mGetDayWelFareInfoHttpHelper) {
                //初始化HTTP请求助手
                TypeToken<BaseResultWrapper<DailyWelfareResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<DailyWelfareResponeInfo>>() {
                };
                this.mGetDayWelFareInfoHttpHelper = new ActivityHttpHelper(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // The listener is set on the shared helper before each send, so this call's listener
            // gets the result.
            this.mGetDayWelFareInfoHttpHelper.UpdateUIDataListener(listener);
            // The request bean becomes a parameter map, and the timeout comes from the MyValues
            // singleton.
            this.mGetDayWelFareInfoHttpHelper.sendPostRequest(HttpConstants.APP_GET_DAYWELFAREINFO, baseHttpRequest.toMapPrames(request), MyValues
                    .getInstance().getPostTimeOut());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void receiveDayWelfare(DailyWelfareRequestInfo request, IUIDataListener listener) {
        try {
            if (null == this.mReceiveDayWelfareHttpHelper) {
                TypeToken<BaseResultWrapper<ReceiveDayWelfareResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<ReceiveDayWelfareResponeInfo>>()
                {
                };
                this.mReceiveDayWelfareHttpHelper = new ActivityHttpHelper(typeToken);

            }
            // Same order as the status request: build the helper if needed, attach the listener,
            // then post.
            this.mReceiveDayWelfareHttpHelper.UpdateUIDataListener(listener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            this.mReceiveDayWelfareHttpHelper.sendPostRequest(HttpConstants.APP_RECEIVE_DAYWELFARE,baseHttpRequest.toMapPrames(request), MyValues
                    .getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each null check matters because a helper exists only after its request has been made once.
     */
    public void destory() {
        if (null != mGetDayWelFareInfoHttpHelper) {
            this.mGetDayWelFareInfoHttpHelper.stopRequest();
        }
        if (null != mReceiveDayWelfareHttpHelper) {
            this.mReceiveDayWelfareHttpHelper.stopRequest();
        }
    }
}
