package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.my.MyTab;
import com.gallelia.ddy.ui.my.dialog.FeedBackTypeDialog;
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
import static org.junit.Assert.assertTrue;

/** The my-area screens that nothing in the app opens: feedback and abnormal-order reminders. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    private Accounts.User user;

    @Before
    public void setUp() {
        TestApp.start();
        user = TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        FeedBackTypeDialog.dismissDialog();
        TestApp.finish();
    }

    @Test
    public void feedbackNeedsATypeThenIsSent() {
        final Activity feedback = TestApp.launch(FeedBackActivity.class, new Intent(BaseApplication.getInstance(), FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.activity_feed_back_edt_content)).setText("画面偶尔卡顿");
        feedback.findViewById(R.id.activity_feed_back_txt_submit).performClick();
        assertEquals(feedback.getString(R.string.feed_back_type_empty), TestApp.lastToast());

        feedback.findViewById(R.id.activity_feed_back_txt_type).performClick();
        RecyclerView types = (RecyclerView) MyTab.dialog(FeedBackTypeDialog.class).findViewById(R.id.dialog_feed_back_rcy);
        TestApp.idle();
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("使用问题", ((TextView) feedback.findViewById(R.id.activity_feed_back_txt_type)).getText().toString());
        feedback.findViewById(R.id.activity_feed_back_txt_submit).performClick();

        TestApp.waitUntil("feedback sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("使用问题", MyRoutes.mine(user).feedback.get(0).get("FType"));
        assertEquals("画面偶尔卡顿", MyRoutes.mine(user).feedback.get(0).get("FContent"));
    }

    @Test
    public void anAbnormalReminderIsSwitchedPerOrder() {
        Orders.create(user.UCID, 0, 24L * 3600 * 1000, "test");
        final Orders.Order second = Orders.create(user.UCID, 0, 24L * 3600 * 1000, "test");
        Activity abnormal = TestApp.launch(OrderAbnormalActivity.class, new Intent(BaseApplication.getInstance(), OrderAbnormalActivity.class));
        final RecyclerView rows = (RecyclerView) abnormal.findViewById(R.id.activity_order_abnormal_rcy);
        TestApp.waitUntil("orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        TestApp.waitUntil("reminder stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.AbnormalRemind == 1;
            }
        });
        TestApp.idle();
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).isChecked());
    }
}
