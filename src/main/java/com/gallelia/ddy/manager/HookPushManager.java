/*
 * Handles incoming order push messages and removes old stored ones. toPushShowActivity skips
 * messages already in PushDao. Otherwise it parses the message's JSON data into an order notice,
 * forwards it through IntentUtils and posts an order refresh event. clearExpiredMessages runs its
 * sweep at most once every three days, tracked by a "lastCheckPushTime" preference in seconds, and
 * deletes stored messages that are at least three days old.
 */
package com.gallelia.ddy.manager;

import android.content.Context;
import android.util.Log;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.gallelia.ddy.bean.JpushOrderInfo;
import com.gallelia.ddy.bean.PushInfo;
import com.gallelia.ddy.db.PushDao;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HookPushManager {
    private static PushDao pushDao = new PushDao();

    public static void toPushShowActivity(Context mContext, PushInfo pushInfo) {
        // Locking on the class makes the existence check and the forwarding run for one push at a
        // time across threads.
        synchronized (HookPushManager.class) {
            try {
                CLog.i(CLog.class.getSimpleName(), "HookPushManager----toPushShowActivity --- 3");
                if (!pushDao.isExist(pushInfo)) {

                    String data_json = pushInfo.data;

                    Log.e("HuaWeiLivePushPresenter", "refreshOrder: 广播 json= " + data_json);

                    if (data_json == null) {
                        // These returns leave the method, so the trailing "8" log is skipped for
                        // null data or for a payload that parses to null.
                        return;
                    }
                    JpushOrderInfo jpushOrderInfo = (JpushOrderInfo) JsonUtil.parsData(data_json, JpushOrderInfo.class);
                    if (jpushOrderInfo == null) {
                        return;
                    }

                    IntentUtils.sendPushMsg(jpushOrderInfo);
                    Log.e("HuaWeiLivePushPresenter", "HookPushManager#toPushShowActivity status= " + jpushOrderInfo.orderStatus + " orderId= " + jpushOrderInfo.orderId);

                    // The order id goes through Integer.valueOf; any exception here or above is
                    // logged with the "10" marker and swallowed.
                    EventBus.getDefault().post(new MyEvent.FefreshOrderInfo(Integer.valueOf(jpushOrderInfo.orderId)));
                }
            } catch (Exception e) {
                CLog.i(CLog.class.getSimpleName(), "HookPushManager----toPushShowActivity --- 10");
                e.printStackTrace();
            }
        }
        CLog.i(CLog.class.getSimpleName(), "HookPushManager----toPushShowActivity --- 8");
    }

    /**
     * 清除推送内容
     */
    public static void clearExpiredMessages() {
        Log.i("pushManager", "clearExpiredMessages");
        if (isCheckPushExpire()) {
            try {
                delOldPushByTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Times are compared in seconds against a cutoff of now minus 259200 (3 × 24 × 60 × 60), and a
     * message stamped exactly at the cutoff is deleted too. A messageTime that Long.parseLong
     * rejects throws out of the loop before the check time is saved, so the sweep runs again on
     * the next call.
     */
    public static void delOldPushByTime() {
        List<PushInfo> pushInfos = pushDao.queryAll();
        long time = get3DaysAgoTime();
        for (PushInfo pushInfo : pushInfos) {
            long messageTime = Long.parseLong(pushInfo.messageTime);
            if (messageTime - time <= 0) {
                pushDao.deletePushInfo(pushInfo);
            }
        }
        SharepreferenceUtils.setSharedPreferencesToLong("lastCheckPushTime", System.currentTimeMillis() / 1000L);
    }

    /**
     * 得到3天前的时间
     *
     * @return
     */
    private static long get3DaysAgoTime() {
        return System.currentTimeMillis() / 1000L - 60 * 60 * 24 * 3;
    }

    /**
     * 判断上次检查推送消息是否过期
     *
     * @return
     */
    public static boolean isCheckPushExpire() {
        // A missing preference reads as 0, so the first call on a fresh install returns true.
        long lastCheckPushTIme = SharepreferenceUtils.getSharedPreferencesToLong("lastCheckPushTime", 0L);
        if (lastCheckPushTIme <= get3DaysAgoTime()) {
            return true;
        } else {
            return false;
        }
    }

}
