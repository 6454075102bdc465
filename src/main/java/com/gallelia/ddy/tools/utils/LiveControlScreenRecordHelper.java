/*
 * Drives remote screen recording on a device during a live session, keeping progress per order in
 * the "screenrecord" preferences file. init marks a ucid as handled and registers its order with a
 * done flag of false. Start and Pause act only for registered, unfinished orders, sending a
 * screenrecord command with play true or false over a control socket. When the device replies with
 * finish set, the order's flag becomes true and later calls are skipped.
 */
package com.gallelia.ddy.tools.utils;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;

import java.util.Locale;

/**
 * 直播中控制远程开启和关闭录屏
 */

public class LiveControlScreenRecordHelper {

    public static void init(String ucid, boolean needrecord, long orderid) {
        if (!needrecord) {
            Log.i("screenrecord", "needrecord " + needrecord);
            return;
        }
        //第一次 先判断这个ucid没处理过
        if (SPUtils.getInstance("screenrecord").getBoolean("ucid" + ucid)) {
            return;
        } else {
            // An order already marked done is not reset to false.
            if (SPUtils.getInstance("screenrecord").getBoolean("orderid" + String.valueOf(orderid))) {
                return;
            }
            SPUtils.getInstance("screenrecord").put("ucid" + ucid, true);
            SPUtils.getInstance("screenrecord").put("orderid" + String.valueOf(orderid), false);
        }
    }

    //开始录制
    public static void Start(final long orderid, final MWYSdkBean data) {
        // contains separates "never registered" from "registered but not done", since getBoolean
        // returns false for both.
        if (!SPUtils.getInstance("screenrecord").contains("orderid" + String.valueOf(orderid))) {
            Log.d("screenrecord", "Start pass " + orderid);
            return;
        }

        if (SPUtils.getInstance("screenrecord").getBoolean("orderid" + String.valueOf(orderid))) {
            Log.d("screenrecord", "Start pass " + orderid + " ,because it was done.");
            return;
        } else
            ScreenRecord(data, orderid, true);
    }

    //暂停录制
    public static void Pause(final long orderid, final MWYSdkBean data) {
        if (!SPUtils.getInstance("screenrecord").contains("orderid" + String.valueOf(orderid))) {
            Log.d("screenrecord", "Pause pass " + orderid);
            return;
        }

        if (SPUtils.getInstance("screenrecord").getBoolean("orderid" + String.valueOf(orderid))) {
            Log.d("screenrecord", "Pause pass " + orderid + " ,because it was done.");
            return;
        } else
            ScreenRecord(data, orderid, false);
    }

    private static void ScreenRecord(final MWYSdkBean data, final long orderid, final boolean play) {
        // Rechecks the done flag, which both public callers have already tested.
        if (SPUtils.getInstance("screenrecord").getBoolean("orderid" + String.valueOf(orderid))) {
            LogUtils.dTag("screenrecord", "was finished orderid=" + orderid);
        } else if (data == null) {
            LogUtils.dTag("screenrecord", "cannot find MWYSdkBean");
        } else {
            // Opens a new socket for each call; the listener captures orderid and play for the
            // reply.
            new ControlSocket(data.DeviceHost, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                @Override
                public void onConnected(ControlSocket controlSocket) {

                    // maxseconds is fixed at 600, and time is the current epoch milliseconds.
                    // Locale.US keeps %d in ASCII digits, and play is written as a bare JSON true
                    // or false.
                    int maxseconds = 600;
                    String testData = String.format(Locale.US, "{\"command\":\"screenrecord\",\"phoneid\":\"%s\",\"play\":%s,\"maxseconds\":%d,\"time\":%s,\"startagain\":false}", data.PhoneName, String.valueOf(play), maxseconds, String.valueOf(System.currentTimeMillis()));
                    Log.i("screenrecord", testData);
                    controlSocket.sendMsg("screenrecord", testData);
                }

                @Override
                public void onSended(ControlSocket controlSocket) {

                }

                @Override
                public void onMessage(CommandResponseInfo info, ControlSocket controlSocket) {
                    // Only the screenrecord reply is handled, and the socket closes after it
                    // whether or not parsing succeeds.
                    if (info.command.equals("screenrecord")) {
                        try {
                            ResponeData data = GsonUtils.fromJson(info.data, ResponeData.class);

                            // A parse failure or finish=false leaves the order open, so later
                            // Start or Pause calls send the command again.
                            if (data.finish)
                                SPUtils.getInstance("screenrecord").put("orderid" + String.valueOf(orderid), true);
                        } catch (Exception ex) {
                            Log.e("screenrecord", "onMessage " + ex.getMessage());
                        }
                        controlSocket.close();
                    }
                }

                @Override
                public void onFailure(ControlSocket controlSocket, String s) {
                    // Failures are only logged and leave the order's state unchanged.
                    Log.e("screenrecord", "onFailure " + s);
                }

                @Override
                public void onClosed(String s) {

                }
            });
        }
    }

    /**
     * Shape of the reply data parsed in onMessage; only finish is read there.
     */
    public class ResponeData {
        private boolean finish;
        private String msg;

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
