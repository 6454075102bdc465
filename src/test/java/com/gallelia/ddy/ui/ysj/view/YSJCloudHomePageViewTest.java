package com.gallelia.ddy.ui.ysj.view;

import android.content.Intent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.AlterDisDialog;
import com.gallelia.ddy.ui.dialog.view.ChangeDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.CommonTipDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteExpireOrderDialog;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.dialog.view.MonthCardExpireDialog;
import com.gallelia.ddy.ui.dialog.view.NetworkStatusDialog;
import com.gallelia.ddy.ui.dialog.view.StopDeviceDialog;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs on one phone's card of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class YSJCloudHomePageViewTest {

    private static final long DAYS = 24L * 3600 * 1000;
    private Accounts.User user;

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
        TestApp.finish();
    }

    @Test
    public void startAsksTheLockThenHandsTheStreamToTheLiveScreen() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.setStatus(order, 4);
        final MainActivity main = HomeScreen.open(user);
        YSJCloudHomePageView card = HomeScreen.card(main, order.OrderId);

        SharepreferenceUtils.setSharePreferencesToBoolean("no_wifi_warn_switch", true);
        HomeScreen.click(card, R.id.index_start);
        HomeScreen.click(HomeScreen.dialog(NetworkStatusDialog.class), R.id.netwrok_ok);

        TestApp.waitUntil("live screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(HuaWeiLiveActivity.class.getName(), live.getComponent().getClassName());
        MWYSdkBean bean = live.getParcelableExtra(MWYSdkBean.class.getName());
        assertEquals(order.OrderId, bean.OrderId);
        assertEquals("127.0.0.1:" + Orders.streamPort, bean.PullStreamUrl);
        assertEquals("127.0.0.1:" + Orders.controlPort, bean.DeviceHost);
        assertEquals(2, order.OrderStatus);
        TestApp.waitUntil("preset apps asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.logOf(order).contains("同步预置应用");
            }
        });
    }

    @Test
    public void aLockedPhoneAsksForThePatternAndDoesNotStart() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.setStatus(order, 4);
        order.IsLock = true;
        MainActivity main = HomeScreen.open(user);

        HomeScreen.click(HomeScreen.card(main, order.OrderId), R.id.index_start);

        TestApp.waitUntil("lock pattern", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceLock9Dialog.sDeviceLock9Dialog != null && DeviceLock9Dialog.sDeviceLock9Dialog.isShowing();
            }
        });
        DeviceLock9Dialog.dissmissDialog();
        assertEquals(4, order.OrderStatus);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedStartRedrawsTheCardAndAnExpiredOneOffersRenewal() {
        Orders.Order refused = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.Order expiring = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.setStatus(refused, 4);
        Orders.setStatus(expiring, 4);
        MainActivity main = HomeScreen.open(user);

        final YSJCloudHomePageView card = HomeScreen.card(main, refused.OrderId);
        Orders.setStatus(refused, -2);
        HomeScreen.click(card, R.id.index_start);
        final String maintain = main.getString(R.string.index_game_maintain);
        TestApp.waitUntil("maintenance drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return maintain.equals(HomeScreen.text(card, R.id.index_status));
            }
        });
        assertEquals("设备当前状态无法启动", TestApp.lastToast());

        final YSJCloudHomePageView expired = HomeScreen.card(main, expiring.OrderId);
        Orders.expireIn(expiring, -1000);
        HomeScreen.click(expired, R.id.index_start);
        TestApp.waitUntil("month card dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MonthCardExpireDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog());
            }
        });
        HomeScreen.click(HomeScreen.dialog(MonthCardExpireDialog.class), R.id.dialog_month_card_expire_txt_confirm);
        TestApp.waitUntil("list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !expired.isAttachedToWindow();
            }
        });
        final YSJCloudHomePageView redrawn = HomeScreen.card(main, expiring.OrderId);
        TestApp.waitUntil("expired card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return redrawn.findViewById(R.id.index_save_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(-4, expiring.OrderStatus);
    }

    @Test
    public void stopConfirmsThenStopsThePhone() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        MainActivity main = HomeScreen.open(user);
        final YSJCloudHomePageView card = HomeScreen.card(main, order.OrderId);

        HomeScreen.click(card, R.id.index_start);
        HomeScreen.click(HomeScreen.dialog(StopDeviceDialog.class), R.id.stop_device_ok);

        assertEquals(View.VISIBLE, card.findViewById(R.id.index_stop_layout).getVisibility());
        HomeScreen.waitForStatus(user, order.OrderId, 3);
        final String stopping = main.getString(R.string.index_game_stoping);
        TestApp.waitUntil("stopping drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stopping.equals(HomeScreen.text(card, R.id.index_status));
            }
        });
    }

    @Test
    public void refreshRedrawsTheCardFromTheServer() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        MainActivity main = HomeScreen.open(user);
        final YSJCloudHomePageView card = HomeScreen.card(main, order.OrderId);
        order.OrderRemark = "changed elsewhere";

        HomeScreen.click(card, R.id.index_freash);

        TestApp.waitUntil("new remark", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "changed elsewhere".equals(HomeScreen.text(card, R.id.index_game_dis_txt_remind_remark));
            }
        });
    }

    @Test
    public void remarkIsCheckedThenSavedOnTheServer() {
        final Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        MainActivity main = HomeScreen.open(user);
        final YSJCloudHomePageView card = HomeScreen.card(main, order.OrderId);

        HomeScreen.click(card, R.id.index_edit_img);
        AlterDisDialog dialog = HomeScreen.dialog(AlterDisDialog.class);
        EditText edit = (EditText) dialog.findViewById(R.id.pop_edit_alter_dis_order);
        edit.setText("game box");
        HomeScreen.click(dialog, R.id.pop_ok_alter_dis_order);
        assertTrue("a space is refused", dialog.isShowing());
        assertTrue(TestApp.lastToast(), TestApp.lastToast().startsWith("备注只能包含"));
        edit.setText("游戏盒1");
        HomeScreen.click(dialog, R.id.pop_ok_alter_dis_order);

        TestApp.waitUntil("remark saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "游戏盒1".equals(order.OrderRemark);
            }
        });
        TestApp.waitUntil("remark drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "游戏盒1".equals(HomeScreen.text(card, R.id.index_game_dis_txt_remind_remark));
            }
        });
    }

    @Test
    public void exceptionPanelsRepairReplaceAndRecover() {
        Orders.Order broken = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.Order faulty = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.Order lost = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.setStatus(broken, -5);
        Orders.setStatus(faulty, 6);
        Orders.setStatus(lost, -6);
        MainActivity main = HomeScreen.open(user);

        YSJCloudHomePageView card = HomeScreen.card(main, broken.OrderId);
        assertEquals(View.VISIBLE, card.findViewById(R.id.index_layout_exception).getVisibility());
        HomeScreen.click(card, R.id.index_layout_reconnect);
        HomeScreen.waitForStatus(user, broken.OrderId, 13);

        HomeScreen.click(HomeScreen.card(main, faulty.OrderId), R.id.index_layout_replace);
        TestApp.waitUntil("change device dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChangeDeviceDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog());
            }
        });
        HomeScreen.click(HomeScreen.dialog(ChangeDeviceDialog.class), R.id.btn_ok);
        HomeScreen.waitForStatus(user, faulty.OrderId, 12);

        card = HomeScreen.card(main, lost.OrderId);
        assertEquals(View.VISIBLE, card.findViewById(R.id.index_recover_exception).getVisibility());
        HomeScreen.click(card, R.id.index_layout_retry_recover);
        HomeScreen.waitForStatus(user, lost.OrderId, 12);
    }

    @Test
    public void expiryStripClosesForGoodAndAnExpiredPhoneIsDeleted() {
        final Orders.Order ending = Orders.create(user.UCID, 0, 2 * DAYS, "test");
        final Orders.Order expired = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        Orders.expireIn(expired, -1000);
        MainActivity main = HomeScreen.open(user);

        YSJCloudHomePageView card = HomeScreen.card(main, ending.OrderId);
        assertEquals(View.VISIBLE, card.findViewById(R.id.index_pay_time_notice).getVisibility());
        ((CheckBox) card.findViewById(R.id.index_pay_item_notice_checkbox)).setChecked(true);
        HomeScreen.click(card, R.id.index_pay_time_notice_btn_close);
        assertEquals(View.GONE, card.findViewById(R.id.index_pay_time_notice).getVisibility());
        TestApp.waitUntil("reminder off", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.get(user.UCID, ending.OrderId).MonthCardRemindInfo == null;
            }
        });

        card = HomeScreen.card(main, expired.OrderId);
        assertEquals(View.VISIBLE, card.findViewById(R.id.index_save_layout).getVisibility());
        HomeScreen.click(card, R.id.index_phone_data_del);
        HomeScreen.click(HomeScreen.dialog(DeleteExpireOrderDialog.class), R.id.delete_order_ok);
        TestApp.waitUntil("expired phone deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.get(user.UCID, expired.OrderId) == null;
            }
        });
    }
}
