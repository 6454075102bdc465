/*
 * Presenter for a dialog that creates or renames a group of orders, passing each request to its
 * model and turning the server reply into a success or failure call on the view. load uses one
 * shared listener field, while renameGroup and createGroup each build a fresh listener per call
 * with a looser rule: a reply counts as failed only when its code is not 1 and it carries a
 * message. destory just forwards to the model's destory.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.my.presenter.AmendNickDialogPresenter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.CreateMobilePacketResponeInfo;
import com.gallelia.ddy.ui.ysj.contract.CreateMobilePacketDialogConstract;
import com.gallelia.ddy.ui.ysj.model.CreateMobilePacketDialogModel;

public class CreateMobilePacketDialogPresenter implements CreateMobilePacketDialogConstract.IPresenter
{
    private CreateMobilePacketDialogConstract.IView mIView;
    private CreateMobilePacketDialogModel mModel;
    
    public CreateMobilePacketDialogPresenter(CreateMobilePacketDialogConstract.IView aIView)
    {
        mIView = aIView;
        mModel = new CreateMobilePacketDialogModel();
    }
    
    /**
     * Shared by every load call; success needs code exactly 1, and any other reply, including
     * null, goes to failed.
     */
    private IUIDataListener iuiDataListener = new IUIDataListener()
    {
        @Override
        public void uiDataSuccess(Object object)
        {
            // noinspection unchecked
            BaseResultWrapper<CreateMobilePacketResponeInfo> wrapper = (BaseResultWrapper<CreateMobilePacketResponeInfo>)object;
            if (wrapper != null && wrapper.code == 1)
            {
                // 创建分组成功！
                CLog.d(AmendNickDialogPresenter.class.getSimpleName(), "创建分组成功！");
                mIView.success(wrapper.msg);
            }
            else
            {
                // A null wrapper gets the fixed failure text; a non-null one passes its msg as is,
                // even when empty.
                mIView.failed(wrapper != null ? wrapper.msg : "创建分组失败！");
            }
        }
        
        @Override
        public void uiDataError(Exception error)
        {
            // 创建分组异常
            CLog.d(CreateMobilePacketDialogPresenter.class.getSimpleName(), "创建分组异常！");
            // The exception is logged and never passed on, so the view only gets the fixed failure
            // text.
            mIView.failed("创建分组失败！");
        }
    };
    
    @Override
    public void start()
    {
    }
    
    @Override
    public void destory()
    {
        mModel.destory();
    }
    
    @Override
    public void load(String groupName, String selectedAllOrderIds)
    {
        // 加载数据
        mModel.loadToSer(iuiDataListener, groupName, selectedAllOrderIds);
    }
    
    public void renameGroup(String newGroupName, GroupInfo oldGroupInfo)
    {
        // 重命名分组
        mModel.renameGroup(newGroupName, oldGroupInfo, new IUIDataListener()
        {
            @Override
            public void uiDataSuccess(Object object)
            {
                // noinspection unchecked
                BaseResultWrapper<CreateMobilePacketResponeInfo> wrapper = (BaseResultWrapper<CreateMobilePacketResponeInfo>)object;
                // A null reply reports neither success nor failure to the view.
                if (wrapper != null)
                {
                    // Example: code 0 with msg "x" calls failed("x"), but code 0 with an empty msg
                    // falls through to success.
                    if (wrapper.code != 1 && !TextUtils.isEmpty(wrapper.msg))
                    {
                        mIView.failed(wrapper.msg);
                    }
                    else
                    {
                        // 修改分组成功！
                        CLog.d(AmendNickDialogPresenter.class.getSimpleName(), "修改分组成功！");
                        mIView.success(wrapper.msg);
                    }
                }
            }
            
            @Override
            public void uiDataError(Exception error)
            {
                // 修改分组异常
                CLog.d(CreateMobilePacketDialogPresenter.class.getSimpleName(), "修改分组异常！");
                mIView.failed("修改分组失败！");
            }
        });
    }
    
    /**
     * Sends the group name to the same model call as load, with an empty string as the order-id
     * argument.
     */
    public void createGroup(String groupName, final String orderIds)
    {
        mModel.loadToSer(new IUIDataListener()
        {
            @Override
            public void uiDataSuccess(Object object)
            {
                // noinspection unchecked
                BaseResultWrapper<CreateMobilePacketResponeInfo> wrapper = (BaseResultWrapper<CreateMobilePacketResponeInfo>)object;
                if (wrapper != null)
                {
                    // Same rule as renameGroup: failure needs both a code other than 1 and a
                    // non-empty msg.
                    if (wrapper.code != 1 && !TextUtils.isEmpty(wrapper.msg))
                    {
                        mIView.failed(wrapper.msg);
                    }
                    else
                    {
                        mIView.success(wrapper.msg);
                    }
                }
            }
            
            @Override
            public void uiDataError(Exception error)
            {
                // 创建分组异常
                CLog.d(CreateMobilePacketDialogPresenter.class.getSimpleName(), "创建分组异常！");
                mIView.failed("创建分组失败！");
            }
        }, groupName, "");
    }
}
