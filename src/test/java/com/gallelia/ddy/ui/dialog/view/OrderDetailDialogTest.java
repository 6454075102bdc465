package com.gallelia.ddy.ui.dialog.view;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.gallelia.ddy.ui.extend.activity.ExtendServiceActivity;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.my.activity.SetPwdLock9Activity;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.bean.HookLogItem;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
import com.gallelia.ddy.ui.ysj.view.YSJCloudHomePageView;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.Accounts;
import standin.DeviceServer;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The actions of the order detail dialog, opened from a card's "more". */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailDialogTest {

    private static final long DAYS = 24L * 3600 * 1000;
    private Accounts.User user;
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        HomeScreen.reset();
        user = TestApp.loginNewUser();
        SharepreferenceUtils.setSharePreferencesToBoolean("no_wifi_warn_switch", false);
    }

    @After
    public void tearDown() {
        OrderDetailDialog.dissmissDialog();
        TestApp.finish();
    }

    private OrderDetailDialog open(Orders.Order order) {
        YSJCloudHomePageView card = HomeScreen.card(main, order.OrderId);
        HomeScreen.click(card, R.id.index_more_btn);
        final OrderDetailDialog dialog = HomeScreen.dialog(OrderDetailDialog.class);
        final String title = String.valueOf(order.OrderId);
        TestApp.waitUntil("detail drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeScreen.text(dialog.getView(), R.id.index_devices_list_text).contains(title);
            }
        });
        return dialog;
    }

    /** The dialog closes once the app has the server's answer (the server changes first). */
    private static void waitUntilClosed() {
        TestApp.waitUntil("detail closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderDetailDialog.sOrderDeatilDialog == null;
            }
        });
    }

    @Test
    public void restartAndResetAfterConfirming() {
        Orders.Order rebooted = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.Order wiped = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        rebooted.IsPaidOrder = true;
        main = HomeScreen.open(user);

        OrderDetailDialog dialog = open(rebooted);
        HomeScreen.dialog(LockGuideDialog.class).dismiss();
        HomeScreen.click(dialog.getView(), R.id.dialog_orderearil_mResatrt);
        HomeScreen.click(HomeScreen.dialog(CommonTipDialog.class), R.id.dialog_closed_confirm);
        HomeScreen.waitForStatus(user, rebooted.OrderId, 5);
        waitUntilClosed();

        dialog = open(wiped);
        HomeScreen.click(dialog.getView(), R.id.dialog_orderearil_mReset);
        HomeScreen.click(HomeScreen.dialog(CommonTipDialog.class), R.id.dialog_closed_confirm);
        HomeScreen.waitForStatus(user, wiped.OrderId, 7);
        waitUntilClosed();
    }

    @Test
    public void runLogListsWhatHappenedToThePhone() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "创建设备");
        Orders.setStatus(order, 4);
        main = HomeScreen.open(user);

        HomeScreen.click(open(order).getView(), R.id.dialog_orderearil_mRuninfo_tv);
        TestApp.waitUntil("log shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrederLogDialog.orederLogDialog != null;
            }
        });
        OrederLogDialog log = HomeScreen.dialog(OrederLogDialog.class);
        assertTrue(HomeScreen.text(log.getWindow().getDecorView(), R.id.order_log_id).contains(String.valueOf(order.OrderId)));
        ExpandableListAdapter days = ((ExpandableListView) log.findViewById(R.id.expandListView)).getExpandableListAdapter();
        assertEquals(1, days.getGroupCount());
        assertEquals("创建设备", ((HookLogItem) days.getChild(0, 0)).LogContent);
        OrederLogDialog.dissmissDialog();
    }

    @Test
    public void noticeOfARunningPhoneClearsTheCardsRedDot() throws Exception {
        Orders.Order stopped = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.setStatus(stopped, 4);
        Orders.Order running = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        final DeviceServer device = DeviceServer.start();
        device.reset();
        device.setNotice("今晚二十三点维护");
        main = HomeScreen.open(user);

        HomeScreen.click(open(stopped).getView(), R.id.dialog_orderearil_mNotice);
        assertEquals("暂无最新通知", TestApp.lastToast());
        OrderDetailDialog.dissmissDialog();

        final YSJCloudHomePageView card = HomeScreen.card(main, running.OrderId);
        TestApp.waitUntil("red dot on more", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.findViewById(R.id.index_more_btn_red).isShown();
            }
        });
        HomeScreen.click(card, R.id.index_more_btn_red);
        HomeScreen.click(HomeScreen.dialog(OrderDetailDialog.class).getView(), R.id.dialog_orderearil_mNotice_tv);
        TestApp.waitUntil("notice shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrederNoticeDialog.orederNoticeDialog != null;
            }
        });
        assertEquals("今晚二十三点维护", HomeScreen.text(HomeScreen.dialog(OrederNoticeDialog.class).getWindow().getDecorView(), R.id.dialog_ordernotice_content));
        TestApp.waitUntil("red dot gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.findViewById(R.id.index_more_btn).isShown();
            }
        });
        OrederNoticeDialog.dissmissDialog();
        // The card's and the dialog's screenshots reach their screens as their connections close;
        // one handed on after the screens are closed would load into a destroyed one.
        TestApp.waitUntil("screenshots delivered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return device.openConnections() == 0;
            }
        });
    }

    @Test
    public void lockAskForAPatternFirstThenLocksThePhone() {
        final Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        main = HomeScreen.open(user);

        HomeScreen.click(open(order).getView(), R.id.dialog_orderearil_mLock);
        HomeScreen.click(HomeScreen.dialog(LockTipDialog.class), R.id.pop_open_lock);
        TestApp.waitUntil("pattern screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent setPattern = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPwdLock9Activity.class.getName(), setPattern.getComponent().getClassName());

        EventBus.getDefault().post(new MyEvent.Lock9PwdSetSuccess(order.OrderId));
        TestApp.waitUntil("locked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.IsLock;
            }
        });
    }

    @Test
    public void renewAndExtendOpenTheirPages() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        main = HomeScreen.open(user);

        HomeScreen.click(open(order).getView(), R.id.dialog_orderearil_mFee);
        Intent renew = shadowOf(main).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), renew.getComponent().getClassName());
        assertTrue(renew.getStringExtra("url").contains("MonthCardRenew?"));

        HomeScreen.click(open(order).getView(), R.id.index_devices_other_btn_extend);
        Intent extend = shadowOf(main).getNextStartedActivity();
        assertEquals(ExtendServiceActivity.class.getName(), extend.getComponent().getClassName());
        assertEquals(order.OrderId, extend.getLongExtra("key_order_id", -1));
    }
}
