/*
 * Sends create, rename and delete requests for device groups as POST calls through two HTTP
 * helpers that are built on first use, and stops them on teardown. Creation uses one helper, while
 * renaming and deletion share the second. A delete issued while a rename is pending therefore goes
 * through the same helper, and that helper is given the listener from whichever call came last.
 * Each method wraps its inputs in a request bean, turns the bean into a parameter map with
 * BaseHttpRequest, and reports results only through the listener it is given. Call destory when
 * the owner goes away so that both helpers stop.
 */
package com.gallelia.ddy.ui.ysj.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.bean.request.CreateMobilePacketRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.RenameGroupInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.CreateMobilePacketResponeInfo;

public class CreateMobilePacketDialogModel {


    /**
     * Created on the first loadToSer call and reused after that. Its TypeToken makes it parse
     * replies as a BaseResultWrapper of CreateMobilePacketResponeInfo.
     */
    private ActivityHttpHelper<BaseResultWrapper<CreateMobilePacketResponeInfo>> httpHelper;
    /**
     * Shared by renameGroup and deleteGroup, and built by whichever of the two runs first.
     */
    private ActivityHttpHelper<BaseResultWrapper<CreateMobilePacketResponeInfo>> httpRenameGroupHelper;

    /**
     * 创建新分组
     */
    public void loadToSer(IUIDataListener iuiDataListener, String groupName, String selectedAllOrderIds) {

        // Any exception while building or sending the request is printed and swallowed, so callers
        // are never told by a throw.
        try {

            if (httpHelper == null) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // Gson needs and a plain class literal cannot carry.
                TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<BaseResultWrapper<CreateMobilePacketResponeInfo>>(tokenBankList);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            CreateMobilePacketRequestInfo requestInfo = new CreateMobilePacketRequestInfo();
            requestInfo.GroupName = groupName;
            // The selected order IDs travel as one string, and this class never parses or splits
            // them.
            requestInfo.OrderIDs = selectedAllOrderIds;

            // The listener is attached before the request is posted so that this caller receives
            // the reply.
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.ORDER_GROUP_CREATE_GROUP,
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
        // Each helper is checked for null separately, so destory also works when only one of the
        // requests, or none, was ever made.
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }

        if (httpRenameGroupHelper != null) {
            httpRenameGroupHelper.stopRequest();
        }
    }

    /**
     * 修改分组
     */
    public void renameGroup(String newGroupName, GroupInfo oldGroupInfo, IUIDataListener iuiDataListener) {
        try {

            if (httpRenameGroupHelper == null) {
                TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>>() {
                };
                httpRenameGroupHelper = new ActivityHttpHelper<BaseResultWrapper<CreateMobilePacketResponeInfo>>(tokenBankList);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            RenameGroupInfo requestInfo = new RenameGroupInfo();
            requestInfo.GroupName = newGroupName;
            // oldGroupInfo must be non-null. A null causes a NullPointerException here, which the
            // catch prints, and no request is sent.
            requestInfo.GroupID = oldGroupInfo.GroupID;

            httpRenameGroupHelper.UpdateUIDataListener(iuiDataListener);
            httpRenameGroupHelper.sendPostRequest(HttpConstants.ORDER_GROUP_RENAME_GROUP,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除分组
     */
    public void deleteGroup(String newGroupName, GroupInfo oldGroupInfo, IUIDataListener iuiDataListener) {
        try {

            if (httpRenameGroupHelper == null) {
                TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>> tokenBankList = new TypeToken<BaseResultWrapper<CreateMobilePacketResponeInfo>>() {
                };
                httpRenameGroupHelper = new ActivityHttpHelper<BaseResultWrapper<CreateMobilePacketResponeInfo>>(tokenBankList);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            RenameGroupInfo requestInfo = new RenameGroupInfo();
            // Deletion sends the same RenameGroupInfo body as renaming, group name included. Only
            // the endpoint constant differs.
            requestInfo.GroupName = newGroupName;
            requestInfo.GroupID = oldGroupInfo.GroupID;

            httpRenameGroupHelper.UpdateUIDataListener(iuiDataListener);
            httpRenameGroupHelper.sendPostRequest(HttpConstants.ORDER_GROUP_DELETE_GROUP,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
