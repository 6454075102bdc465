/*
 * Fetches the user's device group list and announces it to the rest of the app.
 * requestGroupsDataToSer posts an empty DeviceGroupRequest through a helper that is built on first
 * use and is always wired to this class's own listener. When the reply has code 1, the listener
 * logs each group, closes the shared small loading dialog and posts GetGroupDataSuccessEvent on
 * the default EventBus. Any other reply, or an error, closes the dialog, and a message sent by the
 * server is shown as a toast. Callers get the groups by subscribing to that event, since no
 * callback is passed in.
 */
package com.gallelia.ddy.ui.ysj.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.bean.request.DeviceGroupRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GroupManageActivityModel {

    private ActivityHttpHelper<BaseResultWrapper<List<GroupInfo>>> httpHelper_Groups; //获取设备分组菜单列表

    /***
     * 监听获取设备分组的结果
     */
    private IUIDataListener iuiDataListener_group = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            // This unchecked cast relies on the helper having parsed the reply with the list
            // TypeToken set up in requestGroupsDataToSer.
            BaseResultWrapper<List<GroupInfo>> mAdslResultWrapper = (BaseResultWrapper<List<GroupInfo>>) object;
            // Only code 1 counts as success. Any other code, or a null wrapper, takes the failure
            // branch.
            if (mAdslResultWrapper != null && mAdslResultWrapper.code == 1) {
                CLog.d(GroupManageActivityModel.class.getSimpleName(), "获取设备分组成功！");

                List<GroupInfo> deviceGroupInfos = mAdslResultWrapper.data;

                if (deviceGroupInfos != null) {
                    for (int i = 0; i < deviceGroupInfos.size(); i++) {
                        CLog.d(GroupManageActivityModel.class.getSimpleName(), "获取设备分组数据：" + deviceGroupInfos.get(i).toString());
                    }
                }
                CommSmallLoadingDialog.dismissDialog();
                // The event is posted even when data is null, so subscribers must handle a null
                // list.
                EventBus.getDefault().post(new MyEvent.GetGroupDataSuccessEvent(deviceGroupInfos));

            } else {

                CLog.d(GroupManageActivityModel.class.getSimpleName(), "获取设备分组失败");

                // The toast is shown only when the server message is non-empty. Otherwise the
                // failure is only logged.
                if (mAdslResultWrapper != null && !TextUtils.isEmpty(mAdslResultWrapper.msg)) {
                    ToastUtils.showLong(mAdslResultWrapper.msg);
                }

                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(GroupManageActivityModel.class.getSimpleName(), "获取设备分组失败");
            // Transport errors close the loading dialog without showing any message to the user.
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    /**
     * 获取分组
     */
    public void requestGroupsDataToSer() {
        try {

            if (httpHelper_Groups == null) {
                TypeToken<BaseResultWrapper<List<GroupInfo>>> tokenBankList = new TypeToken<BaseResultWrapper<List<GroupInfo>>>() {
                };
                httpHelper_Groups = new ActivityHttpHelper<BaseResultWrapper<List<GroupInfo>>>(tokenBankList);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            // The request bean is sent with no fields set here.
            DeviceGroupRequest requestInfo = new DeviceGroupRequest();

            // The internal listener is reattached on every call, so results always go through the
            // event path above.
            httpHelper_Groups.UpdateUIDataListener(iuiDataListener_group);
            httpHelper_Groups.sendPostRequest(HttpConstants.ORDERGROUP_SINGLE_GROUP_LIST,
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

        if (httpHelper_Groups != null) {
            httpHelper_Groups.stopRequest();
        }

    }
}
