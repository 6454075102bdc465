package com.gallelia.ddy.ui.ysj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.my.view.ItemMessageTxtRcyView;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ApiServer;
import standin.MessageRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: notices and the user's system messages, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private ApiServer server;
    private Accounts.User user;

    @Before
    public void setUp() {
        server = TestApp.start();
        TestApp.pastFirstRun();
        HomeScreen.reset();
        user = TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void noticesComeAPageAtATimeAndOpenTheirPage() {
        MessageRoutes.Message linked = MessageRoutes.notice("活动", "新春活动开始了");
        linked.JumpCommand = "NL";
        linked.JumpParameter = server.root() + "H5/Help";
        for (int i = 1; i <= 11; i++) {
            MessageRoutes.notice("通知" + i, "第" + i + "条通知");
        }
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(BaseApplication.getInstance(), MainActivity.class));
        HomeScreen.click(main.getWindow().getDecorView(), R.id.activity_main_txt_tab_my);
        HomeScreen.click(main.getWindow().getDecorView(), R.id.view_my_img_msg);
        MyMessageActivity messages = (MyMessageActivity) TestApp.follow(main);

        DefaultCusPAARecyclerView notices = (DefaultCusPAARecyclerView) messages.findViewById(R.id.view_notice_msg_recyclerView);
        waitForRows(notices, 10);
        assertEquals("第11条通知", HomeScreen.text(TestApp.row(notices, 0), R.id.item_message_img_rcy_view_txt_content));
        swipeToEnd(notices);
        waitForRows(notices, 12);

        tap(notices, 11);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(linked.JumpParameter, page.getStringExtra("url"));
    }

    /**
     * The only opener (the my tab) zeroes the unread counts first; opened for a user whose unread
     * system messages the app knows of, the system tab shows a red dot until it is chosen.
     */
    @Test
    public void systemMessagesShowUnreadAndOpenOnlyTheirTypes() {
        MessageRoutes.Message paid = MessageRoutes.send(user, ItemMessageTxtRcyView.PAY_SUCCESS_TYPE, "支付成功", "您已成功支付");
        paid.JumpCommand = "NL";
        paid.JumpParameter = server.root() + "H5/Help";
        MessageRoutes.Message shortOfTime = MessageRoutes.send(user, ItemMessageTxtRcyView.DURATION_INSUFFICIENT_TYPE, "时长不足", "您的设备时长不足");
        shortOfTime.JumpCommand = "NL";
        shortOfTime.JumpParameter = server.root() + "H5/MonthCardPay";
        new LoginActivityModel(BaseApplication.getInstance()).requestUserInfoToSer(user.UCID);
        TestApp.waitUntil("unread known", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().getUnReadSysMsgNum() == 2;
            }
        });
        Intent intent = new Intent(BaseApplication.getInstance(), MyMessageActivity.class);
        Activity messages = TestApp.launch(MyMessageActivity.class, intent);
        View dot = messages.findViewById(R.id.activity_my_view_txt_system_msg_red_dot);
        assertTrue(dot.isShown());

        HomeScreen.click(messages.getWindow().getDecorView(), R.id.activity_my_view_rla_system_msg);
        assertTrue(!dot.isShown());
        DefaultCusPAARecyclerView system = (DefaultCusPAARecyclerView) messages.findViewById(R.id.view_system_msg_recyclerView);
        waitForRows(system, 2);
        assertEquals(0, user.SysMsgNum);
        tap(system, 1);
        assertNull("a payment notice opens nothing", shadowOf(messages).getNextStartedActivity());
        tap(system, 0);
        assertEquals(shortOfTime.JumpParameter, shadowOf(messages).getNextStartedActivity().getStringExtra("url"));
    }

    /** The highlight word is matched as written, signs and all. */
    @Test
    public void aHighlightWordWithASignShowsInItsMessage() {
        MessageRoutes.send(user, ItemMessageTxtRcyView.PAY_SUCCESS_TYPE, "支付成功", "时长+1天").HighlightWord = "+1天";
        Activity messages = TestApp.launch(MyMessageActivity.class, new Intent(BaseApplication.getInstance(), MyMessageActivity.class));
        HomeScreen.click(messages.getWindow().getDecorView(), R.id.activity_my_view_rla_system_msg);
        DefaultCusPAARecyclerView system = (DefaultCusPAARecyclerView) messages.findViewById(R.id.view_system_msg_recyclerView);
        waitForRows(system, 1);
        assertEquals("时长+1天", HomeScreen.text(TestApp.row(system, 0), R.id.item_message_txt_rcy_view_title));
    }

    private static void waitForRows(final DefaultCusPAARecyclerView list, final int rows) {
        TestApp.waitUntil(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /** Taps a row as a finger would (the list reports item clicks from touches). */
    private static void tap(DefaultCusPAARecyclerView list, int position) {
        View row = TestApp.row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    /** Drags the list up as a finger would until its end shows, and lets go. */
    private static void swipeToEnd(DefaultCusPAARecyclerView list) {
        View rows = (View) TestApp.row(list, 0).getParent();
        long time = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 4000, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_MOVE, 100, 2000, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_MOVE, 100, 0, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 3000, MotionEvent.ACTION_UP, 100, 0, 0));
        TestApp.idle();
    }
}
