/*
 * Runs batch operations on cloud phones as POST requests: listing the devices in a group, starting
 * them, closing them, deleting them and moving them to another group. Each operation has its own
 * ActivityHttpHelper, created on first use with a TypeToken for the reply type it expects. Every
 * load method follows the same steps: fill a request bean, point the helper at the caller's
 * listener, then post the bean (turned into a parameter map by BaseHttpRequest) with the shared
 * POST timeout from MyValues. Results arrive only through the listener, and exceptions are printed
 * rather than rethrown. destory stops every helper that has been created.
 */
package com.gallelia.ddy.ui.ysj.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.bean.request.BatchCloseOrderRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.BatchDelectOrderRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.BatchStartOrderRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.GroupOrderListRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.MobilePacketOrderRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchCloseOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.BatchDelectOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.GroupOrderListResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MobilePacketOrderResponeInfo;

public class DeviceBatchManageActivityModel {

    /**
     * The helpers are declared with the raw type, so the reply type is fixed only by the TypeToken
     * passed when each one is created.
     */
    private ActivityHttpHelper httpHelper_GroupOrderList; //获取分组下的云手机列表
    private ActivityHttpHelper httpHelper_BatchStartOrders; //批量开启云手机
    private ActivityHttpHelper httpHelper_BatchCloseOrders; //批量关闭云手机
    /**
     * Used by loadToSer_MobilePacketOrders, which moves devices to a group.
     */
    private ActivityHttpHelper httpHelper_BatchDelectOrders; //批量移动云手机到指定分组
    /**
     * Used by loadToSer_BatchDelectOrders.
     */
    private ActivityHttpHelper httpHelper_mobilePacketOrders; //批量删除云手机

    /**
     * 获取分组下的云手机列表
     */
    public void loadToSer_GetGroupOrderList(IUIDataListener iuiDataListener, long groupId) {
        try {

            // The helper is created once and then reused on later calls, each of which replaces
            // its listener.
            if (httpHelper_GroupOrderList == null) {
                TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>>() {
                };
                httpHelper_GroupOrderList = new ActivityHttpHelper<BaseResultWrapper<GroupOrderListResponeInfo>>(tokenBankList);
            }

            GroupOrderListRequestInfo requestInfo = new GroupOrderListRequestInfo();
            // groupId selects the group whose devices are listed, and it is the only field this
            // request sets.
            requestInfo.GroupID = groupId;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            httpHelper_GroupOrderList.UpdateUIDataListener(iuiDataListener);
            // This is the only call in this class that passes a fourth argument, false, to
            // sendPostRequest.
            httpHelper_GroupOrderList.sendPostRequest(HttpConstants.ORDER_GROUP_ORDER_LIST,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut(),
                    false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the devices whose IDs are in orderIds. The string is passed through unchanged in the
     * OrderIDs field.
     */
    public void loadToSer_BatchStartOrders(IUIDataListener iuiDataListener, String orderIds) {
        try {

            if (httpHelper_BatchStartOrders == null) {
                TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>>() {
                };
                httpHelper_BatchStartOrders = new ActivityHttpHelper<BaseResultWrapper<GroupOrderListResponeInfo>>(tokenBankList);
            }

            BatchStartOrderRequestInfo requestInfo = new BatchStartOrderRequestInfo();
            requestInfo.OrderIDs = orderIds;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            httpHelper_BatchStartOrders.UpdateUIDataListener(iuiDataListener);
            httpHelper_BatchStartOrders.sendPostRequest(HttpConstants.HWYORDER_BATCH_START,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the devices listed in orderIds through the batch end endpoint, using a helper that
     * parses BatchCloseOrderResponeInfo replies.
     */
    public void loadToSer_BatchCloseOrders(IUIDataListener iuiDataListener, String orderIds) {
        try {

            if (httpHelper_BatchCloseOrders == null) {
                TypeToken<BaseResultWrapper<BatchCloseOrderResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<BatchCloseOrderResponeInfo>>() {
                };
                httpHelper_BatchCloseOrders = new ActivityHttpHelper<BaseResultWrapper<BatchCloseOrderResponeInfo>>(tokenBankList);
            }

            BatchCloseOrderRequestInfo requestInfo = new BatchCloseOrderRequestInfo();
            requestInfo.OrderIDs = orderIds;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            httpHelper_BatchCloseOrders.UpdateUIDataListener(iuiDataListener);
            httpHelper_BatchCloseOrders.sendPostRequest(HttpConstants.HWYORDER_BATCH_END,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes the devices listed in orderIds. The helper for this call is
     * httpHelper_mobilePacketOrders.
     */
    public void loadToSer_BatchDelectOrders(IUIDataListener iuiDataListener, String orderIds) {
        try {

            if (httpHelper_mobilePacketOrders == null) {
                TypeToken<BaseResultWrapper<BatchDelectOrderResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<BatchDelectOrderResponeInfo>>() {
                };
                httpHelper_mobilePacketOrders = new ActivityHttpHelper<BaseResultWrapper<BatchDelectOrderResponeInfo>>(tokenBankList);
            }

            BatchDelectOrderRequestInfo requestInfo = new BatchDelectOrderRequestInfo();
            requestInfo.OrderIDs = orderIds;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            httpHelper_mobilePacketOrders.UpdateUIDataListener(iuiDataListener);
            httpHelper_mobilePacketOrders.sendPostRequest(HttpConstants.HWYORDER_BATCH_DELECT,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** 批量修改云手机所属分组 */
    public void loadToSer_MobilePacketOrders(IUIDataListener iuiDataListener, String orderIds, long groupId) {
        try {

            if (httpHelper_BatchDelectOrders == null) {
                TypeToken<BaseResultWrapper<MobilePacketOrderResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<MobilePacketOrderResponeInfo>>() {
                };
                httpHelper_BatchDelectOrders = new ActivityHttpHelper<BaseResultWrapper<MobilePacketOrderResponeInfo>>(tokenBankList);
            }

            MobilePacketOrderRequestInfo requestInfo = new MobilePacketOrderRequestInfo();
            requestInfo.OrderIDs = orderIds;
            // The ID list and the target group go in a single request, so every listed device is
            // moved to the same groupId.
            requestInfo.GroupID = groupId;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            httpHelper_BatchDelectOrders.UpdateUIDataListener(iuiDataListener);
            // The reply is parsed as MobilePacketOrderResponeInfo, following the TypeToken given
            // when httpHelper_BatchDelectOrders was created.
            httpHelper_BatchDelectOrders.sendPostRequest(HttpConstants.ORDER_GROUP_BATCH_ATTACH_GROUP,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁
     */
    public void destory() {

        // Each of the five helpers is checked separately because any of them is still null if its
        // load method never ran.
        if (httpHelper_GroupOrderList != null) {
            httpHelper_GroupOrderList.stopRequest();
        }

        if (httpHelper_BatchStartOrders != null) {
            httpHelper_BatchStartOrders.stopRequest();
        }

        if (httpHelper_BatchCloseOrders != null) {
            httpHelper_BatchCloseOrders.stopRequest();
        }

        if (httpHelper_BatchDelectOrders != null) {
            httpHelper_BatchDelectOrders.stopRequest();
        }

        if (httpHelper_mobilePacketOrders != null) {
            httpHelper_mobilePacketOrders.stopRequest();
        }

    }
}
