/*
 * Presenter for the group management screen. start and destory register and unregister it with
 * EventBus. load asks GroupManageActivityModel to fetch groups from the server, and the result
 * comes back as a GetGroupDataSuccessEvent that is passed to the view. A RefreshGroupDataEvent
 * triggers the same fetch again. deleteGroup goes through a separate model, and on success it
 * shows the server's message and hands the deleted group back to the view.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.CreateMobilePacketResponeInfo;
import com.gallelia.ddy.ui.ysj.contract.GroupManagerActivityConstract;
import com.gallelia.ddy.ui.ysj.model.CreateMobilePacketDialogModel;
import com.gallelia.ddy.ui.ysj.model.GroupManageActivityModel;

import de.greenrobot.event.EventBus;

public class GroupManagerPresenter implements GroupManagerActivityConstract.IPresenter
{

   private final GroupManagerActivityConstract.IView iView;
   /**
    * Used only for deleting groups; group lists come from groupManageActivityModel.
    */
   private CreateMobilePacketDialogModel             model;
   private GroupManageActivityModel                  groupManageActivityModel;

   public GroupManagerPresenter(GroupManagerActivityConstract.IView iView)
   {
      this.iView = iView;
      model = new CreateMobilePacketDialogModel();
      groupManageActivityModel = new GroupManageActivityModel();
   }

   @Override
   public void start()
   {
      // Without this registration neither onEventMainThread handler ever runs, so load would never
      // reach the view.
      EventBus.getDefault().register(this);
   }

   @Override
   public void destory()
   {
      // Must pair with start, or the bus keeps a reference to this presenter and its view after
      // the screen is gone.
      EventBus.getDefault().unregister(this);
   }

   @Override
   public void load()
   {
      groupManageActivityModel.requestGroupsDataToSer();
   }

   @Override
   public void refreshLoad()
   {
   }

   /**
    * EventBus picks this handler by its onEventMainThread name and runs it on the main thread, so
    * setData can touch views.
    */
   public void onEventMainThread(MyEvent.GetGroupDataSuccessEvent event)
   {
      iView.setData(event.mGroupInfos);
   }

   public void onEventMainThread(MyEvent.RefreshGroupDataEvent event)
   {
      // The result arrives through the GetGroupDataSuccessEvent handler above, not as a return
      // value.
      groupManageActivityModel.requestGroupsDataToSer();
   }

   /**
    * 删除云机组
    * 
    * @param groupInfo
    */
   public void deleteGroup(final GroupInfo groupInfo)
   {
      model.deleteGroup(groupInfo.GroupName, groupInfo, new IUIDataListener()
      {
         @Override
         public void uiDataSuccess(Object object)
         {
            BaseResultWrapper<CreateMobilePacketResponeInfo> resultWrapper = (BaseResultWrapper<CreateMobilePacketResponeInfo>) object;
            // Only code 1 counts as success; a null result or any other code is dropped without
            // feedback, and errors are only printed.
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               if (!TextUtils.isEmpty(resultWrapper.msg))
               {
                  ToastUtils.showLong(resultWrapper.msg);
               }
               // Passes the same group the caller asked to delete, captured as final.
               iView.updateData(groupInfo);
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            error.printStackTrace();
         }
      });
   }
}
