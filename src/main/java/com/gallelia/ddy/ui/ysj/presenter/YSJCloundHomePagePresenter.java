/*
 * Presenter for the cloud phone home page, turning order actions into requests and results into
 * view calls, toasts, log lines or EventBus posts. Remark edits, stop, log, delete, expired-order
 * delete and the expiry-reminder opt-out go through YSJCloundHomeModel. The listeners they share
 * are built once in initdata. Detail and reboot go straight to the DdyOrderHelper SDK with the
 * UCID and token from LoginManager. checkFunctionRed turns the model's notice request into
 * "Notice" reports for a FunctionRedHelper.IFunctionRedCallback.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.dialog.inf.IMonthCardExpireCallback;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;
import com.gallelia.ddy.ui.dialog.view.MonthCardExpireDialog;
import com.gallelia.ddy.ui.dialog.view.NotDurationCardDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.OrderNoticeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.AlterDIsOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.DeleteOrederRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.DontShowExpireRemindRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJCloundHomepageContract;
import com.gallelia.ddy.ui.ysj.model.YSJCloundHomeModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class YSJCloundHomePagePresenter implements YSJCloundHomepageContract.IPresenter
{
   private YSJCloundHomepageContract.IView mIview;

   private YSJCloundHomeModel              mModel;

   /**
    * Each of these listeners is created once in initdata and reused for every request of its kind,
    * so overlapping requests share one handler.
    */
   private IUIDataListener                 mDataListener;                        // 修改信息返回信息
   private IUIDataListener                 mStoptListener;                       // 结束订单返回信息
   private IUIDataListener                 mLogtListener;                        // 获取log返回信息
   private IUIDataListener                 mDeleteListener;                      // 删除订单返回信息
   private IUIDataListener                 mDontShowExpireRemindListener;        // 不在提醒过期

   public YSJCloundHomePagePresenter(YSJCloundHomepageContract.IView ivew)
   {
      mIview = ivew;
      initdata();
   }

   /**
    * 初始化M层
    */
   private void initdata()
   {

      mDataListener = new IUIDataListener()
      {
         @Override
         public void uiDataSuccess(Object object)
         {
            // Unchecked cast; a null result or a code other than 1 falls through to the else
            // branch.
            BaseResultWrapper<AlterDIsOrderResponeInfo> ResultWrapper = (BaseResultWrapper<AlterDIsOrderResponeInfo>) object;
            if (null != ResultWrapper && ResultWrapper.code == 1)
            {
               ToastUtils.showLong("修改成功");
               mIview.alterRelete();
            }
            else
            {
               // A failure code with an empty message shows nothing to the user.
               if (null != ResultWrapper && !TextUtils.isEmpty(ResultWrapper.msg))
               {
                  ToastUtils.showLong(ResultWrapper.msg);
               }
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            // Transport or parse errors always get this fixed text, whatever the cause.
            ToastUtils.showLong("修改失败");
         }

      };

      mStoptListener = new IUIDataListener()
      {

         @Override
         public void uiDataSuccess(Object object)
         {
            BaseResultWrapper<DdyOrderStatusAlterRespone> resultWrapper = (BaseResultWrapper<DdyOrderStatusAlterRespone>) object;
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "结束成功！");
               // Success shows no toast; the view is told through getDeatil only.
               mIview.getDeatil(true);
            }
            else
            {
               if (null != resultWrapper && !TextUtils.isEmpty(resultWrapper.msg))
               {
                  ToastUtils.showLong(resultWrapper.msg);
               }
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "结束失败！");
            // Only this error path calls stopFail; a non-1 code just shows the server message and
            // the view is not told.
            mIview.stopFail();
         }
      };

      mLogtListener = new IUIDataListener()
      {

         @Override
         public void uiDataSuccess(Object object)
         {
            BaseResultWrapper<List<HookLogInfo>> resultWrapper = (BaseResultWrapper<List<HookLogInfo>>) object;
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               // The error path below passes null to the same method, so ShowInfoLog must accept
               // null.
               mIview.ShowInfoLog(resultWrapper.data);
               CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "获取log成功");

            }
            else
            {
               if (null != resultWrapper && !TextUtils.isEmpty(resultWrapper.msg))
               {
                  ToastUtils.showLong(resultWrapper.msg);
               }
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "获取log失败！");
            mIview.ShowInfoLog(null);
         }
      };

      mDeleteListener = new IUIDataListener()
      {

         @Override
         public void uiDataSuccess(Object object)
         {
            BaseResultWrapper<DeleteOrederRespone> resultWrapper = (BaseResultWrapper<DeleteOrederRespone>) object;
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               // Success is broadcast as a FefreshData event rather than sent to mIview, so any
               // subscriber can refresh; failure is only logged and the user sees nothing.
               EventBus.getDefault().post(new MyEvent.FefreshData(3, null));
               CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "删除成功");

            }
            else
            {
               if (null != resultWrapper && !TextUtils.isEmpty(resultWrapper.msg))
               {
                  ToastUtils.showLong(resultWrapper.msg);
               }
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "删除失败！");
         }
      };

      mDontShowExpireRemindListener = new IUIDataListener()
      {

         @Override
         public void uiDataSuccess(Object object)
         {
            // The outcome is only logged on every path; the user gets no feedback whether the
            // request succeeds or fails.
            BaseResultWrapper<DontShowExpireRemindRespone> resultWrapper = (BaseResultWrapper<DontShowExpireRemindRespone>) object;
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               CLog.d("ShowExpireRemind", "成功");
            }
            else if (null != resultWrapper)
            {
               // The message is logged as is, even when the server sends it empty.
               CLog.d("ShowExpireRemind", resultWrapper.msg);
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            CLog.d("ShowExpireRemind", "失败！");
         }
      };

      mModel = new YSJCloundHomeModel();
   }

   @Override
   public void start()
   {

   }

   @Override
   public void destory()
   {
   }

   @Override
   public void sendAlterRequest(long Orderid, String remake)
   {
      // Reuses the shared mDataListener, so success always ends in the "修改成功" toast and
      // mIview.alterRelete.
      mModel.sendGetRequest(mDataListener, Orderid, remake);
   }

   public void deleteExpireOrder(long orderId)
   {
      // A new listener per call, and a raw BaseResultWrapper because only code and msg are read;
      // success posts DeleteExpireOrderSuccess instead of calling the view.
      mModel.deleteExpireOrder(new IUIDataListener()
      {
         @Override
         public void uiDataSuccess(Object object)
         {
            BaseResultWrapper  resultWrapper = (BaseResultWrapper) object;
            if (null != resultWrapper && resultWrapper.code == 1)
            {
               CLog.d("deleteExpireOrder", "成功");
               EventBus.getDefault().post(new MyEvent.DeleteExpireOrderSuccess());
            }
            else if (null != resultWrapper)
            {
               CLog.d("deleteExpireOrder", resultWrapper.msg);
            }
         }

         @Override
         public void uiDataError(Exception error)
         {
            error.printStackTrace();
         }
      }, orderId);
   }

   @Override
   public void sendDetail(long Orderid)
   {
      CLog.e("setGameeImg", "sendDetail " + Orderid);
      // UCID and user token are read from LoginManager at call time, so a detail request made
      // after logout carries whatever LoginManager then holds.
      DdyOrderHelper.getInstance().requestOrderDetail(Orderid,
                                                      LoginManager.getInstance().getUCID(),
                                                      "",
                                                      LoginManager.getInstance().getUserToken(),
                                                      new DdyOrderContract.TCallback<DdyOrderInfo>()
                                                      {
                                                         @Override
                                                         public void onSuccess(DdyOrderInfo obj)
                                                         {
                                                            // Assumes the SDK hands back an OrderInfoRespone;
                                                            // any other DdyOrderInfo subtype would throw
                                                            // ClassCastException here.
                                                            OrderInfoRespone info = (OrderInfoRespone) obj;
                                                            CLog.i("setGameeImg",
                                                                   "onSuccess " + info.OrderId + ", " + info.DeviceTcpHost);
                                                            mIview.reFresh(info);
                                                         }

                                                         @Override
                                                         public void onFail(DdyOrderErrorConstants code, String msg)
                                                         {
                                                            CLog.e("setGameeImg", "onFail " + code + "," + msg);
                                                            // Session errors go to OrderManager first;
                                                            // detailFail is then called on every failure, with a
                                                            // toast only when a message exists.
                                                            OrderManager.getInstance().checkAndLogout(code);
                                                            if (!TextUtils.isEmpty(msg))
                                                            {
                                                               ToastUtils.showLong(msg);
                                                            }
                                                            mIview.detailFail();
                                                         }

                                                      });

   }

   @Override
   public void sendRestart(long Orderid)
   {
      DdyOrderHelper.getInstance().requestOrderReboot(Orderid,
                                                      LoginManager.getInstance().getUCID(),
                                                      "",
                                                      LoginManager.getInstance().getUserToken(),
                                                      new DdyOrderContract.Callback()
                                                      {
                                                         @Override
                                                         public void onSuccess(Object object)
                                                         {
                                                            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "重启成功！");
                                                            // Reboot success ends the same way as stop success,
                                                            // with getDeatil(true) and no toast.
                                                            mIview.getDeatil(true);
                                                         }

                                                         @Override
                                                         public void onFail(DdyOrderErrorConstants code, String msg)
                                                         {
                                                            // Runs before the code checks, so a logout-worthy
                                                            // code still gets the dialog or toast below.
                                                            OrderManager.getInstance().checkAndLogout(code);
                                                            // Code 5 offers the recharge dialog; its callback
                                                            // opens the payment page only when PresetManger has
                                                            // a non-empty pay page, and any exception there is
                                                            // printed and swallowed.
                                                            if (DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_5 == code)
                                                            {
                                                               NotDurationCardDialog.showDialog(mIview.getCurrentContext(),
                                                                                                new IStopCallBack()
                                                                                                {
                                                                                                   @Override
                                                                                                   public void callback()
                                                                                                   {
                                                                                                      try
                                                                                                      {
                                                                                                         String mdtc = PresetManger.getInstance().getPayPage();
                                                                                                         if (!TextUtils.isEmpty(PresetManger.getInstance().getPayPage()))
                                                                                                         {
                                                                                                            WXPayEntryActivity.toWXPayEntryActivity(mIview.getCurrentContext(),
                                                                                                                                                    mdtc,
                                                                                                                                                    "充值续费",
                                                                                                                                                    0);
                                                                                                         }
                                                                                                      }
                                                                                                      catch (Exception e)
                                                                                                      {
                                                                                                         e.printStackTrace();
                                                                                                      }

                                                                                                   }
                                                                                                });
                                                            }
                                                            else if (DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_10 == code)
                                                            {
                                                               // 包月过期
                                                               MonthCardExpireDialog.showDialog(mIview.getCurrentContext(),
                                                                                                new IMonthCardExpireCallback()
                                                                                                {

                                                                                                   // Code 10 is the monthly card expiry case;
                                                                                                   // confirming sets FreashType to 4 on the shared
                                                                                                   // OrderManager and requests the group order list
                                                                                                   // again.
                                                                                                   @Override
                                                                                                   public void callback()
                                                                                                   {
                                                                                                      OrderManager.getInstance().FreashType = 4;
                                                                                                      OrderManager.getInstance().getGroupOrderListRequest();
                                                                                                   }
                                                                                                });
                                                            }
                                                            else
                                                            {
                                                               // Any other code shows the SDK message directly,
                                                               // without the empty check used in sendDetail.
                                                               ToastUtils.showLong(msg);
                                                            }
                                                         }
                                                      });
   }

   @Override
   public void sendStop(long Orderid)
   {
      // Stop, log, delete and expiry-reminder requests all reuse the listeners from initdata and
      // only pass the order id on.
      mModel.sendStopRequest(mStoptListener, Orderid);

   }

   @Override
   public void sendOrderLog(long Orderid)
   {
      mModel.sendLogRequest(mLogtListener, Orderid);
   }

   @Override
   public void sendOrderDelete(long Orderid)
   {
      mModel.sendDeleteRequest(mDeleteListener, Orderid);
   }

   @Override
   public void sendDontShowExpireRemind(long Orderid)
   {
      mModel.sendDontShowExpireRemindRequest(mDontShowExpireRemindListener, Orderid);
   }

   @Override
   public void checkFunctionRed(Handler handler, final OrderInfoRespone info, final FunctionRedHelper.IFunctionRedCallback callback)
   {
      // The handler and DeviceTcpHost go to the model unchanged; every callback reports under the
      // flag "Notice" with info.OrderId as the order.
      mModel.sendNoticeRequest(handler,
                               new YSJCloundHomepageContract.IModel.IOrderNoticeLisener()
                               {
                                  @Override
                                  public void success(OrderNoticeInfo noticeInfo)
                                  {
                                     // A notice whose content is empty counts as no red dot but is
                                     // still passed along as data.
                                     callback.functionRed(info.OrderId,
                                                          "Notice",
                                                          !noticeInfo.getContent().isEmpty(),
                                                          noticeInfo);
                                  }

                                  @Override
                                  public void error()
                                  {
                                     // Errors report not-red with null data, so the receiver must
                                     // accept a null payload.
                                     callback.functionRed(info.OrderId, "Notice", false, null);
                                  }

                                  @Override
                                  public void finish()
                                  {
                                     // Completion is reported separately from the result, through
                                     // finish.
                                     callback.finish(info.OrderId, "Notice");
                                  }
                               },
                               info.DeviceTcpHost);

   }
}
