/*
 * Declares the model, presenter and view roles of a model-view-presenter split for this live
 * screen. The model sends order receipt requests and reports back through a UI data listener. The
 * presenter is given the view's root layout and exposes order, SDK and quality data. The view
 * exposes its layouts, context, activity and intent.
 */
package com.gallelia.ddy.yun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.ddy.media.bean.OrderReceiptRequestInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.base.widget.base.IBaseView;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;

/**
 * 华为云详情入口的m-v-p
 */

public interface HuaWeiLiveActivityConstract {
    /**
     * Both methods return nothing, so any outcome can only reach the caller through the given
     * listener.
     */
    interface IModel {
        /**
         * 改变订单播放状态
         */
        void requestErrorReceiptType(IUIDataListener iuiDataListener, OrderReceiptRequestInfo infos);

        /**
         * 改变订单状态  没有错误代码 使用默认方法
         */
        void requestOrderReceiptType(IUIDataListener iuiDataListener, OrderReceiptRequestInfo infos);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 设置根布局
         */
        void setRootView(RelativeLayout rootView);
        /**
         * 重新执行刷新订单的任务
         */
        void refreshOrder();

        /**
         * 获取订单信息
         */
        OrderInfoRespone getOrderInfo();

        MWYSdkBean getSdkBean();

        void setManualExit(boolean b);

        /**
         * Takes a raw key code, so the view can forward key presses without interpreting them
         * itself.
         */
        void doKeyEvent(int keyCode);

        QualityDefinition getQualityDefinition();

        /**
         * 日志关闭点
         */
        void logCloseMsg(String str);
    }

    /**
     * Through IBaseView's type argument, each view is bound to a presenter of this same contract.
     */
    interface IView extends IBaseView<IPresenter> {

        LinearLayout getMediaPlayerLayout();

        RelativeLayout getRootView();
        /**
         * 关闭页面
         */
        void close(int type);

        Context getCurrentContext();

        Activity getCurrentActivity();

        Intent getCurrentIntent();

        /**
         * 显示长时间提示对话框
         */
        void showLongTimeDialog(INetWorkCallBack iNetWorkCallBack);
    }
}
