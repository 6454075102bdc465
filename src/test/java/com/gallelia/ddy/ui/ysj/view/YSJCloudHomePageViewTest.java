package com.gallelia.ddy.ui.ysj.view;

import android.content.Intent;

import com.gallelia.ddy.ui.dialog.view.NetworkStatusDialog;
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
import static org.junit.Assert.assertNotNull;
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
}
