package com.gallelia.ddy.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallelia.ddy.bean.PushInfo;
import com.gallelia.ddy.manager.HookPushManager;

/**
 * Takes the push service's custom messages (pushed order changes) and hands each to
 * {@link HookPushManager#toPushShowActivity}, stamped with the time of receipt in seconds.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.messageId = intent.getStringExtra("cn.jpush.android.MSG_ID");
        pushInfo.title = intent.getStringExtra("cn.jpush.android.TITLE");
        pushInfo.data = intent.getStringExtra("cn.jpush.android.MESSAGE");
        pushInfo.messageTime = String.valueOf(System.currentTimeMillis() / 1000L);
        HookPushManager.toPushShowActivity(context, pushInfo);
    }
}
