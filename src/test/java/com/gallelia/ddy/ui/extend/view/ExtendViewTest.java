package com.gallelia.ddy.ui.extend.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.OrderDetailDialog;
import com.gallelia.ddy.ui.extend.activity.ExtendServiceActivity;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.manage.activity.UploadApkActivity;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import standin.ExtendRoutes;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The extend services: the extend tab, and one phone's from its detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExtendViewTest {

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
        OrderDetailDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void extendTabShowsWhatTheUserHoldsAndUploadOpensTheUploadScreen() {
        ExtendRoutes.grant(Orders.create(user.UCID, 0, 10 * DAYS, "test"), "XNDW", 30);
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(BaseApplication.getInstance(), MainActivity.class));
        HomeScreen.click(main.getWindow().getDecorView(), R.id.activity_main_txt_tab_extend);
        View grid = main.findViewById(R.id.recycler_view_extend);
        waitForServices(grid);

        assertEquals("虚拟定位", HomeScreen.text(TestApp.row(grid, 1), R.id.extend_service_item_type_big_text));
        assertEquals(main.getString(R.string.extend_service_item_state_green), HomeScreen.text(TestApp.row(grid, 1), R.id.extend_service_item_state_text));
        assertEquals(main.getString(R.string.extend_service_item_state_red), HomeScreen.text(TestApp.row(grid, 0), R.id.extend_service_item_state_text));
        assertEquals("上传文件", HomeScreen.text(TestApp.row(grid, 3), R.id.extend_service_item_type_big_text));
        TestApp.row(grid, 3).performClick();
        TestApp.idle();
        assertEquals(UploadApkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhonesServicesShowTheirTimeLeft() {
        Orders.Order order = Orders.create(user.UCID, 0, 10 * DAYS, "test");
        ExtendRoutes.grant(order, "XNDW", 30);
        MainActivity main = HomeScreen.open(user);
        HomeScreen.click(HomeScreen.card(main, order.OrderId), R.id.index_more_btn);
        HomeScreen.click(HomeScreen.dialog(OrderDetailDialog.class).getView(), R.id.index_devices_other_btn_extend);
        Activity services = TestApp.follow(main);
        assertTrue(services instanceof ExtendServiceActivity);

        View grid = services.findViewById(R.id.recycler_view_extend);
        waitForServices(grid);
        assertEquals(services.getString(R.string.extend_remaining_time) + ((ExtendRoutes.Held) order.ExServiceInfos.get(0)).ExpireTime,
                HomeScreen.text(TestApp.row(grid, 1), R.id.extend_service_item_state_text));
        HomeScreen.click(services.getWindow().getDecorView(), R.id.backBtn);
        assertTrue(services.isFinishing());
    }

    private static void waitForServices(View grid) {
        final View list = grid;
        TestApp.waitUntil("services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.row(list, 4) != null;
            }
        });
    }
}
