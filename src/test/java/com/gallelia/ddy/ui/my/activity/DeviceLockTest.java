package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.ClosedDeviceLockHintDialog;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.Accounts;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device lock from the my tab: create, check, change, close, reset by SMS, per order. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockTest {

    private static final long DAY = 24L * 3600 * 1000;

    private Accounts.User user;

    @Before
    public void setUp() {
        TestApp.start();
        user = TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        DeviceLock9Dialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void withoutAPatternTheLockScreenCreatesOneDrawnTwice() {
        Activity manager = openLockFromMyTab();
        View lock9 = manager.findViewById(R.id.view_device_lock9_include_guide_view_lock9_view);
        TextView hint = (TextView) manager.findViewById(R.id.view_device_lock9_include_guide_view_hint_desc_tv);

        MyTab.draw(lock9, 1, 2, 3);
        assertEquals(manager.getString(R.string.At_least_four_link_points_please_draw_again), hint.getText().toString());
        MyTab.draw(lock9, 1, 2, 3, 6);
        MyTab.draw(lock9, 1, 2, 3, 9);
        assertEquals(manager.getString(R.string.two_drawing_no_same_please_input_again), hint.getText().toString());
        MyTab.draw(lock9, 1, 2, 3, 6);

        waitForMenu(manager);
        assertEquals("1236", Orders.lockPassword(user.UCID));
    }

    @Test
    public void aLockedTabRefusesAWrongPatternAndOpensOnTheRightOne() {
        Orders.setLockPassword(user.UCID, "7415");
        Activity main = MyTab.open();
        main.findViewById(R.id.view_my_rla_sbs).performClick();
        DeviceLock9Dialog dialog = MyTab.dialog(DeviceLock9Dialog.class);
        View lock9 = dialog.findViewById(R.id.view_device_lock9_lock9view);
        TextView error = (TextView) dialog.findViewById(R.id.view_device_lock9_txt_error_hint);

        MyTab.draw(lock9, 7, 4, 1, 2);
        waitForText(error, "手势密码错误，请重新绘制");
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        MyTab.draw(lock9, 7, 4, 1, 5);
        waitForScreen(main);
        assertFalse(dialog.isShowing());
        assertEquals(DeviceLockManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theManagerChangesThePatternThenClosesTheLock() {
        Orders.setLockPassword(user.UCID, "1478");
        Activity manager = TestApp.launch(DeviceLockManagerActivity.class,
                new Intent(BaseApplication.getInstance(), DeviceLockManagerActivity.class));
        waitForMenu(manager);

        manager.findViewById(R.id.activity_device_lock_manager_rla_change).performClick();
        TestApp.idle();
        MyTab.draw(manager.findViewById(R.id.view_device_lock9_lock9view), 1, 4, 7, 8);
        waitForView(manager, R.id.view_device_lock9_include_guide_view_lock9_view);
        View lock9 = manager.findViewById(R.id.view_device_lock9_include_guide_view_lock9_view);
        MyTab.draw(lock9, 3, 5, 7, 8, 9);
        MyTab.draw(lock9, 3, 5, 7, 8, 9);
        waitForMenu(manager);
        assertEquals("35789", Orders.lockPassword(user.UCID));

        manager.findViewById(R.id.activity_device_lock_manager_rla_close).performClick();
        MyTab.dialog(ClosedDeviceLockHintDialog.class)
                .findViewById(R.id.dialog_closed_device_lock_hint_txt_confirm).performClick();
        waitForFinish(manager);
        assertNull(Orders.lockPassword(user.UCID));
    }

    @Test
    public void aForgottenPatternIsResetWithTheSmsCode() {
        Orders.setLockPassword(user.UCID, "2589");
        Activity main = MyTab.open();
        main.findViewById(R.id.view_my_rla_sbs).performClick();
        DeviceLock9Dialog dialog = MyTab.dialog(DeviceLock9Dialog.class);
        dialog.findViewById(R.id.dialog_device_lock9_txt_forget_pwd).performClick();
        Activity forget = TestApp.follow(main);
        assertEquals(user.PhoneNumber, ((TextView) forget.findViewById(R.id.activity_device_lock_forget_pwd_txt_phone_number)).getText().toString());

        forget.findViewById(R.id.login_verifi_view_txt_send_verificatio_code).performClick();
        TestApp.waitUntil("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Accounts.sentCode("Device", user.PhoneNumber) != null;
            }
        });
        ((EditText) forget.findViewById(R.id.login_verifi_view_edt_verificatio_code)).setText(Accounts.sentCode("Device", user.PhoneNumber));
        forget.findViewById(R.id.activity_device_lock_forget_pwd_txt_confirm).performClick();

        waitForFinish(forget);
        assertNull(Orders.lockPassword(user.UCID));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPatternSetForAnOrderTellsThatOrder() {
        Orders.Order order = Orders.create(user.UCID, 0, DAY, "test");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Activity host = TestApp.launch(Activity.class, new Intent());
            SetPwdLock9Activity.toSetPwdLock9Activity(host, 0, order.OrderId);
            Activity set = TestApp.follow(host);
            waitForView(set, R.id.view_device_lock9_include_guide_view_lock9_view);
            View lock9 = set.findViewById(R.id.view_device_lock9_include_guide_view_lock9_view);
            MyTab.draw(lock9, 4, 5, 6, 3);
            MyTab.draw(lock9, 4, 5, 6, 3);

            waitForFinish(set);
            assertEquals("4563", Orders.lockPassword(user.UCID));
            assertEquals(1, events.orders.size());
            assertEquals(order.OrderId, (long) events.orders.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Receives what SetPwdLock9Activity posts. */
    public static class Events {
        final List<Long> orders = new ArrayList<>();

        public void onEvent(MyEvent.Lock9PwdSetSuccess event) {
            orders.add(event.orderID);
        }
    }

    private Activity openLockFromMyTab() {
        Activity main = MyTab.open();
        main.findViewById(R.id.view_my_rla_sbs).performClick();
        waitForScreen(main);
        Activity manager = TestApp.follow(main);
        waitForView(manager, R.id.view_device_lock9_include_guide_view_lock9_view);
        return manager;
    }

    private static void waitForScreen(final Activity from) {
        TestApp.waitUntil("next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    private static void waitForView(final Activity activity, final int id) {
        TestApp.waitUntil("view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout passes run on the next frames.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View view = activity.findViewById(id);
                return view != null && view.isShown() && view.getWidth() > 0;
            }
        });
    }

    private static void waitForMenu(Activity manager) {
        waitForView(manager, R.id.activity_device_lock_manager_rla_change);
    }

    private static void waitForText(final TextView view, final String text) {
        TestApp.waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForFinish(final Activity activity) {
        TestApp.waitUntil("screen closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
