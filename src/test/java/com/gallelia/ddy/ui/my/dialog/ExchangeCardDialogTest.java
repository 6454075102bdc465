package com.gallelia.ddy.ui.my.dialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.activity.ExchangeDeviceActivity;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import standin.MyRoutes;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange codes entered from the my tab: credited cards and month cards spent on an order. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCardDialogTest {

    private static final long DAY = 24L * 3600 * 1000;

    private Accounts.User user;
    private Activity main;
    private ExchangeCardDialog dialog;

    @Before
    public void setUp() {
        TestApp.start();
        user = TestApp.loginNewUser();
        main = MyTab.open();
        main.findViewById(R.id.view_my_rla_kjdhzx).performClick();
        dialog = MyTab.dialog(ExchangeCardDialog.class);
    }

    @After
    public void tearDown() {
        ExchangeCardDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void aCreditedCardIsExchangedAtOnce() {
        String code = MyRoutes.addCard(0, 1, 30);

        exchange(code);

        waitUntilClosed();
        assertEquals(user.UCID, MyRoutes.card(code).usedBy);
        assertEquals(1, MyRoutes.mine(user).credited.size());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void aMonthCardIsSpentOnTheChosenOrderOfItsType() {
        Orders.create(user.UCID, 0, DAY, "test").MonthCardType = 3;
        Orders.Order order = Orders.create(user.UCID, 0, DAY, "test");
        order.MonthCardType = 2;
        String code = MyRoutes.addCard(2, 1, 7);

        exchange(code);
        waitUntilClosed();
        Activity device = TestApp.follow(main);
        assertEquals(code, ((TextView) device.findViewById(R.id.activity_exchange_device_txt_code)).getText().toString());
        final RecyclerView rows = (RecyclerView) device.findViewById(R.id.activity_exchange_device_rcy);
        TestApp.waitUntil("month orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 1;
            }
        });
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.findViewById(R.id.activity_exchange_device_txt_confirm).performClick();

        waitUntilFinished(device);
        assertEquals(order.OrderId, MyRoutes.card(code).usedOn);
        assertEquals(8 * DAY / 1000, Orders.get(user.UCID, order.OrderId).RemainingMonthCard, 60);
    }

    @Test
    public void anUnknownCodeIsRefusedAndTheDialogStays() {
        exchange("NOSUCHCODE");

        final TextView sure = (TextView) dialog.findViewById(R.id.dialog_exchange_code_txt_sure);
        TestApp.waitUntil("answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sure.isEnabled();
            }
        });
        assertTrue(dialog.isShowing());
        assertEquals("兑换码不存在", TestApp.lastToast());
    }

    private void exchange(String code) {
        ((EditText) dialog.findViewById(R.id.dialog_exchange_code_edt_redeem_code)).setText(code);
        dialog.findViewById(R.id.dialog_exchange_code_txt_sure).performClick();
    }

    private void waitUntilClosed() {
        TestApp.waitUntil("dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    private static void waitUntilFinished(final Activity activity) {
        TestApp.waitUntil("screen closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
