package com.gallelia.ddy.ui.ysj.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.gallelia.ddy.ui.dialog.view.CreateMobilePacketDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.OrderListMobilePacketDialog;
import com.gallelia.ddy.ui.dialog.view.StopDeviceDialog;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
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
import static org.junit.Assert.assertTrue;

/** Batch management of the default group's phones, opened from the home tab's header. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBatchManagerActivityTest {

    private static final long DAYS = 24L * 3600 * 1000;
    private Accounts.User user;
    private DeviceBatchManagerActivity screen;
    private long settle;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        HomeScreen.reset();
        user = TestApp.loginNewUser();
        settle = Orders.settleMillis;
    }

    @After
    public void tearDown() {
        Orders.settleMillis = settle;
        CreateMobilePacketDialog.dissmissDialog();
        OrderListMobilePacketDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void startAndStopSelectedPhones() {
        Orders.settleMillis = 0;
        Orders.Order running = Orders.create(user.UCID, 0, DAYS, "test");
        Orders.Order stopped = stopped();
        open(2);

        click(R.id.activity_device_batch_manager_activity_ckb_select_all);
        assertEquals(screen.getString(R.string.selected_num_item, 2), text(R.id.activity_device_batch_manager_activity_txt_selected));
        click(R.id.include_index_all_apply_btm_nav_lla_start_device);
        HomeScreen.waitForStatus(user, stopped.OrderId, 2);
        waitForReload();

        click(R.id.activity_device_batch_manager_activity_ckb_select_all);
        click(R.id.include_index_all_apply_btm_nav_lla_close_device);
        HomeScreen.click(HomeScreen.dialog(StopDeviceDialog.class), R.id.stop_device_ok);
        HomeScreen.waitForStatus(user, running.OrderId, 4);
        HomeScreen.waitForStatus(user, stopped.OrderId, 4);
    }

    @Test
    public void deleteSelectedStoppedPhones() {
        final Orders.Order first = stopped();
        Orders.Order second = stopped();
        open(2);

        pick(0);
        click(R.id.include_index_all_apply_btm_nav_lla_clean_device);
        HomeScreen.click(HomeScreen.dialog(DeleteDeviceDialog.class), R.id.delete_order_ok);
        TestApp.waitUntil("deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.get(user.UCID, first.OrderId) == null;
            }
        });
        waitForRows(1);
        assertEquals(second.OrderId, Orders.list(user.UCID, -1).get(0).OrderId);
    }

    @Test
    public void moveSelectedPhonesToAGroupOrANewOne() {
        long studio = Orders.addGroup(user.UCID, "Studio");
        final Orders.Order moved = stopped();
        final Orders.Order grouped = Orders.create(user.UCID, 0, DAYS, "test");
        open(2);

        pick(0);
        View groups = move(3);
        assertEquals("创建新分组", HomeScreen.text(TestApp.row(groups, 0), R.id.item_order_list_mobile_packet_rcy_view_txt_group_name));
        TestApp.row(groups, 2).performClick();
        waitForRows(1);
        assertEquals(moved.OrderId, Orders.list(user.UCID, studio).get(0).OrderId);

        pick(0);
        TestApp.row(move(3), 0).performClick();
        CreateMobilePacketDialog create = HomeScreen.dialog(CreateMobilePacketDialog.class);
        ((EditText) create.findViewById(R.id.dilaog_create_mobile_packet_edt_group_name)).setText("Night");
        HomeScreen.click(create, R.id.dilaog_create_mobile_packet_txt_confirm);
        waitForRows(0);
        Orders.Group night = Orders.groups(user.UCID).get(2);
        assertEquals("Night", night.GroupName);
        assertEquals(grouped.OrderId, Orders.list(user.UCID, night.GroupID).get(0).OrderId);
    }

    /** The screen refuses an action when no selected phone can take it, and sends nothing. */
    @Test
    public void actionsWithoutFittingPhonesAreRefused() {
        Orders.Order running = Orders.create(user.UCID, 0, DAYS, "test");
        Orders.Order stopped = stopped();
        open(2);

        click(R.id.include_index_all_apply_btm_nav_lla_start_device);
        assertEquals(screen.getString(R.string.please_select_device), TestApp.lastToast());
        click(R.id.include_index_all_apply_btm_nav_lla_remove_grouping);
        assertEquals(screen.getString(R.string.please_select_device), TestApp.lastToast());
        pick(0);
        click(R.id.include_index_all_apply_btm_nav_lla_start_device);
        assertEquals(screen.getString(R.string.no_start_device_please_again_select), TestApp.lastToast());
        click(R.id.include_index_all_apply_btm_nav_lla_clean_device);
        assertEquals(screen.getString(R.string.no_clean_device_please_again_select), TestApp.lastToast());
        pick(0);
        pick(1);
        click(R.id.include_index_all_apply_btm_nav_lla_close_device);
        assertEquals(screen.getString(R.string.no_close_device_please_again_select), TestApp.lastToast());
        TestApp.idle();
        assertEquals(2, Orders.get(user.UCID, running.OrderId).OrderStatus);
        assertEquals(4, Orders.get(user.UCID, stopped.OrderId).OrderStatus);
    }

    private Orders.Order stopped() {
        Orders.Order order = Orders.create(user.UCID, 0, DAYS, "test");
        Orders.setStatus(order, 4);
        return order;
    }

    /** Opens the batch manager from the home header and waits for the default group's rows. */
    private void open(int rows) {
        MainActivity main = HomeScreen.open(user);
        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_tab_change);
        screen = (DeviceBatchManagerActivity) TestApp.follow(main);
        waitForRows(rows);
        TestApp.idle();
        View row = screen.findViewById(R.id.item_device_batch_manage_activity_rcy_view_lla_item);
        assertTrue("the rows are on the screen", row != null && row.getGlobalVisibleRect(new Rect()));
    }

    private void waitForRows(final int rows) {
        final DefaultCusPAARecyclerView list = (DefaultCusPAARecyclerView) screen.findViewById(R.id.activity_device_batch_manager_activity_drcy);
        TestApp.waitUntil(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /** Waits until the list is reloaded after an action (the selection is cleared then). */
    private void waitForReload() {
        TestApp.waitUntil("reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.activity_device_batch_manager_activity_txt_selected)
                        .equals(screen.getString(R.string.selected_num_item, 0));
            }
        });
    }

    /** Ticks (or unticks) the row at the position. */
    private void pick(int position) {
        View row = TestApp.row(screen.findViewById(R.id.activity_device_batch_manager_activity_drcy), position);
        HomeScreen.click(row, R.id.item_device_batch_manage_activity_rcy_view_lla_item);
    }

    /** Asks to move the picked phones and waits for the groups offered. */
    private View move(final int rows) {
        click(R.id.include_index_all_apply_btm_nav_lla_remove_grouping);
        final View groups = HomeScreen.dialog(OrderListMobilePacketDialog.class).getWindow().getDecorView();
        TestApp.waitUntil("groups offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.row(groups, rows - 1) != null;
            }
        });
        return groups;
    }

    private void click(int id) {
        HomeScreen.click(screen.getWindow().getDecorView(), id);
    }

    private String text(int id) {
        return HomeScreen.text(screen.getWindow().getDecorView(), id);
    }
}
