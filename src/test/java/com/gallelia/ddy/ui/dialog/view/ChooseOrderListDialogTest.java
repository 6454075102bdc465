package com.gallelia.ddy.ui.dialog.view;

import android.view.View;

import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.ui.main.MainActivity;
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

/** Choosing the group the home tab lists, from its header. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOrderListDialogTest {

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
        ChooseOrderListDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void aChosenGroupNamesTheHeaderAndListsItsPhones() {
        long studio = Orders.addGroup(user.UCID, "Studio");
        Orders.create(user.UCID, 0, DAYS, "test");
        Orders.create(user.UCID, studio, DAYS, "test");
        Orders.create(user.UCID, studio, DAYS, "test");
        MainActivity main = HomeScreen.open(user);
        View home = main.getWindow().getDecorView();

        View groups = choose(home);
        assertEquals("全部设备", HomeScreen.text(TestApp.row(groups, 0), R.id.item_choose_order_list_dialog_rcy_view_txt_group_name));
        assertEquals("默认分组", HomeScreen.text(TestApp.row(groups, 1), R.id.item_choose_order_list_dialog_rcy_view_txt_group_name));
        TestApp.row(groups, 2).performClick();
        HomeScreen.waitForCount(main, 2);
        assertEquals("Studio", HomeScreen.text(home, R.id.index_head_all));
        assertEquals(studio, OrderManager.getInstance().GroupId);

        TestApp.row(choose(home), 0).performClick();
        HomeScreen.waitForCount(main, 3);
        assertEquals("全部设备", HomeScreen.text(home, R.id.index_head_all));
    }

    /** Opens the chooser from the header and waits for the server's groups. */
    private static View choose(View home) {
        HomeScreen.click(home, R.id.index_head_all);
        final ChooseOrderListDialog dialog = HomeScreen.dialog(ChooseOrderListDialog.class);
        TestApp.waitUntil("groups shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.findViewById(R.id.pop_chose_orderlist_lla_layout).getVisibility() == View.VISIBLE;
            }
        });
        return dialog.getWindow().getDecorView();
    }
}
