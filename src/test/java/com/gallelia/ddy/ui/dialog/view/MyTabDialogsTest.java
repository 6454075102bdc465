package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.bean.response.NoReadCouponResponeInfo;
import com.gallelia.ddy.ui.my.model.NoReadCouponModel;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.MyRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dialogs around the my tab: teen mode, unread coupons and the duration cards running out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabDialogsTest {

    private Accounts.User user;

    @Before
    public void setUp() {
        TestApp.start();
        user = TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        TeenModelDialog.dissmissDialog();
        CouponTipsDialog.dissmissDialog();
        DurationCardDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void teenModeIsSwitchedOnFromTheMyTab() {
        Activity main = MyTab.open();
        TextView state = (TextView) main.findViewById(R.id.view_my_teen_model_tv);
        assertEquals("未开启", state.getText().toString());

        main.findViewById(R.id.view_my_teen_model_rl).performClick();
        MyTab.dialog(TeenModelDialog.class).findViewById(R.id.teen_model_switch).performClick();
        TestApp.idle();

        assertEquals("开启", state.getText().toString());
    }

    @Test
    public void unreadCouponsAreShownOnceWithTheMyTabRedPoint() {
        MyRoutes.addCoupon(user, "新人满减券", 5f);
        MyRoutes.addCoupon(user, "续费折扣券", 8.5f);
        final Activity main = MyTab.open();
        assertEquals(View.GONE, main.findViewById(R.id.view_my_img_voucher_card_num).getVisibility());
        final List<NoReadCouponResponeInfo> answers = new ArrayList<>();
        final NoReadCouponModel model = new NoReadCouponModel();
        IUIDataListener show = new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                NoReadCouponResponeInfo info = ((BaseResultWrapper<NoReadCouponResponeInfo>) o).data;
                answers.add(info);
                if (!info.Datas.isEmpty()) {
                    CouponTipsDialog.showDialog(main, info);
                }
            }

            @Override
            public void uiDataError(Exception exception) {
                throw new AssertionError(exception);
            }
        };

        model.getNoReadCoupon(show);
        RecyclerView rows = (RecyclerView) MyTab.dialog(CouponTipsDialog.class).findViewById(R.id.pop_coupon_list);
        TestApp.idle();
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_my_img_voucher_card_num).getVisibility());

        model.getNoReadCoupon(show);
        TestApp.waitUntil("second answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 2;
            }
        });
        assertTrue(answers.get(1).Datas.isEmpty());
    }

    @Test
    public void durationCardsRunningOutAreListedWhenTheMainScreenOpens() {
        MonthCardRemindInfo first = remind(3001, 12);
        MonthCardRemindInfo second = remind(3002, 30);
        LoginManager.getInstance().getInfo().VMonthCardRemindInfo = Arrays.asList(first, second);

        MyTab.open();

        RecyclerView rows = (RecyclerView) MyTab.dialog(DurationCardDialog.class).findViewById(R.id.dialog_duration_card_rcy);
        TestApp.idle();
        // The group title, then one row per order.
        assertEquals(3, rows.getChildCount());
        assertEquals("V-3002", ((TextView) rows.getChildAt(2).findViewById(R.id.pop_time_have)).getText().toString());
    }

    private static MonthCardRemindInfo remind(long orderId, int hours) {
        MonthCardRemindInfo info = new MonthCardRemindInfo();
        info.OrderID = orderId;
        info.OrderIdPrefix = "V-";
        info.ResidueHours = hours;
        return info;
    }
}
