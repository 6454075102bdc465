package com.gallelia.ddy.manager;

import android.content.Intent;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.PushInfo;
import com.gallelia.ddy.tools.constans.BroadConstants;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HookPushManagerTest {

    private static final long DAY = 24 * 60 * 60;

    /** The purge forgets messages older than three days, so only those are shown again. */
    @Test
    public void purgeForgetsMessagesOlderThanThreeDays() {
        long now = System.currentTimeMillis() / 1000;
        PushInfo old = push(now - 4 * DAY);
        PushInfo recent = push(now - DAY);
        HookPushManager.toPushShowActivity(BaseApplication.getInstance(), old);
        HookPushManager.toPushShowActivity(BaseApplication.getInstance(), recent);
        SharepreferenceUtils.setSharedPreferencesToLong("lastCheckPushTime", 0L);

        HookPushManager.clearExpiredMessages();

        HookPushManager.toPushShowActivity(BaseApplication.getInstance(), old);
        HookPushManager.toPushShowActivity(BaseApplication.getInstance(), recent);
        assertEquals(3, shown().size());
    }

    private static PushInfo push(long time) {
        PushInfo push = new PushInfo();
        push.messageId = "m" + System.nanoTime();
        push.messageTime = String.valueOf(time);
        push.pushTitle = "云手机已到期";
        push.data = "{\"orderId\":\"42\",\"orderStatus\":\"Ended\"}";
        return push;
    }

    private static List<Intent> shown() {
        List<Intent> shown = new ArrayList<>();
        for (Intent intent : shadowOf(BaseApplication.getInstance()).getBroadcastIntents()) {
            if (BroadConstants.BROADCAST_ACTION_PUSH_ACTION.equals(intent.getAction())) {
                shown.add(intent);
            }
        }
        return shown;
    }
}
