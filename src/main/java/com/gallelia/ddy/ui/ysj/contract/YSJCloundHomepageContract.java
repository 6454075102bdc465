/*
 * Declares the view, model and presenter roles for a cloud phone order's home page. The presenter
 * takes an order id for the detail, restart, stop, alter, delete, log and expire-remind requests.
 * The model sends each request and answers through an IUIDataListener, except the notice request,
 * which takes a Handler and its own listener. The view supplies the current order and receives
 * results through its detail, fail, refresh and log callbacks.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.ysj.bean.OrderNoticeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.presenter.FunctionRedHelper;

import java.util.List;

/**
 * 简介：云云后台首页的接口
 */
public interface YSJCloundHomepageContract {
    interface IView {
        Context getCurrentContext();

        void getDeatil(boolean isShow);

        void detailFail();

        void alterRelete();

        OrderInfoRespone getOrderInfo();

        void stopFail();

        /**
         * 刷新订单详情
         *
         * @param orderInfoRespone
         */
        void reFresh(OrderInfoRespone orderInfoRespone);

        void ShowInfoLog(List<HookLogInfo> loginfo);

    }

    interface IModel {
        void sendGetRequest(IUIDataListener callback, long orderId, String id);

        void sendDeleteRequest(IUIDataListener callback, long orderId);

        void sendStartRequest(IUIDataListener callback, long orderId, String id);

        void sendStopRequest(IUIDataListener callback, long orderId);

        void sendOrderDetialRequest(IUIDataListener callback, long orderId);

        /**
         * Unlike the other requests, this one is keyed by a token instead of an order id and
         * reports through IOrderNoticeLisener instead of the shared data listener.
         */
        void sendNoticeRequest(Handler handler, IOrderNoticeLisener callback, String token);

        void sendLogRequest(IUIDataListener callback, long orderId);

        void sendDontShowExpireRemindRequest(IUIDataListener callback, long orderId);

        /**
         * success carries an OrderNoticeInfo, error carries nothing, and finish is a third
         * callback separate from both.
         */
        interface IOrderNoticeLisener {
            void success(OrderNoticeInfo t);

            void error();

            void finish();
        }
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 请求详情数据
         *
         * @param orderId 订单ID
         */
        void sendDetail(long orderId);

        /**
         * 请求重置
         *
         * @param orderId
         */
        void sendRestart(long orderId);

        /**
         * 请求停止
         *
         * @param orderId
         */
        void sendStop(long orderId);

        /**
         * 修改订单/续费
         *
         * @param id
         * @param num
         */
        void sendAlterRequest(long id, String num);

        void sendOrderDelete(long id);

        void sendOrderLog(long id);

        void sendDontShowExpireRemind(long id);

        /**
         * The callback type here is FunctionRedHelper's IFunctionRedCallback, not the interface of
         * the same name in the inf package. The check also takes a Handler and the order it
         * applies to.
         */
        void checkFunctionRed(Handler handler, OrderInfoRespone orderInfoRespone, FunctionRedHelper.IFunctionRedCallback callback);

    }
}
