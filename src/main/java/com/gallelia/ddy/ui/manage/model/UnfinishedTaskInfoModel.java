/*
 * Posts a caller-built request to OBS_UN_FINISHED_TASK and decodes a list of
 * UnfinishedTaskResponeInfo. Unlike the models that add the UCID themselves, this one sends the
 * request object as given, so the caller must fill every field.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.manage.bean.request.UnfinishedTaskRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.UnfinishedTaskResponeInfo;

import java.util.List;

/**
 * <未完成的任务数量>
 */
public class UnfinishedTaskInfoModel {

    /**
     * <未完成任务请求>
     */
    private ActivityHttpHelper<BaseResultWrapper<List<UnfinishedTaskResponeInfo>>> httpHelper;

    public void request(UnfinishedTaskRequestInfo requestinfo, IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<List<UnfinishedTaskResponeInfo>>> type = new TypeToken<BaseResultWrapper<List<UnfinishedTaskResponeInfo>>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.OBS_UN_FINISHED_TASK, baseHttpRequest.toMapPrames(requestinfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Failures while building or sending are printed and also reported to the listener, so
            // the caller gets uiDataError instead of no reply; for this reason iuiDataListener
            // must not be null.
            e.printStackTrace();
            iuiDataListener.uiDataError(e);
        }

    }

    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
