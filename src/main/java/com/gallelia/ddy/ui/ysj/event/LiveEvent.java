/*
 * Groups the event payload classes used around the live screen. They cover switching the order or
 * video quality, screen clicks, visibility toggles, camera and recording state, timeout close and
 * orientation. Each carries its data in public fields set by its constructor. The classes with no
 * fields signal by their type alone.
 */
package com.gallelia.ddy.ui.ysj.event;

import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;

public class LiveEvent {
    /**
     * 切换直播订单
     */
    public static class ChangeOrder {
        public OrderInfoRespone orderInfo;

        public ChangeOrder(OrderInfoRespone orderInfo) {
            this.orderInfo = orderInfo;
        }
    }

    /**
     * 修改直播清晰度
     */
    public static class ChangeVideoQuality {
        /**
         * The value's toString gives its code string, so for example High prints as 1500.
         */
        public QualityDefinition qualityDefinition;

        public ChangeVideoQuality(QualityDefinition qualityDefinition) {
            this.qualityDefinition = qualityDefinition;
        }
    }

    /**
     * 点击直播屏幕
     */
    public static class ScreenClickEvent {

    }

    public static class LiveListViewVisibleEvent {

    }

    public static class LiveControlVisibleEvent {

    }

    public static class ListViewEvent {

    }

    public static class LiveCameraEvent {
        public MWYSdkBean mwySdkBean;
        public int width;
        public int height;
        public boolean isFace;

        public LiveCameraEvent(MWYSdkBean mwySdkBean, int width, int height, boolean isFace) {
            this.mwySdkBean = mwySdkBean;
            this.width = width;
            this.height = height;
            this.isFace = isFace;
        }
    }

    public static class LiveTimeoutCloseEvent {
    }

    /**
     * event holds one of the three EVENT_ constants. mwySdkBean stays null when the one-argument
     * constructor is used, so a receiver reading it must allow for null.
     */
    public static class RecordEvent {
        public static final int EVENT_START = 1;
        public static final int EVENT_STOP = 2;
        public static final int EVENT_PERMISSION = 3;//没有申请权限

        public MWYSdkBean mwySdkBean;
        public int event;

        public RecordEvent(int event) {
            this.event = event;
        }

        public RecordEvent(int event, MWYSdkBean mwySdkBean) {
            this.event = event;
            this.mwySdkBean = mwySdkBean;
        }
    }

    public static class ScreenOrientationEvent {
        public int width;
        public int height;

        public ScreenOrientationEvent(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

}
