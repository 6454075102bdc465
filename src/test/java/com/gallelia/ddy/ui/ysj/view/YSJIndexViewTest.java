package com.gallelia.ddy.ui.ysj.view;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.AddBatchDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.AddDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.NotDurationCardDialog;
import com.gallelia.ddy.ui.login.bean.request.LoginRequestInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.Accounts;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's header jobs: the order list, adding phones and the welfare. */
@RunWith(RobolectricTestRunner.class)
public class YSJIndexViewTest {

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
    public void orderListLoadsOnLoginReloadsAndSearchesInListMode() {
        Orders.create(user.UCID, 0, 10 * DAYS, "test").OrderRemark = "alpha";
        Orders.create(user.UCID, 0, 10 * DAYS, "test").OrderRemark = "beta";
        LoginManager.getInstance().clearUserInfo();
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(BaseApplication.getInstance(), MainActivity.class));
        LoginRequestInfo login = new LoginRequestInfo();
        login.PhoneNumber = user.PhoneNumber;
        login.PassWord = "secret123";
        new LoginActivityModel(main).requestLoginToSer(login);
        HomeScreen.waitForCount(main, 2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_card);
        assertEquals("add page, welfare page and two cards", 4, pager.getAdapter().getCount());

        Orders.create(user.UCID, 0, 10 * DAYS, "test").OrderRemark = "gamma";
        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_refresh);
        HomeScreen.waitForCount(main, 3);
        Orders.create(user.UCID, 0, 10 * DAYS, "test");
        EventBus.getDefault().post(new MyEvent.RefreshGroupOrderListEvent(2));
        HomeScreen.waitForCount(main, 4);

        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_add);
        HomeScreen.click(HomeScreen.dialog(AddDeviceDialog.class), R.id.dialog_add_device_txt_card_and_list_change);
        View list = main.findViewById(R.id.index_list_recyclerView);
        assertTrue(list.isShown());
        assertTrue(!main.findViewById(R.id.vp_card).isShown());
        DefaultCusPAARecyclerView rows = (DefaultCusPAARecyclerView) list;
        assertEquals("add row, welfare row and four phones", 6, rows.getAdapter().getCount());
        ((EditText) main.findViewById(R.id.index_search_order)).setText("BET");
        TestApp.idle();
        assertEquals("welfare row and the match", 2, rows.getAdapter().getCount());
        assertEquals("beta", ((OrderInfoRespone) rows.getAdapter().getItem(1)).OrderRemark);
    }

    @Test
    public void addPhonesInAChosenGroup() {
        Orders.grantCards(user.UCID, 2);
        long studio = Orders.addGroup(user.UCID, "Studio");
        MainActivity main = HomeScreen.open(user);
        assertTrue("the header is on the screen", main.findViewById(R.id.index_head_add).getGlobalVisibleRect(new Rect()));

        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_add);
        HomeScreen.click(HomeScreen.dialog(AddDeviceDialog.class), R.id.dialog_add_device_txt_add_device);
        AddBatchDeviceDialog batch = HomeScreen.dialog(AddBatchDeviceDialog.class);
        HomeScreen.click(batch, R.id.dialog_add_batch_device_img_add);
        HomeScreen.click(batch, R.id.dialog_add_batch_device_txt_device_group);
        PopupWindow groups = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) groups.getContentView().findViewById(R.id.pop_choose_groups_rcy);
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 1000);
        rows.getChildAt(1).performClick();
        assertEquals("Studio", HomeScreen.text(batch.getWindow().getDecorView(), R.id.dialog_add_batch_device_txt_device_group));
        HomeScreen.click(batch, R.id.dialog_add_batch_device_txt_confirm);

        HomeScreen.waitForCount(main, 2);
        assertEquals(2, Orders.list(user.UCID, studio).size());
    }

    @Test
    public void addingIsRefusedWithoutCardsOrAboveTheLimit() {
        MainActivity main = HomeScreen.open(user);
        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_add);
        HomeScreen.click(HomeScreen.dialog(AddDeviceDialog.class), R.id.dialog_add_device_txt_add_device);
        AddBatchDeviceDialog batch = HomeScreen.dialog(AddBatchDeviceDialog.class);
        EditText count = (EditText) batch.findViewById(R.id.dialog_add_batch_device_edt_num);
        count.setText("99999999999");
        assertEquals("more digits than a count holds read as 1", "1", count.getText().toString());
        ((EditText) batch.findViewById(R.id.dialog_add_batch_device_edt_num)).setText("101");
        HomeScreen.click(batch, R.id.dialog_add_batch_device_txt_confirm);
        assertTrue("over the preset limit the dialog stays", batch.isShowing());
        assertEquals(main.getString(R.string.add_order_num_limit), TestApp.lastToast());

        ((EditText) batch.findViewById(R.id.dialog_add_batch_device_edt_num)).setText("1");
        HomeScreen.click(batch, R.id.dialog_add_batch_device_txt_confirm);
        TestApp.waitUntil("no duration card dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NotDurationCardDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog());
            }
        });
        assertEquals(0, Orders.list(user.UCID, -1).size());
    }

    /** The welfare page shows in "fx2" builds (OrdersUtils) while the user's NewWelFare is visible. */
    @Test
    public void newUserWelfarePageGivesAPhoneAndGoes() {
        MainActivity main = HomeScreen.open(user);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_card);
        assertEquals("add page and welfare page", 2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        TestApp.idle();

        HomeScreen.click(welfarePage(pager), R.id.img_newwelfare);
        HomeScreen.waitForCount(main, 1);
        assertEquals(1, Orders.list(user.UCID, -1).size());
        TestApp.waitUntil("welfare taken", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LoginManager.getInstance().isNewWelFare();
            }
        });
        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_refresh);
        TestApp.waitUntil("add page and the phone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 2 && welfarePage(pager) == null;
            }
        });
    }

    private static View welfarePage(View view) {
        if (view instanceof YSJNewWelFarePageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View page = welfarePage(((ViewGroup) view).getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }
}
