// Stand-in for the app's wrapper around the customer-service chat SDK, which is not available
// here: there is no chat, so the unread count is always 0.
package com.zalrezo.ddy.lib_mq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.jzwh.pptdj.inf.mq.IMqCallBack;

/**
 * Customer-service chat (stand-in without a chat service).
 */
public class MqModel {

    private static MqModel instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MqModel() {
    }

    public static synchronized MqModel getInstance(Context context) {
        if (instance == null) {
            instance = new MqModel();
        }
        return instance;
    }

    /**
     * Reports the user's unread chat messages (always 0 here) on the main thread.
     */
    public void getUnReadMsg(String ucid, final IMqCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.UnReadMsg(0);
            }
        });
    }
}
