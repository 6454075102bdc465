package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.MyTab;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

/** Dialogs around the my tab: teen mode and the duration cards running out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabDialogsTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        TeenModelDialog.dissmissDialog();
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
